/*
 * Holds typed references to the views of the record_activity_informant layout: the root, the
 * included title and a RecyclerView. bind checks the two ids in order and throws, naming the first
 * missing one.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

/** View references for the record_activity_informant layout. */
public final class RecordActivityInformantBinding implements ViewBinding {
  /**
   * bind casts the layout root to this type, so that root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final RecyclerView recyData;

  private RecordActivityInformantBinding(@NonNull LinearLayout rootView,
      @NonNull RecordLayoutTitleBinding llTitle, @NonNull RecyclerView recyData) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.recyData = recyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityInformantBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityInformantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without a parent and added by hand, so attachToParent with a null parent would
    // fail.
    View root = inflater.inflate(R.layout.record_activity_informant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityInformantBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it on the missing view.
    int id;
    // A break on either lookup skips the return and reaches the throw after the block.
    missingId: {
      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // The title view is bound only after the null check above it has passed.
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      return new RecordActivityInformantBinding((LinearLayout) rootView, binding_llTitle, recyData);
    }
    // getResourceName turns the id into its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
