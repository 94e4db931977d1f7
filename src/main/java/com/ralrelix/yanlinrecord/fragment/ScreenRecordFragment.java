/*
 * Runs the screen-recording page. The user picks an audio source and a quality, both saved as list
 * indexes in preferences under "mic" and "quality". The page lists the ten newest ScreenRecord
 * rows and starts the media projection service. setListener wires the adapter and clicks,
 * setOthers restores saved choices and installs the projection notification, and
 * onUserVisibleChange refreshes the overlay switch and the list. Starting needs the overlay switch
 * on plus storage and audio permissions. A result with request code 10086 creates the virtual
 * display and, on RESULT_OK, shows the floating window.
 */
package com.ralrelix.yanlinrecord.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.BottomSelectDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.LogUtil;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.activity.ScreenRecordMoreActivity;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.databinding.RecordFragmentScreenRecordBinding;
import com.ralrelix.yanlinrecord.notification.NotificationHelper;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.ScreenRecordDao;
import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.utils.MediaProjectionHelper;
import com.yl.vlibrary.ad.Ad_Draw_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import ezy.assist.compat.SettingsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecordFragment extends BaseFragment<RecordFragmentScreenRecordBinding> {
    /**
     * Created in setListener; getData and the cover click both read it, so it must exist before
     * either runs.
     */
    ScreenRecordAdapter adapter;
    /**
     * Epoch millis of the last successful ad load; starting at 0 means the first loadAd always
     * passes the ten-second check.
     */
    long time=0;

    @Override
    protected RecordFragmentScreenRecordBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Uses the fragment's own inflater; the inflater and container arguments are not used.
        return RecordFragmentScreenRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
        // Starts with no data; rows arrive only through getData, and the EmptyView shows while the
        // list is empty.
        adapter = new ScreenRecordAdapter(null);
        binding.recyLupin.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyLupin.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getActivity());
        adapter.setEmptyView(emptyView);
        binding.llMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMic();
            }
        });
        binding.llQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectQuality();
            }
        });
        binding.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doServiceStart();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        binding.stStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the system overlay screen; the switch is not changed here but re-read
                // from canDrawOverlays in onUserVisibleChange.
                manageDrawOverlays(getActivity());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the cover image opens a video. A row whose file has been deleted from
                    // disk still shows, but tapping it toasts instead of launching a player.
                    case R.id.iv_cover:
                        ScreenRecord item = ScreenRecordFragment.this.adapter.getItem(position);
                        if (!new File(item.getPath()).exists()) {
                            toastMsg("文件不存在");
                        } else {
                            openVideo(item.getPath());

                        }
                        break;
                }
            }
        });
        binding.tvScreenMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScreenRecordMoreActivity.class));
            }
        });

    }

    private void openVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplication().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Launches the player as a new task, clearing any task it already had, so it opens apart
        // from this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Without this grant the external player could not read the FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }

    private void doStartMenu() {
        // Called only after the projection result comes back OK.
        App.getApp().showFlowWindow(App.getInstance());
    }

    public void manageDrawOverlays(Context context) {
        // API 18 to 22 use the compat helper. From M on, the system overlay-permission screen for
        // this package is opened. Below 18 nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API level 18-22, 调用兼容方法
            SettingsCompat.manageDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 调用原版方法
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    private void selectQuality() {
        List<String> list = new ArrayList<>();
        list.add("标清模式");
        list.add("高清模式");
        list.add("超清模式");
        // The saved index follows list order: 0 standard, 1 high, 2 ultra. initData maps these
        // indexes back to labels.
        new BottomSelectDialog(getActivity(), list, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                binding.tvQuality.setText(list.get(position));
                SPUtils.saveInt(getActivity(), "quality", position);
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }
    //优化刷新广告
    private void loadAd() {
        // Example: a load succeeds at 100000 ms. Resuming at 105000 gives 5000, which is not over
        // 10000, so it skips. Resuming at 111000 gives 11000 and reloads. A failed load leaves
        // time unchanged, so the next resume tries again.
        if (System.currentTimeMillis() - time > 10000) {
            new Ad_Draw_Utils().show_ad(getActivity(), binding.flContent, "record_screen", 0, new Ad_Draw_Utils.Listener() {
                @Override
                public void success(TTFeedAd ad) {
                    time = System.currentTimeMillis();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show/hide fragment switches, where onResume is not called again.
        if (!hidden) {
            loadAd();
        }
    }

    private void selectMic() {
        List<String> list = new ArrayList<>();
        list.add("仅内容");
        list.add("麦克风及内容");
        new BottomSelectDialog(getActivity(), list, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Saved index 0 means content only and 1 means microphone plus content, matching
                // initData.
                binding.tvMic.setText(list.get(position));
                SPUtils.saveInt(getActivity(), "mic", position);
            }
        }).show();
    }

    @Override
    public void setOthers() {
        initData();
        // The back button is hidden when isNativeChannel is set.
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        // Supplies the ongoing notification the projection helper builds from, using the
        // service_start string as ticker and text.
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                String title = getString(R.string.service_start);
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(true)
                        .setTicker(title)
                        .setContentText(title)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.i("qyh", "Environment.isExternalStorageLegacy: " + Environment.isExternalStorageLegacy());
        }
        // Both default to 1, which means microphone plus content and high quality. A mic value
        // other than 0 or 1 leaves the label unchanged, while any quality other than 0 or 1 shows
        // ultra.
        int mic = SPUtils.getInt(getActivity(), "mic", 1);
        int quality = SPUtils.getInt(getActivity(), "quality", 1);
        if (mic == 0) {
            binding.tvMic.setText("仅内容");
        } else if (mic == 1) {
            binding.tvMic.setText("麦克风及内容");
        }
        if (quality == 0) {
            binding.tvQuality.setText("标清模式");
        } else if (quality == 1) {
            binding.tvQuality.setText("高清模式");
        } else {
            binding.tvQuality.setText("超清模式");
        }
    }

    private void doServiceStart() {
        // Recording is refused until the overlay switch is on. The switch only mirrors the
        // permission state refreshed in onUserVisibleChange and does not request anything by
        // itself.
        if (!binding.stStatus.isChecked()) {
            toastMsg("请开启悬浮窗");
            return;
        }
        // With both permissions already held, any running service is stopped first and then
        // started again from this activity.
        if (manager.checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})) {//已经有了，直接开始
            MediaProjectionHelper.getInstance().stopService(App.getInstance());
            MediaProjectionHelper.getInstance().startService(getActivity());
        } else {
            new PromptThemeDialog(getActivity(), "录屏功能需要存储权限及录音权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    // After the grant, the start happens only inside the interstitial ad callback,
                    // whatever its boolean. Unlike the already-granted path, no stopService runs
                    // first.
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                                @Override
                                public void success(boolean b) {
                                    MediaProjectionHelper.getInstance().startService(getActivity());
                                }
                            });
                        }

                        @Override
                        public void requestFailed() {
                            // On denial the permission manager shows its own dialog and recording
                            // does not start.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            // The virtual display is created for any result code on this request, including a
            // cancelled one. Only RESULT_OK goes on to show the floating window.
            MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
            if (resultCode == Activity.RESULT_OK) {
                Log.e("qyh", "start=====");
                doStartMenu();
            }
        }

    }

    @Override
    protected void onUserVisibleChange(boolean isVisible) {
        super.onUserVisibleChange(isVisible);
        // The switch is set from the real overlay permission on every visibility change, visible
        // or hidden.
        if (SettingsCompat.canDrawOverlays(getActivity())) {
            binding.stStatus.setChecked(true);
        } else {
            binding.stStatus.setChecked(false);
        }
        getData();
    }

    private void getData() {
        // Reads synchronously on the calling thread, newest AddTime first, capped at 10 rows. The
        // tvScreenMore button opens ScreenRecordMoreActivity.
        List<ScreenRecord> screenRecords = DBManager.get().getScreenRecordDao().queryBuilder().orderDesc(ScreenRecordDao.Properties.AddTime).limit(10).list();
        adapter.setNewData(screenRecords);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
