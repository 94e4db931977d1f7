/*
 * Lists the audio rows stored in the Download table, newest first, and lets the user play, show
 * the path of, or share each one. Rows added by CollectionActivity hold local file paths, so
 * playback here needs no token and is set up directly inside changePlay. It reuses the collection
 * screen's layout binding and the same flow. initView loads the rows and builds the adapter,
 * setListener wires it to the list, and one shared MediaPlayer is swapped on every play and
 * released in onDestroy.
 */
package com.ralrelix.yanlinrecord.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.DownloadAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.DownloadDao;
import com.ralrelix.yanlinrecord.utils.ShareUtil;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity<RecordActivityCollectionBinding> {
    List<Download> list = new ArrayList<>();
    DownloadAdapter adapter = null;
    MediaPlayer mediaPlayer; //播放器

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Sorted by the Time column descending, so the newest row is first.
        list = DBManager.get().getDownloadDao().queryBuilder().orderDesc(DownloadDao.Properties.Time).list();
        adapter = new DownloadAdapter(list);
        // Never given a data source; it only gives the first changePlay or onDestroy something to
        // release.
        mediaPlayer = new MediaPlayer();

    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无下载，请先进行变音或者文字转语音");
        // Shown in place of rows when the Download table is empty.
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_play:
                        changePlay(position);
                        break;
                    case R.id.iv_local:
                        showLocal(position);
                        break;
                    case R.id.iv_more:
                        ShareUtil.shareFile(DownloadActivity.this, DownloadActivity.this.adapter.getItem(position).getUrl(), "audio/*");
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

    private void showLocal(int position) {
        // Reads from the activity's own list rather than the adapter; the path is only shown, and
        // both dialog callbacks are empty.
        new PromptThemeDialog(this, "本地路径" + list.get(position).getUrl(), new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onClose() {

            }
        }).show();
    }

    private void changePlay(int position) {
        // Same toggle as on the collection screen: tapping the playing row releases the player and
        // clears the mark to -1.
        if (position == adapter.getPlayPosition()) {
            //点击播放的录音
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            adapter.setPlayPosition(-1);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            try {
                mediaPlayer = new MediaPlayer();
                // The stored path is parsed as a Uri, and a file that cannot be opened throws
                // IOException into the catch below.
                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(adapter.getItem(position).getUrl()));
                // The play mark is set only after setDataSource succeeds; a failure releases the
                // player and plays nothing.
                adapter.setPlayPosition(position);
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                return;
            }
            // Playback begins in the prepared listener, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion can fire after the screen is destroyed, so the adapter is not
                    // touched then.
                    if (isDestroyed()) return;
                    DownloadActivity.this.adapter.setPlayPosition(-1);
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
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("我的语音");
        // The tag "record_download" matches the one cancelled in onDestroy.
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_download", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd result) {

            }
        });
        new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean b) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("record_download");
        // Frees the shared player when the screen closes and nulls it so nothing else reuses it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
