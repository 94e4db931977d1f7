/*
 * Drives the audio-making screen under Robolectric from recording to saving. A shadow audio source
 * feeds a sine wave. Pressing the record button only queues an intent for RecordingService, so the
 * test builds and starts that service itself from the captured intent. The helpers click views and
 * drain the main looper. They poll the wave view's volume and the download table with short
 * sleeps, so background threads get time to run. The tests check the WAV header, the chosen mode,
 * the save flow through the storage-permission prompt, and the toasts that refuse actions.
 */
package com.ralrelix.yanlinrecord;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrelix.yanlinrecord.activity.AudioCreateActivity;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.record.RecordingService;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import java.io.File;
import java.nio.*;
import java.nio.file.Files;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioCreateActivityTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private ActivityController<AudioCreateActivity> ctl;
    private AudioCreateActivity act;
    private ServiceController<RecordingService> svc;

    @Before
    public void setUp() {
        // Each read fills the buffer with a sine of amplitude 8000 and sleeps size/16 ms, so 1600
        // samples take about 100 ms, close to a 16 kHz rate. An interrupt returns 0 samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++) a[off + i] = (short) (8000 * Math.sin(i / 3.0));
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // The permission is granted before setup, so the screen can record from the start.
        app.grantPermissions(RECORD_AUDIO);
        ctl = Robolectric.buildActivity(AudioCreateActivity.class).setup();
        act = ctl.get();
    }

    @After
    public void tearDown() {
        // The shadow source is static, so clearing it here keeps it out of later tests.
        ctl.destroy();
        ShadowAudioRecord.clearSource();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Click handlers may post work, and idling runs it before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The index is a child index of the RecyclerView, meaning a laid-out row, not an adapter
     * position.
     */
    private View row(int i) {
        return ((RecyclerView) act.findViewById(R.id.recy_data)).getChildAt(i);
    }

    private void mode(int i) {
        row(i).findViewById(R.id.ll_audio).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The sleep gives worker threads time to post results, and idling the looper then delivers
     * them.
     */
    private static void idle() throws Exception {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    private String record() throws Exception {
        click(R.id.iv_record);
        // Robolectric records the service start without running it, so the intent is taken here;
        // Type 1 is the value this flow must send.
        Intent i = app.getNextStartedService();
        assertEquals(1, i.getIntExtra("Type", 0));
        svc = Robolectric.buildService(RecordingService.class, i).create().startCommand(0, 1);
        // Waits at most 200 rounds of about 50 ms for the wave view to show a nonzero volume,
        // meaning samples are arriving.
        for (int n = 0; vol() == 0 && n < 200; n++) idle();
        return i.getStringExtra("FilePath");
    }

    private int vol() {
        // Reads the wave view's private "volume" field by reflection.
        return ReflectionHelpers.getField(act.findViewById(R.id.wave_line_view), "volume");
    }

    private void stop() {
        click(R.id.iv_record);
        // The test created the service itself, so it must also destroy it after pressing stop.
        svc.destroy();
    }

    private void toast(String s) {
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    private static TextView dialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        // Depth-first search that returns the first TextView whose text starts with the prefix, or
        // null when none does.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Record a sine into a WAV, pick a mode, save via the storage prompt: file, Download row, path dialog. */
    @Test
    public void recordPreviewSave() throws Exception {
        String take = record();
        toast("开始录音...");
        assertEquals(100, vol());
        stop();
        byte[] wav = Files.readAllBytes(new File(take).toPath());
        // A 44-byte header is expected: the RIFF size at offset 4 is the file length minus 8, and
        // the data size at offset 40 is the length minus 44. For example, a 32044-byte file holds
        // 32036 and 32000.
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(wav.length - 8, b.getInt(4));
        assertEquals(wav.length - 44, b.getInt(40));
        assertTrue(b.getInt(40) > 0);

        mode(2);
        // The picked mode's name turns the record_main colour.
        assertEquals(act.getColor(R.color.record_main), ((TextView) row(2).findViewById(R.id.tv_name)).getCurrentTextColor());

        click(R.id.iv_save);
        assertNotNull(dialog("保存录音文件需要存储权限"));
        dialog("确定").performClick();
        app.grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Request code 1024 is passed straight in with result 0, which is PERMISSION_GRANTED, as
        // if the system dialog had been accepted.
        act.onRequestPermissionsResult(1024, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        List<Download> rows;
        // Saving runs off the main thread, so the download table is polled until a row appears.
        for (int n = 0; (rows = DBManager.get().getDownloadDao().loadAll()).isEmpty() && n < 200; n++) idle();
        assertEquals(1, rows.size());
        String out = rows.get(0).getUrl();
        assertEquals(Environment.getExternalStorageDirectory() + "/变音器/Record", new File(out).getParent());
        // The saved file must be byte-for-byte the recorded WAV. Its title is the prefix, 19
        // characters of digits, dashes, spaces or colons, then ".mp3".
        assertArrayEquals(wav, Files.readAllBytes(new File(out).toPath()));
        assertTrue(rows.get(0).getTitle().matches("自制语音-[-\\d :]{19}\\.mp3"));
        assertNotNull(dialog("变声成功，输出文件路径" + out));
    }

    /** Preview and save refused with no take and while recording; save refused with no mode. */
    @Test
    public void refusals() throws Exception {
        // Storage is granted first, so each refusal comes from the recording state and not from a
        // missing permission.
        app.grantPermissions(WRITE_EXTERNAL_STORAGE);
        mode(0);
        toast("请先录制声音");
        click(R.id.iv_save);
        toast("请先录制声音");
        record();
        mode(0);
        toast("请先结束录音");
        click(R.id.iv_save);
        toast("请先结束录音");
        stop();
        // Once recording has stopped, saving still fails until a mode is picked.
        click(R.id.iv_save);
        toast("请选择语音包");
    }
}
