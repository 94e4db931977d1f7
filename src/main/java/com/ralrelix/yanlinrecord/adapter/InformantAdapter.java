/*
 * Lists speakers by name and shows a selection marker only on the row whose position equals
 * select.
 */
package com.ralrelix.yanlinrecord.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;

import java.util.List;

public class InformantAdapter extends BaseQuickAdapter<Text2AudioBean, BaseViewHolder> {
    /**
     * -1 leaves every marker hidden until a row is chosen.
     */
    private int select = -1;

    public InformantAdapter(List<Text2AudioBean> data) {
        super(R.layout.record_recy_informant, data);
    }

    /**
     * Redraws all rows, so the previous marker disappears and the new one appears.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Text2AudioBean item) {
        helper.setText(R.id.tv_name, item.userName);
        // GONE rather than INVISIBLE, so unselected rows take up no room for the marker.
        helper.getView(R.id.tv_select).setVisibility(helper.getLayoutPosition() == select ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.ll_informant);
    }
}
