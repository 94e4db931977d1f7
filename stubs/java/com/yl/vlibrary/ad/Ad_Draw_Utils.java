// Stand-in for the ad library's Ad_Draw_Utils: draw ads are not rebuilt, so nothing is shown and no callback comes.
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class Ad_Draw_Utils {

    public interface Listener {
        void success(TTFeedAd ad);
    }

    public void show_ad(Activity activity, ViewGroup container, String tag, int type, Listener listener) {
    }
}
