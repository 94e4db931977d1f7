// Stand-in for the maker's base library RuntimePermissionsManager: runtime permission checks and requests for an activity or fragment.
package com.base.mclibrary.utils.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionsManager {
    private static final int REQUEST_CODE = 1024;
    private final Activity activity;
    private final Fragment fragment;
    private RequestCallback callback;

    public interface RequestCallback {
        void requestSuccess();

        void requestFailed();
    }

    public RuntimePermissionsManager(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RuntimePermissionsManager(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void workwithPermission(String[] permissions, RequestCallback cb) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            cb.requestSuccess();
            return;
        }
        callback = cb;
        String[] request = missing.toArray(new String[0]);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
        } else {
            fragment.requestPermissions(request, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        RequestCallback cb = callback;
        callback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            cb.requestSuccess();
        } else {
            cb.requestFailed();
        }
    }

    public void showDialog() {
        final Context context = getContext();
        new AlertDialog.Builder(context)
                .setMessage("权限被拒绝，部分功能无法使用，请前往设置开启权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
