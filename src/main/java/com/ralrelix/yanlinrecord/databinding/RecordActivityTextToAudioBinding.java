/*
 * Wraps the record_activity_text_to_audio layout so callers get typed references to its views
 * without repeated lookups. An instance comes either from inflate, which builds the view tree and
 * hands it to bind, or from calling bind on a tree that is already inflated. bind looks up each
 * required view in a fixed order and fails on the first one absent. The title area is wrapped in
 * its own nested RecordLayoutTitleBinding rather than exposed as a plain view, and getRoot returns
 * the LinearLayout the tree hangs from.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.shape.ShapeTextView;
import com.ralrelix.yanlinrecord.R;

public final class RecordActivityTextToAudioBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and reached through getRoot, which ViewBinding
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShiting;

  /**
   * Binding for the included title layout, built by bind from the view carrying ll_title.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final ShapeTextView tvCollection;

  @NonNull
  public final TextView tvFayinren;

  @NonNull
  public final TextView tvYusu;

  private RecordActivityTextToAudioBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull FrameLayout flContent, @NonNull ImageView ivSave,
      @NonNull ImageView ivShiting, @NonNull RecordLayoutTitleBinding llTitle,
      @NonNull ShapeTextView tvCollection, @NonNull TextView tvFayinren, @NonNull TextView tvYusu) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.flContent = flContent;
    this.ivSave = ivSave;
    this.ivShiting = ivShiting;
    this.llTitle = llTitle;
    this.tvCollection = tvCollection;
    this.tvFayinren = tvFayinren;
    this.tvYusu = tvYusu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater size the root with the parent's
    // layout params; the root is added by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_text_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityTextToAudioBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so a break leaves it pointing at the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_shiting;
      ImageView ivShiting = rootView.findViewById(id);
      if (ivShiting == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.tv_collection;
      ShapeTextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_fayinren;
      TextView tvFayinren = rootView.findViewById(id);
      if (tvFayinren == null) {
        break missingId;
      }

      id = R.id.tv_yusu;
      TextView tvYusu = rootView.findViewById(id);
      if (tvYusu == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with ClassCastException.
      return new RecordActivityTextToAudioBinding((LinearLayout) rootView, etContent, flContent,
          ivSave, ivShiting, binding_llTitle, tvCollection, tvFayinren, tvYusu);
    }
    // Reached only by a break; for example, if et_content is found but fl_content is not, id is
    // R.id.fl_content and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
