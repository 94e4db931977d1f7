/*
 * Holds typed references to the four views of the record_activity_main layout, whose root is a
 * LinearLayout. A caller either inflates the layout with one of the inflate overloads or passes an
 * already inflated view to bind. Both paths end in bind, which looks up every required id and only
 * then builds the object through the private constructor. The fields are final and set once, so a
 * binding always refers to the views it was built from.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvScreen;

  private RecordActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMain,
      @NonNull TextView tvAudio, @NonNull TextView tvPermission, @NonNull TextView tvScreen) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.tvAudio = tvAudio;
    this.tvPermission = tvPermission;
    this.tvScreen = tvScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the next step is the only place the root is
    // added to the parent. If attachToParent is true and parent is null, that step throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.record_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing for null, so a break leaves id naming the
    // view that was missing. For example, if tv_permission is absent, the exception names
    // tv_permission, not tv_audio.
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = rootView.findViewById(id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = rootView.findViewById(id);
      if (tvScreen == null) {
        break missingId;
      }

      // Reaching this line means all four views were found; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new RecordActivityMainBinding((LinearLayout) rootView, flMain, tvAudio, tvPermission,
          tvScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
