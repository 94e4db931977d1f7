/*
 * Hosts the two home tabs as fragments in one container and switches between them with hide and
 * show, so each fragment keeps its views and state while out of sight. initView creates or
 * recovers the fragments, setListener wires the tab labels to showTab and the permission label to
 * PermissionRemoveActivity, and onActivityResult passes one request code on to the screen
 * fragment. The fields hold the two fragments for showTab and onActivityResult, so initView has to
 * run before either is used.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivityMainBinding;
import com.ralrelix.yanlinrecord.fragment.AudioFragment;
import com.ralrelix.yanlinrecord.fragment.ScreenRecordFragment;

/**
 * Home screen: the audio tools and the screen recorder as two tabs, and the permissions entry.
 */
public class MainActivity extends BaseActivity<RecordActivityMainBinding> {
    AudioFragment audioFragment;
    ScreenRecordFragment screenRecordFragment;

    @Override
    protected RecordActivityMainBinding getViewBinding() {
        return RecordActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The "audio" and "screen" tags let fragments restored after the activity is recreated be
        // found again, so new copies are not stacked on top of them.
        audioFragment = (AudioFragment) getSupportFragmentManager().findFragmentByTag("audio");
        screenRecordFragment = (ScreenRecordFragment) getSupportFragmentManager().findFragmentByTag("screen");
        // Both fragments are added in the same transaction, so a missing audio fragment is taken
        // to mean neither exists.
        if (audioFragment == null) {
            audioFragment = new AudioFragment();
            screenRecordFragment = new ScreenRecordFragment();
            // commitNow applies the transaction at once, so the fields point at attached fragments
            // before setListener runs; the screen tab starts hidden, leaving the audio tab shown.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, audioFragment, "audio")
                    .add(R.id.fl_main, screenRecordFragment, "screen")
                    .hide(screenRecordFragment)
                    .commitNow();
        }
    }

    @Override
    public void setListener() {
        binding.tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(audioFragment, screenRecordFragment);
            }
        });
        binding.tvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(screenRecordFragment, audioFragment);
            }
        });
        binding.tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PermissionRemoveActivity.class));
            }
        });
    }

    @Override
    public void setOthers() {
    }

    /**
     * Swaps the visible fragment, then colours the labels: the shown tab gets record_main and the
     * other record_gray. For example, showTab(screenRecordFragment, audioFragment) makes audio
     * false, so tvAudio turns gray and tvScreen turns record_main.
     */
    private void showTab(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commitNow();
        // Compares references, so only the exact instance held in audioFragment counts as the
        // audio tab.
        boolean audio = show == audioFragment;
        binding.tvAudio.setTextColor(getResources().getColor(audio ? R.color.record_main : R.color.record_gray));
        binding.tvScreen.setTextColor(getResources().getColor(audio ? R.color.record_gray : R.color.record_main));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen-capture consent is asked from this activity, so its result is handed on.
        if (requestCode == 10086) {
            screenRecordFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
