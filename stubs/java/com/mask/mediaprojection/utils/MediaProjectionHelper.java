// Stand-in for the media projection library: records the screen through MediaProjection and MediaRecorder.
package com.mask.mediaprojection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.base.mclibrary.utils.currency.SPUtils;
import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.service.MediaProjectionService;

import java.io.File;
import java.io.IOException;

public class MediaProjectionHelper {
    private static MediaProjectionHelper instance;
    private MediaProjectionNotificationEngine notificationEngine;
    private Context context;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private String outputPath;

    public static MediaProjectionHelper getInstance() {
        if (instance == null) {
            instance = new MediaProjectionHelper();
        }
        return instance;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    public void startService(Activity activity) {
        context = activity.getApplicationContext();
        Intent intent = new Intent(context, MediaProjectionService.class);
        intent.putExtra(MediaProjectionService.EXTRA_NOTIFICATION, notificationEngine.getNotification());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), 10086);
    }

    public void stopService(Context context) {
        stopMediaRecorder();
        context.stopService(new Intent(context, MediaProjectionService.class));
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = manager.getMediaProjection(resultCode, data);
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, null);
        int quality = SPUtils.getInt(context, "quality", 1);
        int width = quality == 0 ? 480 : quality == 1 ? 720 : 1080;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = width * metrics.heightPixels / metrics.widthPixels / 2 * 2;
        boolean mic = SPUtils.getInt(context, "mic", 1) == 1;
        outputPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        if (mic) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (mic) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(quality == 0 ? 1000000 : quality == 1 ? 4000000 : 8000000);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("MediaProjectionHelper", "prepare", e);
            mediaRecorder.release();
            mediaRecorder = null;
            mediaProjection.stop();
            mediaProjection = null;
            return;
        }
        virtualDisplay = mediaProjection.createVirtualDisplay("record_screen", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
    }

    public String stopMediaRecorder() {
        if (mediaRecorder == null) {
            return null;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        virtualDisplay.release();
        virtualDisplay = null;
        mediaProjection.stop();
        mediaProjection = null;
        return outputPath;
    }
}
