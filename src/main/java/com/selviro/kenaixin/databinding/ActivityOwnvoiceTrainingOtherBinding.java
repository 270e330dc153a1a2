/*
 * Binds the views of the activity_ownvoice_training_other layout to typed final fields, so callers
 * can reach them without their own lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up nine required ids in a fixed order. If all are found, it fills
 * every field through the private constructor; otherwise it throws, naming the first id not found.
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

public final class ActivityOwnvoiceTrainingOtherBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the given view to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llOver;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvLeftOrRight;

  @NonNull
  public final TextView tvTitle;

  private ActivityOwnvoiceTrainingOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull EditText etTitle, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llOver, @NonNull LinearLayout llSingle, @NonNull TextView ok,
      @NonNull TextView time, @NonNull TextView tvLeftOrRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.etTitle = etTitle;
    this.llOther = llOther;
    this.llOver = llOver;
    this.llSingle = llSingle;
    this.ok = ok;
    this.time = time;
    this.tvLeftOrRight = tvLeftOrRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnvoiceTrainingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnvoiceTrainingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root. A non-null
    // parent still supplies its layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ownvoice_training_other, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnvoiceTrainingOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so if both et_title and time are
      // absent, only et_title is reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_over;
      LinearLayout llOver = ViewBindings.findChildViewById(rootView, id);
      if (llOver == null) {
        break missingId;
      }

      id = R.id.ll_single;
      LinearLayout llSingle = ViewBindings.findChildViewById(rootView, id);
      if (llSingle == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_left_or_right;
      TextView tvLeftOrRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftOrRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityOwnvoiceTrainingOtherBinding((LinearLayout) rootView, back, etTitle,
          llOther, llOver, llSingle, ok, time, tvLeftOrRight, tvTitle);
    }
    // Reached only by a break, with id still set to the failing lookup, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
