// Stand-in for the maker's base library Utils: a TextView's trimmed text.
package com.base.mclibrary.utils.currency;

import android.widget.TextView;

public class Utils {

    public static String getText(TextView v) {
        return v.getText().toString().trim();
    }
}
