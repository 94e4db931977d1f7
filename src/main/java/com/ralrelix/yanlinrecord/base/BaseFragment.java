package com.ralrelix.yanlinrecord.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.utils.function.RuntimePermissionsManager;

/**
 * Fragment counterpart of BaseActivity; onUserVisibleChange tells when the fragment is seen or
 * left, whether by resuming or by being shown and hidden as a tab.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T binding;
    protected RuntimePermissionsManager manager;
    /**
     * True when the fragment is a home tab of this app, which has no screen to go back to.
     */
    protected boolean isNativeChannel = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new manager and binding are made each time the view is created.
        manager = new RuntimePermissionsManager(this);
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run only once the view exists, so they can use binding.
        initView();
        setListener();
        setOthers();
    }

    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract void setListener();

    public abstract void setOthers();

    /**
     * Called with true when the fragment becomes visible to the user and false when it stops being
     * visible. It does nothing unless overridden.
     */
    protected void onUserVisibleChange(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab resumed along with its activity is not reported as visible.
        if (!isHidden()) {
            onUserVisibleChange(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab hidden as it is added changes before its view exists; onResume covers that case.
        if (isResumed()) {
            onUserVisibleChange(!hidden);
        }
    }

    public void toastMsg(final String msg) {
        // After the fragment is detached, the message is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
