/*
 * Holds typed references to the views of the record_activity_audio_create layout. inflate inflates
 * the layout without attaching it, adds the root to the parent only on request, and then calls
 * bind. bind looks up each required view in turn, wraps the included title in its own binding, and
 * throws on the first id it cannot find.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

import jaygoo.widget.wlv.WaveLineView;

/** View references for record_activity_audio_create, the voice changer screen. */
public final class RecordActivityAudioCreateBinding implements ViewBinding {
  /**
   * bind casts the layout root to LinearLayout, so the layout must have a LinearLayout at its
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  /**
   * The included title layout, wrapped in its own binding rather than exposed as a plain view.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final Chronometer recordAudioChronometerTime;

  @NonNull
  public final RecyclerView recyData;

  @NonNull
  public final WaveLineView waveLineView;

  private RecordActivityAudioCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivRecord, @NonNull ImageView ivSave,
      @NonNull ImageView ivShare, @NonNull RecordLayoutTitleBinding llTitle,
      @NonNull Chronometer recordAudioChronometerTime, @NonNull RecyclerView recyData,
      @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivRecord = ivRecord;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.llTitle = llTitle;
    this.recordAudioChronometerTime = recordAudioChronometerTime;
    this.recyData = recyData;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityAudioCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityAudioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so the returned root is the
    // layout's own root and never the parent. The parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.record_activity_audio_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityAudioCreateBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Every break jumps past the return to the exception below the block.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // Found as a plain View and then handed to RecordLayoutTitleBinding.bind.
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.record_audio_chronometer_time;
      Chronometer recordAudioChronometerTime = rootView.findViewById(id);
      if (recordAudioChronometerTime == null) {
        break missingId;
      }

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      id = R.id.wave_line_view;
      WaveLineView waveLineView = rootView.findViewById(id);
      if (waveLineView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new RecordActivityAudioCreateBinding((LinearLayout) rootView, flContent, ivRecord,
          ivSave, ivShare, binding_llTitle, recordAudioChronometerTime, recyData, waveLineView);
    }
    // getResourceName gives the "package:type/entry" form, so a missing wave_line_view produces a
    // message ending in "id/wave_line_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
