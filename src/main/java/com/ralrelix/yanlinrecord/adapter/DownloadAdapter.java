/*
 * Lists Download rows with title, formatted time and a play or stop control. playPosition marks
 * the single row drawn as playing, and taps on the play, local and more icons go out through the
 * list's child click listener.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.base.mclibrary.utils.currency.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Download;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<Download, BaseViewHolder> {
    /**
     * -1 means no row is playing, because no layout position matches it.
     */
    private int playPosition = -1;

    public DownloadAdapter(List<Download> data) {
        super(R.layout.record_recy_download, data);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * A full refresh redraws both the old and the new playing row.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Download item) {
        // The row at playPosition gets the pause icon and the stop label; every other row shows
        // play.
        boolean playing = helper.getLayoutPosition() == playPosition;
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.getTime((int) item.getTime()))
                .setImageResource(R.id.iv_play, playing ? R.drawable.record_icon_pause : R.drawable.record_icon_play)
                .setText(R.id.tv_play, playing ? "停止" : "播放")
                .addOnClickListener(R.id.iv_play, R.id.iv_local, R.id.iv_more);
    }
}
