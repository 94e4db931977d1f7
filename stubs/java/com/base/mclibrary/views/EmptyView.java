// Stand-in for the maker's base library EmptyView: a centred "no data" text.
package com.base.mclibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyView extends LinearLayout {
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (40 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        tvEmpty = new TextView(context);
        tvEmpty.setText("暂无数据");
        tvEmpty.setTextColor(Color.GRAY);
        addView(tvEmpty);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }
}
