/*
 * Lists saved Collection rows with their title, formatted time and a play or stop control.
 * playPosition marks the one row drawn as playing, and taps on the play and download icons go out
 * through the list's child click listener.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.base.mclibrary.utils.currency.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Collection;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<Collection, BaseViewHolder> {
    /**
     * -1 marks no row as playing, because no layout position is ever -1.
     */
    private int playPosition = -1;

    public CollectionAdapter(List<Collection> data) {
        super(R.layout.record_recy_collection, data);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Refreshes the whole list so both the row that was playing and the new one are redrawn.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection item) {
        // A row counts as playing only when its layout position equals playPosition, which
        // switches its icon to pause and its label to stop.
        boolean playing = helper.getLayoutPosition() == playPosition;
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.getTime((int) item.getTime()))
                .setImageResource(R.id.iv_play, playing ? R.drawable.record_icon_pause : R.drawable.record_icon_play)
                .setText(R.id.tv_play, playing ? "停止" : "播放")
                .addOnClickListener(R.id.iv_play, R.id.iv_download);
    }
}
