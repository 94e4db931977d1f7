// Stand-in for the ad library's Ad_Screen_Utils: no screen ad to show, so it reports success(false) at once.
package com.yl.vlibrary.ad;

import android.app.Activity;

public class Ad_Screen_Utils {

    public interface CQP {
        void success(boolean success);
    }

    public Ad_Screen_Utils(Activity activity, boolean show, CQP cqp) {
        cqp.success(false);
    }
}
