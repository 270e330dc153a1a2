/*
 * Exposes seven views of the R.layout.activity_test_result tree and its LinearLayout root as typed
 * fields. inflate builds the tree without attaching, optionally adds it to a parent, and passes it
 * to bind. bind looks each view up by id in field order, stops at the first one missing and throws
 * with that id's resource name. The class keeps no other state, and every field is fixed at
 * construction.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

import lecho.lib.hellocharts.view.LineChartView;

public final class ActivityTestResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * charView and charViewBg are two separate LineChartView fields with separate ids. Swapping
   * their constructor arguments would still compile, since both share a type.
   */
  @NonNull
  public final LineChartView charView;

  @NonNull
  public final LineChartView charViewBg;

  @NonNull
  public final TextView fitting;

  @NonNull
  public final TextView leftLevel;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView rightLevel;

  private ActivityTestResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LineChartView charView, @NonNull LineChartView charViewBg, @NonNull TextView fitting,
      @NonNull TextView leftLevel, @NonNull TextView reset, @NonNull TextView rightLevel) {
    this.rootView = rootView;
    this.back = back;
    this.charView = charView;
    this.charViewBg = charViewBg;
    this.fitting = fitting;
    this.leftLevel = leftLevel;
    this.reset = reset;
    this.rightLevel = rightLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root rather than parent. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.char_view;
      // The assignment casts the found view to LineChartView, so an id that belongs to a different
      // widget class throws ClassCastException here, not the missing-view exception.
      LineChartView charView = ViewBindings.findChildViewById(rootView, id);
      if (charView == null) {
        break missingId;
      }

      id = R.id.char_view_bg;
      LineChartView charViewBg = ViewBindings.findChildViewById(rootView, id);
      if (charViewBg == null) {
        break missingId;
      }

      id = R.id.fitting;
      TextView fitting = ViewBindings.findChildViewById(rootView, id);
      if (fitting == null) {
        break missingId;
      }

      id = R.id.left_level;
      TextView leftLevel = ViewBindings.findChildViewById(rootView, id);
      if (leftLevel == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.right_level;
      TextView rightLevel = ViewBindings.findChildViewById(rootView, id);
      if (rightLevel == null) {
        break missingId;
      }

      return new ActivityTestResultBinding((LinearLayout) rootView, back, charView, charViewBg,
          fitting, leftLevel, reset, rightLevel);
    }
    // Example: if back and char_view are found but char_view_bg is not, id still holds
    // R.id.char_view_bg, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
