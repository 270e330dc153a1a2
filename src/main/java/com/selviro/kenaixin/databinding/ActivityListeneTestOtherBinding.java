/*
 * Binds the activity_listene_test_other layout: eleven required children under a LinearLayout
 * root, including an EditText and three nested LinearLayouts. Either inflate path ends in bind.
 * bind resolves the ids in field order, throws on the first one absent, and otherwise builds the
 * binding through the private constructor, whose fields never change afterwards.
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

public final class ActivityListeneTestOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * etTitle is the only EditText here; a view of another class under R.id.et_title makes its
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText etTitle;

  /**
   * llOther, llOver and llSingle are child layouts found below the root, separate from the private
   * root field although they share its type.
   */
  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llOver;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView retest;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvLeftOrRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ActivityListeneTestOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etTitle, @NonNull LinearLayout llOther, @NonNull LinearLayout llOver,
      @NonNull LinearLayout llSingle, @NonNull TextView ok, @NonNull TextView other,
      @NonNull TextView retest, @NonNull TextView time, @NonNull TextView tvLeftOrRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.etTitle = etTitle;
    this.llOther = llOther;
    this.llOver = llOver;
    this.llSingle = llSingle;
    this.ok = ok;
    this.other = other;
    this.retest = retest;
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
  public static ActivityListeneTestOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListeneTestOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets LayoutInflater build the root's layout params, while attachToRoot false
    // keeps the returned view on the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_listene_test_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup still leaves the root attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityListeneTestOtherBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported below.
    int id;
    missingId: {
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

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.retest;
      TextView retest = ViewBindings.findChildViewById(rootView, id);
      if (retest == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Example: if every view up to time is found but nothing has R.id.tv_left_or_right, id holds
      // that id, the message names it, and tv_title is never looked up.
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

      return new ActivityListeneTestOtherBinding((LinearLayout) rootView, back, etTitle, llOther,
          llOver, llSingle, ok, other, retest, time, tvLeftOrRight, tvTitle);
    }
    // getResourceName yields the package:type/entry name for the message; an unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
