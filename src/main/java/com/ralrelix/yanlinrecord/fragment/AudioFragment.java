/*
 * Fragment screen that routes its image buttons to four activities, closes the host activity from
 * the back button, and keeps a feed ad in flContent. The view comes from
 * RecordFragmentAudioBinding and is reached through the inherited binding field. setListener wires
 * the clicks, and setOthers hides the back button when isNativeChannel is true. loadAd runs both
 * on resume and whenever the fragment is shown again after being hidden.
 */
package com.ralrelix.yanlinrecord.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.yanlinrecord.activity.AudioCreateActivity;
import com.ralrelix.yanlinrecord.activity.CollectionActivity;
import com.ralrelix.yanlinrecord.activity.DownloadActivity;
import com.ralrelix.yanlinrecord.activity.TextToAudioActivity;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.databinding.RecordFragmentAudioBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

public class AudioFragment extends BaseFragment<RecordFragmentAudioBinding> {
    @Override
    protected RecordFragmentAudioBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return RecordFragmentAudioBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.ivAudioChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AudioCreateActivity.class));
            }
        });
        binding.ivText2audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TextToAudioActivity.class));
            }
        });
        binding.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CollectionActivity.class));
            }
        });
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DownloadActivity.class));
            }
        });
        //点击返回
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void setOthers() {
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE:View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests an ad again, so returning from any of the activities started above
        // refreshes the content frame.
        loadAd();
    }

    private void loadAd()
    {
        // A new Ad_Feed_Utils is created per call; the listener's success callback does nothing,
        // so the only effect is what show_ad does with flContent.
        new Ad_Feed_Utils().show_ad(getActivity(), binding.flContent, "record_home", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd feedAd) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through a fragment transaction calls onHiddenChanged rather than
        // onResume, so this branch covers becoming visible again.
        if (!hidden)
        {
            loadAd();
        }
    }
}
