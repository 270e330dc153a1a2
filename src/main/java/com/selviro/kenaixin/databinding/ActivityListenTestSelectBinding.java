/*
 * Gives typed access to the six required children of the activity_listen_test_select layout, under
 * a LinearLayout root. inflate builds the tree and delegates to bind. bind looks up each id,
 * throws naming the first one missing, and otherwise passes all six views to the private
 * constructor, which fills the final fields.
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

public final class ActivityListenTestSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView binaural;

  /**
   * Here left and right are ImageViews, while ActivityInputAudiogramBinding binds R.id.left and
   * R.id.right as TextViews; the type comes from each layout, not from the id.
   */
  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView startTest;

  private ActivityListenTestSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView binaural, @NonNull ImageView left, @NonNull ImageView right,
      @NonNull TextView start, @NonNull TextView startTest) {
    this.rootView = rootView;
    this.back = back;
    this.binaural = binaural;
    this.left = left;
    this.right = right;
    this.start = start;
    this.startTest = startTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenTestSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenTestSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; if attachToParent is true
    // and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_listen_test_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenTestSelectBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported below.
    int id;
    // When a lookup returns null, id keeps that view's id, and the code after this block turns it
    // into the exception message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.binaural;
      ImageView binaural = ViewBindings.findChildViewById(rootView, id);
      if (binaural == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_test;
      TextView startTest = ViewBindings.findChildViewById(rootView, id);
      if (startTest == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityListenTestSelectBinding((LinearLayout) rootView, back, binaural, left,
          right, start, startTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
