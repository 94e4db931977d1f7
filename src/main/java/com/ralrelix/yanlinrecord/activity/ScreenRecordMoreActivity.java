/*
 * Lists saved screen recordings from the database, newest first, and opens the video file behind a
 * tapped cover in an external player. initView loads the rows and builds the adapter. setListener
 * attaches that adapter to the RecyclerView, so initView must run first. setListener also gives
 * the adapter an empty-state view. Tapping a cover checks that the stored path still exists and
 * then hands the file to openVideo.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.views.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.ScreenRecordAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.ScreenRecordDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecordMoreActivity extends BaseActivity<RecordActivityCollectionBinding>{

    List<ScreenRecord>  list=new ArrayList<>();
    ScreenRecordAdapter adapter=null;

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Rows are sorted by AddTime descending, so the newest record sits at position 0. The list
        // is read once here, so recordings added while this screen is open do not appear in it.
        list= DBManager.get().getScreenRecordDao().queryBuilder().orderDesc(ScreenRecordDao.Properties.AddTime).list();
        adapter=new ScreenRecordAdapter(list);
    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);
        EmptyView view=new EmptyView(this);
        view.setEmptyText("暂无录屏");
        // The adapter shows this placeholder while the list is empty.
        adapter.setEmptyView(view);

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the cover child view starts playback. Clicks on other child views do
                    // nothing.
                    if (view.getId()== R.id.iv_cover){
                        // A database row can outlive its file, so the path is checked before a
                        // player is launched.
                        if (!new File(ScreenRecordMoreActivity.this.adapter.getItem(position).getPath()).exists()){
                            toastMsg("文件不存在");
                            return;
                        }
                        openVideo(ScreenRecordMoreActivity.this.adapter.getItem(position).getPath());
                    }
            }
        });

    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("我的文件");
    }

    private void openVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(ScreenRecordMoreActivity.this, getApplication().getPackageName()+".provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The read grant lets the receiving player read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "video/*");
        startActivity(intent);
    }

}
