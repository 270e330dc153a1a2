/*
 * Gives typed access to four views in the tree of R.layout.activity_test_play_tone and to its
 * LinearLayout root. inflate creates the tree and passes it to bind, which resolves back, etDbf,
 * etHz and tvPlay by id in that order. bind throws on the first one absent, so a returned binding
 * never holds a missing view.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

public final class ActivityTestPlayToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * etDbf and etHz are only fetched here; nothing in this class reads or checks their text.
   */
  @NonNull
  public final EditText etDbf;

  @NonNull
  public final EditText etHz;

  @NonNull
  public final TextView tvPlay;

  private ActivityTestPlayToneBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etDbf, @NonNull EditText etHz, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.back = back;
    this.etDbf = etDbf;
    this.etHz = etHz;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPlayToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPlayToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind needs. Attaching is
    // done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_play_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPlayToneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_dbf;
      EditText etDbf = ViewBindings.findChildViewById(rootView, id);
      if (etDbf == null) {
        break missingId;
      }

      id = R.id.et_hz;
      EditText etHz = ViewBindings.findChildViewById(rootView, id);
      if (etHz == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityTestPlayToneBinding((LinearLayout) rootView, back, etDbf, etHz, tvPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
