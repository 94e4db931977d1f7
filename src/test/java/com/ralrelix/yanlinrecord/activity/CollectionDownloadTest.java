package com.ralrelix.yanlinrecord.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Scanner;

import baidu.standin.BaiduStandInServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionDownloadTest {
    /**
     * Inserted out of order, so newest-first sorting must show 300, 200, 100.
     */
    private static final long[] TIMES = {200, 300, 100};
    private BaiduStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new BaiduStandInServer();
        server.start();
        // Gives every data source default media info, so the shadow player can prepare any URL or
        // path.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collections: newest first, play/stop with an issued token, audio download. */
    @Test
    public void collections() throws Exception {
        // The collected URL has no token; playback must add one issued by the server.
        String url = "https://tsn.baidu.com/text2audio?tex=%E4%BD%A0&lan=zh&cuid=xxx&ctp=1&vol=5&per=0&spd=5";
        for (long t : TIMES) {
            DBManager.get().getCollectionDao().insert(new Collection(null, url, "" + t, t));
        }
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Storage is granted only for the download step later in the test.
        shadowOf(a.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        RecyclerView rows = newestFirst(a);
        click(rows, 0, R.id.iv_play);
        // Waits at most 200 rounds for row 0 to show "停止", because the token is fetched
        // asynchronously.
        for (int i = 0; i < 200 && !"停止".equals(text(rows, 0, R.id.tv_play)); i++) {
            idle();
        }
        MediaPlayer first = a.mediaPlayer;
        String played = "" + shadowOf(first).getSourceUri();
        // The played URI must be the URL plus "&tok=" and a token; skipping url.length() + 5
        // characters drops the five characters of "&tok=" to leave the token.
        assertTrue(played.startsWith(url + "&tok=") && server.isIssued(played.substring(url.length() + 5)));
        assertTrue(first.isPlaying());
        assertEquals("播放", text(rows, 1, R.id.tv_play));
        click(rows, 1, R.id.iv_play);
        for (int i = 0; i < 200 && !"停止".equals(text(rows, 1, R.id.tv_play)); i++) {
            idle();
        }
        // Starting row 1 must end row 0's player and reset row 0's label.
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals("播放", text(rows, 0, R.id.tv_play));
        // Clicking the playing row again stops it and ends its player.
        click(rows, 1, R.id.iv_play);
        assertEquals("播放", text(rows, 1, R.id.tv_play));
        assertEquals(State.END, shadowOf(a.mediaPlayer).getState());

        click(rows, 1, R.id.iv_download);
        // The download finishes off the main thread, so the table is polled until a row appears.
        for (int i = 0; i < 200 && DBManager.get().getDownloadDao().count() == 0; i++) {
            idle();
        }
        Download d = DBManager.get().getDownloadDao().loadAll().get(0);
        File file = new File(d.getUrl());
        // Downloads go under /变音器/text and hold WAV bytes.
        assertEquals(Environment.getExternalStorageDirectory() + "/变音器/text", file.getParent());
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4));
        assertTrue(d.getTitle().startsWith("文字转语音-"));
    }

    /** My voices: newest first, play/stop of the file, its path dialog, sharing it. */
    @Test
    public void myVoices() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        for (long t : TIMES) {
            // Each file's content is "voice" plus its time, so the shared stream can be matched to
            // row 2.
            Files.write(new File(dir, t + ".mp3").toPath(), ("voice" + t).getBytes());
            DBManager.get().getDownloadDao().insert(new Download(null, dir + "/" + t + ".mp3", "" + t, t));
        }
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView rows = newestFirst(a);
        click(rows, 0, R.id.iv_play);
        assertEquals("停止", text(rows, 0, R.id.tv_play));
        // A local file plays at once, so no polling is needed.
        assertEquals(dir + "/300.mp3", "" + shadowOf(a.mediaPlayer).getSourceUri());
        MediaPlayer first = a.mediaPlayer;
        assertTrue(first.isPlaying());
        new File(dir, "200.mp3").delete();
        // The file is deleted and the shadow player is told to throw for that path, so playing row
        // 1 fails: its label stays "播放", yet row 0's player has still been ended.
        ShadowMediaPlayer.addException(DataSource.toDataSource(dir + "/200.mp3"), new FileNotFoundException());
        click(rows, 1, R.id.iv_play);
        assertEquals("播放", text(rows, 1, R.id.tv_play));
        assertEquals(State.END, shadowOf(first).getState());
        click(rows, 0, R.id.iv_play);
        assertEquals("播放", text(rows, 0, R.id.tv_play));

        click(rows, 1, R.id.iv_local);
        // The trailing "|" from texts() shows the path's TextView ends exactly at the file name.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本地路径" + dir + "/200.mp3|"));

        click(rows, 2, R.id.iv_more);
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // Reading the shared URI back through the content resolver must give row 2's file, time
        // 100.
        assertEquals("voice100", new Scanner(a.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))).next());
    }

    /** Both lists show their empty text. */
    @Test
    public void emptyLists() {
        // Each list shows its empty text as the only TextView, hence a single "|" at the end.
        assertEquals("暂无收藏，请前往文字转语音添加|", texts(Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.recy_data)));
        assertEquals("暂无下载，请先进行变音或者文字转语音|", texts(Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.recy_data)));
    }

    private static RecyclerView newestFirst(Activity a) {
        RecyclerView rows = a.findViewById(R.id.recy_data);
        for (int i = 0; i < 3; i++) {
            // Titles are the inserted times, so children 0 to 2 must read 300, 200, 100.
            assertEquals("" + (300 - 100 * i), text(rows, i, R.id.tv_title));
        }
        return rows;
    }

    private static void click(RecyclerView rows, int row, int id) {
        rows.getChildAt(row).findViewById(id).performClick();
        idleMainLooper();
    }

    /**
     * Idles before sleeping, the reverse of AudioCreateActivityTest; the polling loops call it
     * again, so each round still delivers the last result.
     */
    private static void idle() throws Exception {
        idleMainLooper();
        Thread.sleep(50);
    }

    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // Pre-order walk that joins the text of every TextView, each followed by "|".
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
