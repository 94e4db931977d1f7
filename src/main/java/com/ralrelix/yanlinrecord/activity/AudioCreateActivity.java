/*
 * Records a voice clip through a background service, then lets the user preview it with one of
 * eight voice effects and save an effect-applied copy. A tap on the record button, once microphone
 * permission is granted, flips isRecording and starts or stops the service with a new timestamped
 * file path. Volume events from EventBus drive the wave animation while recording. Previewing and
 * saving both need a finished recording (filePath set, isRecording false); saving also needs a
 * selected effect and records the output path in the download table.
 */
package com.ralrelix.yanlinrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demon.fmodsound.FmodSound;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.VoiceModelAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.VoiceBean;
import com.ralrelix.yanlinrecord.bean.VolumeBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityAudioCreateBinding;
import com.ralrelix.yanlinrecord.record.RecordingService;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.fmod.FMOD;

public class AudioCreateActivity extends BaseActivity<RecordActivityAudioCreateBinding> {

    /**
     * Its selected position doubles as the effect index: changeAudio sets it, and saveSound passes
     * it to FmodSound, where -1 means nothing is selected yet.
     */
    VoiceModelAdapter adapter;
    /**
     * Flipped only inside the permission-granted callback, so a denied request leaves the
     * recording state unchanged.
     */
    private boolean isRecording = false;
    /**
     * Kept so onDestroy can stop the recording service; it stays null if recording never started.
     */
    private Intent intent = null;
    /**
     * filePath is the raw recording, cleared by deleteRecord and set again at each new recording;
     * outFile is the effect-applied copy chosen at each save.
     */
    String filePath, outFile;

