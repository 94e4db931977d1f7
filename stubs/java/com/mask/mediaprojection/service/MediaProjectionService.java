// Stand-in for the media projection library: the foreground service that screen capture runs under.
package com.mask.mediaprojection.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaProjectionService extends Service {
    public static final String EXTRA_NOTIFICATION = "notification";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, intent.getParcelableExtra(EXTRA_NOTIFICATION));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
