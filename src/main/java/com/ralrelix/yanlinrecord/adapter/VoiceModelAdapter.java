/*
 * Shows voice options as a logo and a name, highlighting the row at selectPosition with a
 * background and text colour. Taps on a row's container go out through the child click listener.
 */
package com.ralrelix.yanlinrecord.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.VoiceBean;

import java.util.List;

public class VoiceModelAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {
    /**
     * -1 leaves every row unhighlighted.
     */
    private int selectPosition = -1;

    public VoiceModelAdapter(List<VoiceBean> data) {
        super(R.layout.record_recy_voice_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean item) {
        helper.setImageResource(R.id.iv_logo, item.getDrawable())
                .setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.ll_audio);
        // The selected row gets the record_select background and record_main text; all others get
        // a transparent background and record_text. Both branches are set every time because
        // recycled rows keep the colours of the item they last showed.
        boolean selected = helper.getLayoutPosition() == selectPosition;
        helper.getView(R.id.ll_audio).setBackgroundColor(selected ? ContextCompat.getColor(mContext, R.color.record_select) : Color.TRANSPARENT);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.record_main : R.color.record_text));
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * A full refresh clears the old highlight and draws the new one.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
