/*
 * Keeps the running Application as a static instance and provides two app-wide services. One
 * fetches an access token over HTTPS on a new thread and hands it to a callback. The other shows a
 * floating window with a seconds counter and stop and home buttons. The window's manager, binding,
 * handler and ticking runnable are shared fields, and removeFlowWindow must run before they are
 * replaced, which showFlowWindow does first.
 */
package com.ralrelix.yanlinrecord.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.databinding.RecordFlowMenuBinding;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

public class App extends Application {
    /**
     * Set in onCreate; getApp and getInstance both return it, and it is null until onCreate has
     * run.
     */
    private static App app;
    /**
     * Bound to the main looper, so flowTick always updates the view on the UI thread.
     */
    private final Handler flowHandler = new Handler(Looper.getMainLooper());
    private WindowManager flowWindowManager;
    private RecordFlowMenuBinding flowBinding;
    /**
     * Uptime base of the counter; ticks are scheduled at absolute times from it, so a late tick
     * does not push all later ones back.
     */
    private long flowStart;
    private int flowSeconds;
    private final Runnable flowTick = new Runnable() {
        @Override
        public void run() {
            // Counts up and shows minutes and seconds: 125 seconds shows "02:05". Minutes are not
            // capped, so 6000 seconds shows "100:00".
            flowSeconds++;
            flowBinding.tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d", flowSeconds / 60, flowSeconds % 60));
            // After showing second n, the next tick is set for flowStart + (n + 1) * 1000; after
            // second 3 that is flowStart + 4000.
            flowHandler.postAtTime(this, flowStart + (flowSeconds + 1) * 1000L);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    /**
     * Fetches a Baidu speech access token off the main thread; next(token) is called from that
     * thread, and nothing is called when the request fails.
     */
    public void getBaiduAccessToken(final ResultCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The key and secret from string resources are URL-encoded before being added
                    // to the client_credentials request.
                    String url = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                            + URLEncoder.encode(getString(R.string.record_baidu_api_key), "UTF-8")
                            + "&client_secret=" + URLEncoder.encode(getString(R.string.record_baidu_secret_key), "UTF-8");
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // 10000 ms for both connect and read, so a stalled request ends in the catch
                    // instead of blocking the thread.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    // Reads 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // The whole body is parsed as JSON. A missing access_token field throws, and
                    // so does any exception from callBack.next itself; both are only logged by the
                    // catch below.
                    callBack.next(new JSONObject(out.toString("UTF-8")).getString("access_token"));
                } catch (Exception e) {
                    Log.e("App", "getBaiduAccessToken", e);
                } finally {
                    // Runs on success and failure alike, releasing the connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Shows the floating recording control: a time counter, a stop button that saves the recording
     * and a button back to MainActivity. A control already shown is replaced.
     */
    public void showFlowWindow(Context context) {
        // Removing first means repeated calls leave at most one overlay view and one pending tick.
        removeFlowWindow();
        flowWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        flowBinding = RecordFlowMenuBinding.inflate(LayoutInflater.from(context));
        flowBinding.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the helper returns no path, nothing is stored, but the service is still
                // stopped and the window removed.
                String path = MediaProjectionHelper.getInstance().stopMediaRecorder();
                if (path != null) {
                    ScreenRecord record = new ScreenRecord();
                    record.setPath(path);
                    record.setAddTime(System.currentTimeMillis());
                    DBManager.get().getScreenRecordDao().insert(record);
                }
                MediaProjectionHelper.getInstance().stopService(App.this);
                removeFlowWindow();
            }
        });
        flowBinding.ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(App.this, MainActivity.class);
                // NEW_TASK is needed to start an activity from the application context;
                // REORDER_TO_FRONT brings an existing MainActivity forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the top-right corner, 200 px down.
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = 200;
        flowWindowManager.addView(flowBinding.getRoot(), params);
        // The counter restarts at zero each time the window is shown, and the first tick comes one
        // second after the view is added.
        flowSeconds = 0;
        flowStart = SystemClock.uptimeMillis();
        flowHandler.postAtTime(flowTick, flowStart + 1000);
    }

    /**
     * A no-op when no window is shown. The tick is removed before the view, so it cannot run after
     * flowBinding is cleared.
     */
    private void removeFlowWindow() {
        if (flowBinding != null) {
            flowHandler.removeCallbacks(flowTick);
            flowWindowManager.removeView(flowBinding.getRoot());
            flowBinding = null;
        }
    }
}
