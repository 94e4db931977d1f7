/*
 * Runs the text-to-speech screen end to end under Robolectric, with a server started before each
 * test and stopped after it. listenSaveCollect follows the whole path. It picks a speaker in
 * InformantActivity and a speed in a dialog, types text, listens twice, saves and collects. It
 * then checks that the choices reach the played URL, the saved Download row and the Collection
 * row. refusals checks the toast each button shows for blank text and for a missing network, and
 * that nothing was played or stored. The waiting loops alternate main-looper idling with short
 * sleeps so that work on other threads can finish.
 */
package com.ralrelix.yanlinrecord.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import baidu.standin.BaiduStandInServer;

@RunWith(RobolectricTestRunner.class)
public class TextToAudioActivityTest {
    /**
     * Only listenSaveCollect queries it, asking whether the token in the played URL is one it
     * handed out.
     */
    private BaiduStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new BaiduStandInServer();
        server.start();
        // ShadowMediaPlayer refuses a data source it has no MediaInfo for, so every source gets a
        // 1000 ms clip with no preparation delay. This includes the token URL, which can't be
        // known in advance.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The picked speaker and speed reach the played URL (issued token), the saved file and the collection. */
    @Test
    public void listenSaveCollect() throws Exception {
        ActivityController<TextToAudioActivity> controller = start();
        TextToAudioActivity a = controller.get();
        a.findViewById(R.id.tv_fayinren).performClick();
        // The speaker tap starts InformantActivity for a result, and its intent is used to build a
        // separate picker here.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        InformantActivity picker = Robolectric.buildActivity(InformantActivity.class, request).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recy_data);
        // Of the first four rows, only row 1 shows its selection mark when the picker opens.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, rows.getChildAt(i).findViewById(R.id.tv_select).getVisibility() == View.VISIBLE);
        }
        rows.getChildAt(2).findViewById(R.id.ll_informant).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker was built apart from the screen, so its result intent is handed to the screen
        // by hand.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("度逍遥", text(a, R.id.tv_fayinren));
        a.findViewById(R.id.tv_yusu).performClick();
        // The content frame holds the dialog's view as child 0, and that view's child 4, the fifth
        // option, is tapped.
        ViewGroup speeds = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) speeds.getChildAt(0)).getChildAt(4).performClick();
        assertEquals("快语速", text(a, R.id.tv_yusu));
        ((TextView) a.findViewById(R.id.et_content)).setText("你好 世界");
        // This is the expected request without a token: per=3 follows from speaker row 2 and spd=9
        // from speed option 4. URLEncoder turns the space into "+".
        String url = "https://tsn.baidu.com/text2audio?tex=" + URLEncoder.encode("你好 世界", "UTF-8")
                + "&lan=zh&cuid=xxx&ctp=1&vol=5&per=3&spd=9";

        a.findViewById(R.id.iv_shiting).performClick();
        // Each idle runs due tasks and then sleeps 50 ms, so 200 passes wait up to about 10 s for
        // a source.
        for (int i = 0; i < 200 && shadowOf(a.mediaPlayer).getSourceUri() == null; i++) {
            idle();
        }
        idle();
        String played = shadowOf(a.mediaPlayer).getSourceUri().toString();
        assertTrue(played.startsWith(url + "&tok="));
        // Adding 5 to url.length() skips "&tok=", leaving just the token to check against the
        // server.
        assertTrue(server.isIssued(played.substring(url.length() + 5)));
        MediaPlayer first = a.mediaPlayer;
        assertTrue(first.isPlaying());
        // A second listen puts a new player in the field, and the loop waits until it no longer
        // holds the first one, which must end in END.
        a.findViewById(R.id.iv_shiting).performClick();
        for (int i = 0; i < 200 && a.mediaPlayer == first; i++) {
            idle();
        }
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(a.mediaPlayer.isPlaying());

        a.findViewById(R.id.iv_save).performClick();
        // Waits up to about 10 s for the first Download row, as above.
        for (int i = 0; i < 200 && DBManager.get().getDownloadDao().count() == 0; i++) {
            idle();
        }
        Download d = DBManager.get().getDownloadDao().loadAll().get(0);
        // The Download row keeps the saved file's path in its url field.
        File file = new File(d.getUrl());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "变音器/text"), file.getParentFile());
        // The first four bytes must read RIFF, while the title checked below ends in .mp3.
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4));
        assertTrue(d.getTitle().matches("文字转语音-\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.mp3"));

        a.findViewById(R.id.tv_collection).performClick();
        Collection c = DBManager.get().getCollectionDao().loadAll().get(0);
        assertEquals("文字转语音：你好 世界", c.getTitle());
        // The collection stores the URL without the token.
        assertEquals(url, c.getUrl());
        MediaPlayer last = a.mediaPlayer;
        // Destroying the screen must release the player last in use.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    /** Listen, save and collect refuse empty text; listen and save refuse without network. */
    @Test
    public void refusals() throws Exception {
        TextToAudioActivity a = start().get();
        TextView content = a.findViewById(R.id.et_content);
        // Two spaces are refused as empty text, and each button has its own message.
        content.setText("  ");
        tap(a, R.id.iv_shiting, "请输入需转语音的文字");
        tap(a, R.id.iv_save, "请输入内容");
        tap(a, R.id.tv_collection, "请输入需要转语音的文字");
        content.setText("你好");
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(a, R.id.iv_shiting, "该功能需要网络支持，请检查您的网络");
        tap(a, R.id.iv_save, "该功能需要网络支持，请检查您的网络");
        // Waits 1.5 s and drains the looper so that any late play or save would show before the
        // final checks.
        Thread.sleep(1500);
        idleMainLooper();
        assertNull(shadowOf(a.mediaPlayer).getSourceUri());
        assertEquals(0, DBManager.get().getDownloadDao().count() + DBManager.get().getCollectionDao().count());
    }

    private static ActivityController<TextToAudioActivity> start() {
        // setup() runs create, start and resume, so the storage permission is granted on the
        // application only afterwards, in time for later taps such as saving.
        ActivityController<TextToAudioActivity> c = Robolectric.buildActivity(TextToAudioActivity.class).setup();
        shadowOf(c.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return c;
    }

    private static void idle() throws InterruptedException {
        idleMainLooper();
        Thread.sleep(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id, String toast) {
        // Clears earlier toasts so the assertion sees only this click's toast, and idling lets a
        // posted toast appear.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
