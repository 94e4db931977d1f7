/*
 * Builds the common base of notifications on one channel. The shared helper is created on the
 * first getInstance call. createSystem makes sure the channel exists on Android 8.0 and later,
 * then returns a builder already set with the channel, a small icon and the app name as title; the
 * caller adds the rest and builds it.
 */
package com.ralrelix.yanlinrecord.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.app.App;

public class NotificationHelper {
    private static final String CHANNEL_ID = "record_screen";
    private static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationCompat.Builder createSystem() {
        Context context = App.getInstance();
        // Channels exist only from API 26. Creating a channel whose ID already exists does not add
        // a second one, so running this on every call only re-registers the channel. Low
        // importance means the notification makes no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.record_icon_luyin_start)
                .setContentTitle(context.getString(R.string.app_name));
    }
}
