// Stand-in for the ad library's Ad_Feed_Utils: feed ads are not rebuilt, so nothing is shown and no callback comes.
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class Ad_Feed_Utils {

    public interface Listener {
        void success(TTFeedAd ad);
    }

    public void show_ad(Activity activity, ViewGroup container, String tag, int type, Listener listener) {
    }

    public static void cancelTag(String tag) {
    }
}
