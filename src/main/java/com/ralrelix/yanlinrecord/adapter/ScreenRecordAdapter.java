/*
 * Lists saved screen recordings by file name and time added, and reports taps on the cover image
 * through the child click listener.
 */
package com.ralrelix.yanlinrecord.adapter;

import androidx.annotation.Nullable;

import com.base.mclibrary.utils.currency.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;

import java.io.File;
import java.util.List;

public class ScreenRecordAdapter extends BaseQuickAdapter<ScreenRecord, BaseViewHolder> {

    public ScreenRecordAdapter(@Nullable List<ScreenRecord> data) {
        super(R.layout.record_recy_screen_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenRecord item) {
        // Shows only the last path segment; addTime is in milliseconds, so it is divided by 1000
        // to give seconds before DateUtils formats it.
        helper.setText(R.id.tv_name, new File(item.getPath()).getName())
                .setText(R.id.tv_time, DateUtils.getTime((int) (item.getAddTime() / 1000)))
                .addOnClickListener(R.id.iv_cover);
    }
}
