/*
 * Lists the saved text-to-speech collection entries, newest first, and lets the user stream or
 * download each one. Both playing and downloading first ask App for a Baidu access token, append
 * it to the entry's URL as a "tok" parameter, and continue on the UI thread. A download checks the
 * storage permission and saves the audio as an .mp3 under external storage. It then records the
 * local path as a Download row, which DownloadActivity lists. One MediaPlayer field is shared by
 * every play request and released on each switch and in onDestroy, while the adapter's play
 * position marks the playing row, with -1 for none.
 */
package com.ralrelix.yanlinrecord.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.utils.okHttp.DownloadUtil;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.CollectionAdapter;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.storage.db.greendao.CollectionDao;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<RecordActivityCollectionBinding> {
    /**
     * Replaced in initView by the database query result, and that same list object is the one
     * handed to the adapter.
     */
    List<Collection> list = new ArrayList<>();
    CollectionAdapter adapter = null;
    MediaPlayer mediaPlayer; //播放器

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Reads every stored Collection row sorted by Time descending, so the most recent entry
        // becomes row 0.
        list = DBManager.get().getCollectionDao().queryBuilder().orderDesc(CollectionDao.Properties.Time).list();
        adapter = new CollectionAdapter(list);
        // This first player never gets a data source; it exists only to be released by the first
        // changePlay call or by onDestroy.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setListener() {
        // Relies on the adapter built in initView, so initView must have run first or
        // adapter.setEmptyView below throws a NullPointerException.
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);
        // Shown by the adapter in place of rows when the query returned no collections.
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无收藏，请前往文字转语音添加");
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_play:
                        changePlay(position);
                        break;
                    case R.id.iv_download:
                        // The listener's adapter parameter shadows the field, so the field is
                        // reached through CollectionActivity.this to get the typed
                        // CollectionAdapter and its getItem.
                        download(CollectionActivity.this.adapter.getItem(position).getUrl());
                        break;
                }
            }
        });
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saves only once WRITE_EXTERNAL_STORAGE is held; if it is missing, the prompt explains why,
     * and only pressing sure starts the system request, while closing the prompt does nothing.
     */
    private void download(String url) {
        if (manager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveAudio(url);
        } else {
            new PromptThemeDialog(this, "保存录音文件需要存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            saveAudio(url);
                        }

                        @Override
                        public void requestFailed() {
                            // A refusal does not save anything; it only hands over to the
                            // manager's own dialog.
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

    /**
     * Fetches a fresh access token before every download rather than reusing one.
     */
    private void saveAudio(String url) {
        App.getApp().getBaiduAccessToken(new ResultCallBack() {
            @Override
            public void next(String data) {
                // Posted to the UI thread because the next step shows a loading view and toasts,
                // whatever thread delivers the token.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveAudio(url, data);
                    }
                });
            }
        });
    }

    /**
     * Does the actual transfer once the token is known; the loading view opened here is dismissed
     * on both success and failure.
     */
    private void saveAudio(String url, String tok) {
        showLoading();
        // The token is joined with '&', so the stored URL must already carry a query string; the
        // file name is the current time in milliseconds, e.g. 1234567 ms gives 1234567.mp3.
        DownloadUtil.get().download(url + "&tok=" + tok, getOutFilePath(), System.currentTimeMillis() + ".mp3", "-1", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, String desPath) {
                dismissLoading();
                toastMsg("文件下载成功" + desPath);
                // Only a successful transfer is recorded, using desPath as reported by
                // DownloadUtil, so failures leave the Download table untouched.
                addDownload(desPath);
            }

            // Progress is ignored, and the loading view stays up until success or failure.
            @Override
            public void onDownloading(String url, int progress) {
            }

            @Override
            public void onDownloadFailed(String url) {
                dismissLoading();
                toastMsg("文件下载失败,请重试");
            }
        });
    }

    private void addDownload(String desPath) {
        Download record = new Download();
        record.setUrl(desPath);
        // Time is kept in seconds, e.g. 1234567 ms becomes 1234, and is cast to int for
        // DateUtils.getTime to build the title.
        record.setTime(System.currentTimeMillis() / 1000);
        record.setTitle("文字转语音-" + DateUtils.getTime((int) record.getTime()) + ".mp3");
        DBManager.get().getDownloadDao().insert(record);
    }

    private String getOutFilePath() {
        // Files go to a fixed folder under the external storage root; mkdirs is attempted only
        // when the folder is missing, and its result is not checked.
        File outDir = new File(Environment.getExternalStorageDirectory() + "/变音器/text/");//自定义文件路径
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return outDir.getAbsolutePath();
    }

    private void changePlay(int position) {
        // Tapping the row that is already playing stops it: the player is released and the mark
        // cleared to -1, so the next tap on any row starts a new playback.
        if (position == adapter.getPlayPosition()) {
            //点击播放的录音
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            adapter.setPlayPosition(-1);
        } else {
            // Stops the current sound at once, before the token request, so nothing keeps playing
            // while the token is awaited.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Streaming needs the token too, so the new player is built only in this callback, on
            // the UI thread where the adapter may be updated.
            App.getApp().getBaiduAccessToken(new ResultCallBack() {
                @Override
                public void next(String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new player is created on each play, and the old one is
                            // released, even one made for a tap whose token came in later.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                // The token is appended the same way as for downloads.
                                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(adapter.getItem(position).getUrl() + "&tok=" + data));
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                return;
                            }
                            // The item is marked as playing before preparation finishes, so the
                            // icon changes at once. A data source that fails to set plays nothing.
                            adapter.setPlayPosition(position);
                            // Preparation runs in the background; the prepared listener below
                            // starts playback, and completion clears the mark.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Completion can arrive after the activity is gone, so the
                                    // adapter is left alone then.
                                    if (isDestroyed()) return;
                                    adapter.setPlayPosition(-1);
                                }
                            });
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    //发音播放
                                    mp.start();
                                }
                            });
                        }
                    });

                }
            });
        }
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("我的收藏");
        // The tag "record_collection" matches the one cancelled in onDestroy, tying this feed ad
        // to the screen's lifetime.
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_collection", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd result) {

            }
        });
        // The success callback is empty, so whatever this ad reports does not change the screen.
        new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean b) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("record_collection");
        // Frees the shared player's resources when the screen closes, and nulling it keeps later
        // null checks from reusing it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
