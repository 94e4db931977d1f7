/*
 * Gives typed access to ten views of the screen-record layout: a content frame, two image views,
 * two LinearLayout rows with their text views, a RecyclerView, a switch and one more text view,
 * all under a LinearLayout root. Callers reach the views through the public final fields. bind
 * performs every lookup, so if a layout edit drops or renames any of these ids, both bind and
 * inflate throw at runtime instead of leaving a field null.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

/**
 * View references for record_fragment_screen_record.
 */
public final class RecordFragmentScreenRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llQuality;

  @NonNull
  public final RecyclerView recyLupin;

  @NonNull
  public final Switch stStatus;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvScreenMore;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RecordFragmentScreenRecordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack, @NonNull ImageView ivStart,
      @NonNull LinearLayout llMic, @NonNull LinearLayout llQuality,
      @NonNull RecyclerView recyLupin, @NonNull Switch stStatus, @NonNull TextView tvMic,
      @NonNull TextView tvQuality, @NonNull TextView tvScreenMore) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivStart = ivStart;
    this.llMic = llMic;
    this.llQuality = llQuality;
    this.recyLupin = recyLupin;
    this.stStatus = stStatus;
    this.tvMic = tvMic;
    this.tvQuality = tvQuality;
    this.tvScreenMore = tvScreenMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach set to false still lets the parent supply layout
    // parameters for the root; adding the view is left to the next step.
    View root = inflater.inflate(R.layout.record_fragment_screen_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null stops the chain. If a layout lacks both ll_mic
    // and tv_quality, only ll_mic is reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LinearLayout llMic = rootView.findViewById(id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.ll_quality;
      LinearLayout llQuality = rootView.findViewById(id);
      if (llQuality == null) {
        break missingId;
      }

      // The lookup result is assigned to an androidx RecyclerView, so a view of another class
      // under this id makes the assignment throw ClassCastException.
      id = R.id.recy_lupin;
      RecyclerView recyLupin = rootView.findViewById(id);
      if (recyLupin == null) {
        break missingId;
      }

      id = R.id.st_status;
      Switch stStatus = rootView.findViewById(id);
      if (stStatus == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = rootView.findViewById(id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = rootView.findViewById(id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_screen_more;
      TextView tvScreenMore = rootView.findViewById(id);
      if (tvScreenMore == null) {
        break missingId;
      }

      return new RecordFragmentScreenRecordBinding((LinearLayout) rootView, flContent, ivBack,
          ivStart, llMic, llQuality, recyLupin, stStatus, tvMic, tvQuality, tvScreenMore);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
