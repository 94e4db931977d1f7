/*
 * Typed view holder for the record_recy_voice_model layout, exposing a RoundImageView, a
 * LinearLayout and a TextView under a LinearLayout root. It follows the same path as the other
 * bindings: inflate builds the tree, and bind finds iv_logo, ll_audio and tv_name in that order
 * and throws on the first one absent.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.RoundImageView;
import com.ralrelix.yanlinrecord.R;

public final class RecordRecyVoiceModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final TextView tvName;

  private RecordRecyVoiceModelBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivLogo, @NonNull LinearLayout llAudio, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llAudio = llAudio;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordRecyVoiceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordRecyVoiceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the optional addView below is the only place the root joins parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.record_recy_voice_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordRecyVoiceModelBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any missing view breaks out with id still set to its ID, skipping the
    // constructor.
    missingId: {
      id = R.id.iv_logo;
      RoundImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new RecordRecyVoiceModelBinding((LinearLayout) rootView, ivLogo, llAudio, tvName);
    }
    // For example, if iv_logo and ll_audio exist but tv_name does not, id is R.id.tv_name and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
