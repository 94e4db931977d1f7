// Stand-in for the maker's base library LogUtil: info logging through android.util.Log.
package com.base.mclibrary.utils.currency;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
