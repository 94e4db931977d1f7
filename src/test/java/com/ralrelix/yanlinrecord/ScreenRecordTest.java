/*
 * Checks the screen-recording tab of MainActivity under Robolectric. The mic and quality choices
 * must survive a new activity. Recording must be blocked without the overlay permission. A faked
 * projection consent must open a floating window with a running timer. Finished records must be
 * listed in the tab and on the "more" screen, with rows that open a viewer or toast. Services and
 * the consent result are driven by hand from the intents the activity queues. Helpers read texts,
 * pick dialog items, list the window manager's views and fetch adapter data.
 */
package com.ralrelix.yanlinrecord;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mask.mediaprojection.service.MediaProjectionService;
import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.activity.ScreenRecordMoreActivity;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stops the projection service after each test, so no recording carries into the next one.
        MediaProjectionHelper.getInstance().stopService(app);
    }

    /** Picked mic and quality show again on reopen; the overlay switch opens its settings page. */
    @Test
    public void settingsShowAgainAfterReopen() {
        // Defaults on first open.
        MainActivity a = open();
        assertEquals("麦克风及内容", text(a, R.id.tv_mic));
        assertEquals("高清模式", text(a, R.id.tv_quality));
        a.findViewById(R.id.ll_mic).performClick();
        pick("仅内容");
        a.findViewById(R.id.ll_quality).performClick();
        pick("超清模式");
        // The overlay switch only opens the overlay-permission settings page; it grants nothing by
        // itself.
        a.findViewById(R.id.st_status).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
        // A new MainActivity instance must read back the stored choices.
        MainActivity b = open();
        assertEquals("仅内容", text(b, R.id.tv_mic));
        assertEquals("超清模式", text(b, R.id.tv_quality));
    }

    /** No start without overlay; a consented recording counts, stops, is listed first (tab: newest 10, more: all) and opens or toasts. */
    @Test
    public void recordStopListAndOpen() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Eleven rows with addTime 0 to 10 and paths that do not exist, so the list grows past
            // the tab limit once a real recording is added.
            DBManager.get().getScreenRecordDao().insert(new ScreenRecord(null, "/none/" + i + ".mp4", i));
        }
        MainActivity a = open();
        a.findViewById(R.id.iv_start).performClick();
        assertEquals("请开启悬浮窗", ShadowToast.getTextOfLatestToast());
        // Without overlay permission, no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        // Re-entering the tab makes it read the permission state again, so the switch now shows
        // on.
        tab(a);
        assertTrue(((Switch) a.findViewById(R.id.st_status)).isChecked());
        a.findViewById(R.id.iv_start).performClick();
        // Robolectric does not run started services, so the projection service is built from the
        // queued intent.
        Robolectric.buildService(MediaProjectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The consent screen's result is faked with RESULT_OK and a Binder as the projection
        // extra.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder()));
        View w = null;
        // The floating window is the added view that holds iv_home; if several match, the last one
        // wins.
        for (View v : windows()) {
            w = v.findViewById(R.id.iv_home) != null ? v : w;
        }
        // Advancing the clock by three seconds must move the timer to 00:03.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:03", text(w, R.id.tv_time));
        w.findViewById(R.id.iv_start).performClick();
        // Pressing start in the floating window stops recording and removes the window.
        assertFalse(windows().contains(w));
        tab(a);
        List<ScreenRecord> rows = data(a, R.id.recy_lupin);
        String path = rows.get(0).getPath();
        assertEquals(10, rows.size());
        // Twelve rows exist and the tab shows the 10 newest: the new recording, then addTime 10
        // down to 2, so row 9 has addTime 2.
        assertEquals(2, rows.get(9).getAddTime());
        a.findViewById(R.id.tv_screen_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenRecordMoreActivity.class.getName(), more.getComponent().getClassName());
        Activity m = Robolectric.buildActivity(ScreenRecordMoreActivity.class, more).setup().get();
        rows = data(m, R.id.recy_data);
        // The "more" screen lists all 12 rows, with the new recording first.
        assertEquals(12, rows.size());
        assertEquals(path, rows.get(0).getPath());
        // The new recording's path has no file yet, so a toast is expected; once the file exists,
        // both lists open a viewer.
        cover(a, R.id.recy_lupin, false);
        cover(m, R.id.recy_data, false);
        assertTrue(new File(path).createNewFile());
        cover(a, R.id.recy_lupin, true);
        cover(m, R.id.recy_data, true);
    }

    private MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(a);
        return a;
    }

    /**
     * Clicking the audio tab and then the screen tab makes the screen tab show again and refresh
     * its data.
     */
    private static void tab(MainActivity a) {
        a.findViewById(R.id.tv_audio).performClick();
        a.findViewById(R.id.tv_screen).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes either an Activity, searched from its decor view, or a View.
     */
    private static String text(Object v, int id) {
        View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pick(String s) {
        ArrayList<View> views = new ArrayList<>();
        // Clicks the first view in the latest dialog whose text matches.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, s, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private List<View> windows() {
        // These are the views the app added through the window manager, such as the floating
        // window.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @SuppressWarnings("unchecked")
    private static List<ScreenRecord> data(Activity a, int id) {
        // The unchecked cast assumes the list uses a BaseQuickAdapter of ScreenRecord.
        return ((BaseQuickAdapter<ScreenRecord, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    private static void cover(Activity a, int id, boolean file) {
        // Resetting toasts stops a toast from an earlier call being read as this one's.
        ShadowToast.reset();
        RecyclerView r = a.findViewById(id);
        // Unlike the child index used elsewhere, this takes adapter position 0, the newest record.
        r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (file) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("video/*", i.getType());
            assertEquals("content", i.getData().getScheme());
        } else {
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
            assertNull(i);
        }
    }
}
