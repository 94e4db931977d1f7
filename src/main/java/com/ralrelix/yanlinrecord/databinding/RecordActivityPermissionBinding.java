/*
 * Binds the record_activity_permission layout: one image view and two switches under a
 * LinearLayout root. Each inflate overload inflates the layout and passes the root to bind. bind
 * looks up the three ids in order and either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Switch stRecord;

  @NonNull
  public final Switch stStorage;

  private RecordActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull Switch stRecord, @NonNull Switch stStorage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.stRecord = stRecord;
    this.stStorage = stStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand only when requested,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.record_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was being searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.st_record;
      Switch stRecord = rootView.findViewById(id);
      if (stRecord == null) {
        break missingId;
      }

      id = R.id.st_storage;
      Switch stStorage = rootView.findViewById(id);
      if (stStorage == null) {
        break missingId;
      }

      // All three views were found at this point; the root must be a LinearLayout or the cast
      // throws.
      return new RecordActivityPermissionBinding((LinearLayout) rootView, ivBack, stRecord,
          stStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
