/*
 * Base screen that builds its layout through a ViewBinding before any of the three hooks run. It
 * also provides a toast that works from any thread, a shared non-cancelable loading dialog and a
 * network check. Permission results are passed on to the RuntimePermissionsManager created at the
 * start of onCreate.
 */
package com.ralrelix.yanlinrecord.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.utils.function.RuntimePermissionsManager;

/**
 * Inflates the screen's binding, then calls initView, setListener and setOthers in that order.
 */
public abstract class BaseActivity<T extends ViewBinding> extends FragmentActivity {
    protected T binding;
    /**
     * Created before the hooks run, so initView and later hooks can already use it for permission
     * requests.
     */
    protected RuntimePermissionsManager manager;
    /**
     * Created on the first showLoading and reused after that.
     */
    private Dialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before getViewBinding, so the manager exists even while the layout is still being
        // made.
        manager = new RuntimePermissionsManager(this);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        initView();
        setListener();
        setOthers();
    }

    protected abstract T getViewBinding();

    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    /**
     * Posts to the UI thread, so worker threads such as a network callback can call it.
     */
    public void toastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike dismissLoading, this touches the dialog directly, so it must be called on the main
     * thread.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
            // Not cancelable: the dialog stays until dismissLoading closes it.
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checks make dismissing before any show, or twice in a row, a no-op.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    public boolean checkNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the manager can complete the request it started.
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
