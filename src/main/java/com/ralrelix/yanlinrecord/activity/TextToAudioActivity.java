/*
 * Builds text-to-speech request URLs from the typed text, a chosen voice and a chosen speed. From
 * those URLs it streams the audio, saves it as an mp3 or stores the URL as a collection entry. The
 * voice index (position) and speed choice (yusu) are the shared state. getUrl reads both, and the
 * tvFayinren and tvYusu labels display them. Playing and saving both fetch an access token
 * asynchronously from App, return to the UI thread, and append it to the URL as "&tok=". initView
 * must fill the voice and speed lists before setOthers writes the labels from them.
 */
package com.ralrelix.yanlinrecord.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.base.mclibrary.dialog.BottomSelectDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.utils.okHttp.DownloadUtil;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityTextToAudioBinding;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TextToAudioActivity extends BaseActivity<RecordActivityTextToAudioBinding> {

    /**
     * Holds four voices. userTag is sent as the per parameter and userName is shown on tvFayinren.
     */
    List<Text2AudioBean> audioList;
    /**
     * Zero-based index into audioList. The default 1 selects the second voice. It is replaced by
     * the index returned from InformantActivity.
     */
    int position = 1;
    /**
     * One-based speed choice, where yusuList index is yusu - 1. The default 3 shows the third
     * label and sends spd 5.
     */
    int yusu = 3;
    List<String>yusuList;
    /**
     * Replaced on every playback and released in playUrl and onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected RecordActivityTextToAudioBinding getViewBinding() {
        return RecordActivityTextToAudioBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        initData();
        mediaPlayer = new MediaPlayer();
    }

    private void initData() {
        audioList = new ArrayList<>();
        audioList.add(new Text2AudioBean(1,"0","度小美"));
        audioList.add(new Text2AudioBean(1,"1","度小宇"));
        audioList.add(new Text2AudioBean(1,"3","度逍遥"));
        audioList.add(new Text2AudioBean(1,"4","度丫丫"));
        yusuList = new ArrayList<>();
        yusuList.add("慢语速");
        yusuList.add("稍慢语速");
        yusuList.add("正常语速");
        yusuList.add("稍快语速");
        yusuList.add("快语速");
    }



    private String getUrl() {
        // map the 1-5 speed choice to the API's spd value
        int speed = 0;
        if (yusu==1){
            speed = 1;
        }else if (yusu==2){
            speed = 3;
        }else if (yusu==3){
            speed = 5;
        }else if (yusu==4){
            speed = 7;
        }else if (yusu==5){
            speed = 9;
        }
        String text = Utils.getText(binding.etContent);
        try {
            // The text goes into a query parameter, so it is URL-encoded; URLEncoder turns a space
            // into "+".
            text = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            // keep the raw text if it cannot be encoded
        }
        // The URL carries no token. download and playUrl append "&tok=", while addCollection
        // stores the URL without one.
        return String.format(  "https://tsn.baidu.com/text2audio?tex=%s&lan=zh&cuid=xxx&ctp=1&vol=5&per=%s&spd=%d",
                text,audioList.get(position).userTag, speed);
    }

    @Override
    public void setListener() {

        binding.ivShiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkAvailable()){
                    startPlay();
                }else {
                    toastMsg("该功能需要网络支持，请检查您的网络");
                }

            }
        });
        binding.tvFayinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current voice index to the picker. Request code 1 is matched in
                // onActivityResult.
                startActivityForResult(new Intent(TextToAudioActivity.this,InformantActivity.class).putExtra("position",position),1);
            }
        });
        binding.tvYusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYusuSelect();
            }
        });
        binding.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The output folder lives under the external storage root, so the write permission
                // is needed. Without it, a prompt explains the need before the request. If the
                // request is refused, manager.showDialog is called.
                if (manager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    saveAudio();
                }else{
                    new PromptThemeDialog(TextToAudioActivity.this, "保存录音文件需要存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                        @Override
                        public void onSure() {
                            manager.workwithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RuntimePermissionsManager.RequestCallback() {
                                @Override
                                public void requestSuccess() {
                                    saveAudio();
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
        binding.tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCollection();
            }
        });
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addCollection() {
        if (TextUtils.isEmpty(Utils.getText(binding.etContent))){
            toastMsg("请输入需要转语音的文字");
            return;
        }
        Collection collection = new Collection();
        // Stored in seconds, not milliseconds.
        collection.setTime(System.currentTimeMillis()/1000);
        collection.setTitle("文字转语音："+ Utils.getText(binding.etContent));
        collection.setUrl(getUrl());
        DBManager.get().getCollectionDao().insert(collection);
        toastMsg("添加收藏成功");

    }

    private void addDownload(String path) {
        Download download = new Download();
        download.setUrl(path);
        download.setTime(System.currentTimeMillis()/1000);
        // The seconds timestamp is cast to int for DateUtils.getTime. The stored title always ends
        // in ".mp3".
        download.setTitle("文字转语音-"+ DateUtils.getTime((int) download.getTime())+".mp3");
        DBManager.get().getDownloadDao().insert(download);
    }

    private void saveAudio() {
        if (TextUtils.isEmpty(Utils.getText(binding.etContent))){
            toastMsg("请输入内容");
            return;
        }
        if (checkNetworkAvailable()){
            // A full-screen ad is shown first. The token fetch and download start from its success
            // callback without checking the boolean it receives.
            new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
                @Override
                public void success(boolean success) {
                    App.getApp().getBaiduAccessToken(new ResultCallBack() {
                        @Override
                        public void next(String token) {

                            // runOnUiThread makes download run on the main thread, whichever
                            // thread delivers the token; download shows a loading view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    download(token);
                                }
                            });
                        }
                    });

                }
            });
        }else {
            toastMsg("该功能需要网络支持，请检查您的网络");
        }

    }

    private void download(String token) {
        String url = getUrl()+"&tok="+token;
        showLoading();
        // The file is named after the current millisecond time plus ".mp3" and is written into the
        // folder from getOutFilePath.
        DownloadUtil.get().download(url, getOutFilePath(), System.currentTimeMillis()+".mp3", "-1", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, String path) {
                // Both success and failure dismiss the loading view. Only success records a
                // Download row.
                dismissLoading();
                toastMsg("文件下载成功"+path);
                addDownload(path);
            }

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

    private String getOutFilePath() {
        // The folder is created on demand, together with any missing parents, through mkdirs.
        File outDir = new File(Environment.getExternalStorageDirectory() + "/变音器/"+"text"+"/");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return outDir.getAbsolutePath();
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("文字转语音");
        initFaYinRen();
        initYuSu();

        // The feed ad goes into flContent under the tag "record_text_create", which onDestroy uses
        // to cancel it.
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_text_create", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd feedAd) {

            }
        });
    }

    private void showYusuSelect() {
        new BottomSelectDialog(this, yusuList, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The dialog index is zero-based, so selecting the first entry gives yusu 1, the
                // first label and spd 1.
                yusu = position+1;
                initYuSu();
            }
        }).show();
    }

    private void initYuSu() {
        binding.tvYusu.setText(yusuList.get(yusu-1));
    }

    private void startPlay() {
        // Empty text is rejected before any token request is made.
        if (TextUtils.isEmpty(Utils.getText(binding.etContent))){
            toastMsg("请输入需转语音的文字");
            return;
        }
        App.getApp().getBaiduAccessToken(new ResultCallBack() {
            @Override
            public void next(String token) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playUrl(token);
                    }
                });
            }
        });
    }

    private void playUrl( String token) {
        String url = getUrl()+"&tok="+token;
        // The previous player is released before it is replaced, so two streams never play at once.
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            // An http URL as the data source makes the player stream the audio. On IOException the
            // new player is released and nothing plays.
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return;
        }
        // Preparation runs in the background. start is called only from onPrepared, because
        // starting an unprepared player is an illegal state.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request must be code 1 and return RESULT_OK, so leaving the voice picker without a
        // result keeps the current voice.
        if (requestCode==1&&resultCode== Activity.RESULT_OK){
            position= data.getIntExtra("position",-1);
            initFaYinRen();
        }
    }

    private void initFaYinRen() {
        binding.tvFayinren.setText(audioList.get(position).userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag that setOthers passed to the feed ad.
        Ad_Feed_Utils.cancelTag("record_text_create");
        // The player is released and the field cleared when the activity is destroyed.
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
}
