/*
 * Lets the user grant or give up the storage and microphone permissions with two switches.
 * onResume sets each switch from the real permission state, so the switches follow changes made
 * elsewhere, including in system settings. Turning a switch on runs the runtime request through
 * manager. Turning it off stores the "removePermission" flag as true and opens the app's system
 * details page, where the user withdraws the permission. setOthers stores the flag as false.
 */
package com.ralrelix.yanlinrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivityPermissionBinding;

public class PermissionRemoveActivity extends BaseActivity<RecordActivityPermissionBinding> {

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.stStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the switch, so checked here means the user is
                // turning storage access on.
                if (binding.stStorage.isChecked()) {
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            binding.stStorage.setChecked(true);
                        }

                        @Override
                        public void requestFailed() {
                            // On refusal the switch is not unchecked here; the next onResume sets
                            // it from the real state.
                            manager.showDialog();
                        }
                    });
                } else {
                    // Withdrawing is left to the user on this app's settings page, opened through
                    // a package URI, and the flag is stored just before leaving.
                    SPUtils.saveBoolean(PermissionRemoveActivity.this, "removePermission", true);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
        binding.stRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the storage switch, for RECORD_AUDIO.
                if (binding.stRecord.isChecked()) {
                    manager.workwithPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            binding.stRecord.setChecked(true);
                        }

                        @Override
                        public void requestFailed() {
                            manager.showDialog();
                        }
                    });
                } else {
                    SPUtils.saveBoolean(PermissionRemoveActivity.this, "removePermission", true);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setOthers() {
        // Clears the flag when the screen is set up, so a true value can only come from a switch
        // turned off after this point.
        SPUtils.saveBoolean(this, "removePermission", false);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the switches show what the user changed in system
        // settings or a refused request.
        if (!manager.checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            binding.stStorage.setChecked(false);
        } else {
            binding.stStorage.setChecked(true);
        }
        if (!manager.checkPermission(new String[]{Manifest.permission.RECORD_AUDIO})) {
            binding.stRecord.setChecked(false);
        } else {
            binding.stRecord.setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected RecordActivityPermissionBinding getViewBinding() {
        return RecordActivityPermissionBinding.inflate(getLayoutInflater());
    }
}
