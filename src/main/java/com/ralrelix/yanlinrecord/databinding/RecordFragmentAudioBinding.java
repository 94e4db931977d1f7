/*
 * Binds the record_fragment_audio layout, giving typed fields for a content frame and five image
 * buttons under a LinearLayout root. inflate creates the tree without attaching it, optionally
 * adds it to the parent, then calls bind. bind checks each required ID in declaration order and
 * throws NullPointerException naming the first one missing.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordFragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container that AudioFragment fills with a feed ad each time it resumes or becomes visible.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAudioChange;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivText2audio;

  private RecordFragmentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivAudioChange,
      @NonNull ImageView ivBack, @NonNull ImageView ivCollection,
      @NonNull ImageView ivDownload, @NonNull ImageView ivText2audio) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAudioChange = ivAudioChange;
    this.ivBack = ivBack;
    this.ivCollection = ivCollection;
    this.ivDownload = ivDownload;
    this.ivText2audio = ivText2audio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentAudioBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_audio_change;
      ImageView ivAudioChange = rootView.findViewById(id);
      if (ivAudioChange == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_text2audio;
      ImageView ivText2audio = rootView.findViewById(id);
      if (ivText2audio == null) {
        break missingId;
      }

      // Every field is non-null here because each null lookup breaks out first; the cast requires
      // the layout root to be a LinearLayout.
      return new RecordFragmentAudioBinding((LinearLayout) rootView, flContent, ivAudioChange,
          ivBack, ivCollection, ivDownload, ivText2audio);
    }
    // For instance, if iv_download is absent, the earlier four lookups succeed, id stays
    // R.id.iv_download, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
