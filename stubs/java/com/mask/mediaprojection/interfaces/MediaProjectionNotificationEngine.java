// Stand-in for the media projection library: supplies the capture service's foreground notification.
package com.mask.mediaprojection.interfaces;

import android.app.Notification;

public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
