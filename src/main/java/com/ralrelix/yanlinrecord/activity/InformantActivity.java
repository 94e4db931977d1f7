/*
 * Shows a fixed list of four speaker voices and returns the tapped row to the caller. The caller
 * passes the current choice as the "position" extra, which only marks that row as selected.
 * Tapping any child view of a row sends back that row's index under the same key with RESULT_OK
 * and closes the screen.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.adapter.InformantAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityInformantBinding;

import java.util.ArrayList;
import java.util.List;

public class InformantActivity extends BaseActivity<RecordActivityInformantBinding> {
    InformantAdapter mAdapter;
    List<Text2AudioBean> audioList;

    @Override
    protected RecordActivityInformantBinding getViewBinding() {
        return RecordActivityInformantBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        initData();
        mAdapter = new InformantAdapter(audioList);
        // Falls back to -1 when the caller sent no position, which is not a valid row index.
        mAdapter.setSelect(getIntent().getIntExtra("position", -1));
    }

    private void initData() {
        // The result is a list index, not the second constructor value, e.g. tapping 度逍遥 returns 2
        // while its value is "3", so the caller must keep this same order.
        audioList = new ArrayList<>();
        audioList.add(new Text2AudioBean(1, "0", "度小美"));
        audioList.add(new Text2AudioBean(1, "1", "度小宇"));
        audioList.add(new Text2AudioBean(1, "3", "度逍遥"));
        audioList.add(new Text2AudioBean(1, "4", "度丫丫"));
    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Any child click returns the row, whichever view inside it was tapped.
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("选择发音人");

    }

}