    @Override
    protected RecordActivityAudioCreateBinding getViewBinding() {
        return RecordActivityAudioCreateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // List order fixes the position that is later passed to FmodSound as the effect index, so
        // reordering these entries changes which effect each tile plays.
        List<VoiceBean> modes = new ArrayList<>();
        modes.add(new VoiceBean("原声", R.drawable.record_icon_yuansheng));
        modes.add(new VoiceBean("搞笑", R.drawable.record_icon_gaoxiao));
        modes.add(new VoiceBean("大叔", R.drawable.record_icon_dashu));
        modes.add(new VoiceBean("萝莉", R.drawable.record_icon_loli));
        modes.add(new VoiceBean("机器人", R.drawable.record_icon_jiqiren));
        modes.add(new VoiceBean("空灵", R.drawable.record_icon_konglin));
        modes.add(new VoiceBean("混合", R.drawable.record_icon_hunhe));
        modes.add(new VoiceBean("恐怖", R.drawable.record_icon_kongbu));
        adapter = new VoiceModelAdapter(modes);
        FMOD.init(this);
        // Registration lets onReceiveVolume get VolumeBean events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        // Four columns lay the eight effect tiles out as two rows.
        binding.recyData.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyData.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child view with id ll_audio start a preview; other child clicks
                // on the item are ignored.
                if (view.getId() == R.id.ll_audio) {
                    changeAudio(position);
                }
            }
        });
        binding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.workwithPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RuntimePermissionsManager.RequestCallback() {
                    @Override
                    public void requestSuccess() {
                        isRecording = !isRecording;
                        onRecord(isRecording);
                    }

                    @Override
                    public void requestFailed() {
                        manager.showDialog();
                    }
                });
            }
        });
        binding.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If storage permission is already held, saving runs at once; otherwise an
                // explanation dialog comes first and the permission request starts only on its
                // confirm button.
                if (manager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveSound();
                } else {
                    new PromptThemeDialog(AudioCreateActivity.this, "保存录音文件需要存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                        @Override
                        public void onSure() {
                            manager.workwithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RuntimePermissionsManager.RequestCallback() {
                                @Override
                                public void requestSuccess() {
                                    saveSound();
                                }

                                @Override
                                public void requestFailed() {
                                    manager.showDialog();
                                }
                            });
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                }
            }
        });

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastMsg("敬请期待");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.waveLineView.onPause();
    }

    private void saveSound() {
        // The checks run in order, so with no recording the user sees only the first message even
        // if no effect is selected either.
        if (TextUtils.isEmpty(filePath)) {
            toastMsg("请先录制声音");
            return;
        }
        if (isRecording) {
            toastMsg("请先结束录音");
            return;
        }
        if (adapter.getSelectPosition() == -1) {
            toastMsg("请选择语音包");
            return;
        }
        // The boolean passed to success is not read; the save runs on any call of success.
        new Ad_Screen_Utils(AudioCreateActivity.this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean success) {
                // Format 1 gives a .wav name under the shared external storage directory, unlike
                // the recording, which goes to the app's own files directory.
                outFile = getOutFilePath(1);
                showLoading();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Any preview still playing is stopped before the save begins.
                            if (FmodSound.INSTANCE.isPlaying()) {
                                FmodSound.INSTANCE.stopPlay();
                            }
                            FmodSound.INSTANCE.saveSoundAsync(filePath, adapter.getSelectPosition(), outFile, new FmodSound.ISaveSoundListener() {

                                @Override
                                public void onFinish(String msg, String savePath, int index) {
                                    // The result dialog and database insert run on the UI thread,
                                    // as the callback may come from another thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            intoDB(savePath);
                                            new PromptThemeDialog(AudioCreateActivity.this, "变声成功，输出文件路径" + savePath, new PromptThemeDialog.PromptClickSureListener() {
                                                @Override
                                                public void onSure() {

                                                }

                                                @Override
                                                public void onClose() {

                                                }
                                            }).show();
                                        }
                                    });
                                }

                                @Override
                                public void onError(String msg) {
                                    dismissLoading();
                                    toastMsg("保存失败，请重试" + msg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoading();
                            toastMsg("保存失败，请重试");
                        }
                    }
                }.start();

            }
        });
    }

    /**
     * 存储到数据中心
     */
    private void intoDB(String path) {
        // time is stored in seconds; the title formats that same value, cast to int, so both
        // fields name the same moment.
        Download bean = new Download();
        bean.setUrl(path);
        bean.setTime(System.currentTimeMillis() / 1000);
        bean.setTitle("自制语音-" + DateUtils.getTime((int) bean.getTime()) + ".mp3");
        DBManager.get().getDownloadDao().insert(bean);
    }

    /**
     * 切换声音
     *
     * @param position
     */
    private void changeAudio(int position) {
        // Same guards as saveSound, minus the selection check, since this call is what sets the
        // selection.
        if (TextUtils.isEmpty(filePath)) {
            toastMsg("请先录制声音");
            return;
        }
        if (isRecording) {
            toastMsg("请先结束录音");
            return;
        }
        // The selection is set before playback starts, so a later save uses the effect the user
        // last heard.
        adapter.setSelectPosition(position);
        // Playback runs on a new thread; any earlier playback is stopped first, and exceptions are
        // only printed, so a failed preview leaves no message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (FmodSound.INSTANCE.isPlaying()) {
                        FmodSound.INSTANCE.stopPlay();
                    }
                    FmodSound.INSTANCE.playSound(filePath, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText(R.string.record_make);
        // The tag passed here is the one onDestroy cancels, so both strings must stay equal.
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_audio_create", 26, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd data) {
            }
        });
    }

    /**
     * 录制
     */
    private void onRecord(boolean isRecording) {
        // A new Intent is built on each call; stopping works with it because stopService matches
        // the service component, not the Intent object.
        intent = new Intent(this, RecordingService.class);
        if (isRecording) {
            // Starting a new recording deletes the previous file, so only the latest raw recording
            // is kept.
            deleteRecord();
            binding.waveLineView.setVisibility(View.VISIBLE);
            binding.waveLineView.startAnim();
            filePath = getRecordFilePath(1);
            intent.putExtra("FilePath", filePath);
            // The file path and type 1 are handed to RecordingService through these extras; type 1
            // matches the .wav path chosen just above.
            intent.putExtra("Type", 1);
            binding.ivRecord.setImageResource(R.drawable.record_icon_luyin_end);
            toastMsg("开始录音...");
            // Resetting the base to the current elapsed time makes the chronometer count from zero
            // for each recording.
            binding.recordAudioChronometerTime.setBase(SystemClock.elapsedRealtime());
            binding.recordAudioChronometerTime.start();
            startService(intent);
        } else {
            binding.ivRecord.setImageResource(R.drawable.record_icon_luyin_start);
            binding.waveLineView.stopAnim();
            binding.waveLineView.setVisibility(View.INVISIBLE);
            toastMsg("录音结束");
            binding.recordAudioChronometerTime.stop();
            stopService(intent);
        }

    }

    /**
     * Holds the first value of a pair, or -1 while waiting for the first.
     */
    int volume = -1;

    /**
     * Events are handled in pairs: the first is stored, the second is added to it and the sum
     * drives the wave view, then the state resets to -1. A single leftover event stays stored
     * until the next one arrives.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveVolume(VolumeBean data) {
        if (volume == -1) {
            volume = data.num;
        } else {
            volume = volume + data.num;
            // The view gets ten times the summed pair, at most 100; for example 6 and 7 sum to
            // 13, and 130 is over 100, so 100 is passed.
            binding.waveLineView.setVolume(volume * 10 > 100 ? 100 : volume * 10);
            volume = -1;
        }
    }

    /**
     * 获取默认的录音文件路径
     */
    private String getRecordFilePath(int fileFormat) {
        // 1 gives .wav, 2 gives .pcm and any other value gives .amr; callers here pass only 1.
        String fileSuffix =
                fileFormat == 1
                        ? ".wav" : (fileFormat == 2) ? ".pcm" : ".amr";

        File audioDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile() + "/Record");

        if (audioDir.exists() == false) {
            audioDir.mkdirs();
        }
        // The name is the current time in milliseconds plus the suffix, for example
        // 1700000000000.wav.
        File file = new File(audioDir, System.currentTimeMillis() + "" + fileSuffix);
        if (!file.exists()) {
            try {
                audioDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取默认的录音文件路径
     */
    private String getOutFilePath(int fileFormat) {
        String fileSuffix =
                fileFormat == 1
                        ? ".wav" : (fileFormat == 2) ? ".pcm" : ".amr";

        // The directory is created if missing so the effect output has a place to be written.
        File audioDir = new File(Environment.getExternalStorageDirectory() + "/变音器/Record/");

        if (audioDir.exists() == false) {
            audioDir.mkdirs();
        }
        File file = new File(audioDir, System.currentTimeMillis() + "" + fileSuffix);
        if (!file.exists()) {
            try {
                audioDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    private void deleteRecord() {
        // Does nothing when no recording exists yet; otherwise removes the file and clears the
        // path, so preview and save refuse to run until a new recording gives a new path.
        if (TextUtils.isEmpty(filePath) == false) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("record_audio_create");
        // Stops the recording service if a recording was ever started, so it does not outlive the
        // screen.
        if (intent != null) {
            stopService(intent);
        }
        EventBus.getDefault().unregister(this);
        // Frees the wave view after its animation was paused in onPause.
        binding.waveLineView.release();
    }
}
