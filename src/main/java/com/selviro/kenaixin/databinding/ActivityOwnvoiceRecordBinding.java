/*
 * Binds the activity_ownvoice_record layout, rooted in a ConstraintLayout, to fourteen final
 * fields: ImageViews, TextViews, layouts, a HorizontalScrollView, a TimelineView and two plain
 * Views. inflate builds the tree and gives the root to bind. bind looks up every required id in
 * order, throws naming the first missing one, and otherwise passes all views with the root to the
 * private constructor. Fields are fixed once set, so the binding points at the views of the tree
 * it was bound to.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.custonview.TimelineView;

public final class ActivityOwnvoiceRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to ConstraintLayout before it
   * lands here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A nested ConstraintLayout looked up by its own id under the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TimelineView timelineView;

  @NonNull
  public final TextView tvMills;

  @NonNull
  public final TextView tvMms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with id view satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  /**
   * Only bind calls this, once every lookup has returned a non-null view.
   */
  private ActivityOwnvoiceRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout constraintLayout5,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout4, @NonNull TextView ok,
      @NonNull TextView textView14, @NonNull TimelineView timelineView, @NonNull TextView tvMills,
      @NonNull TextView tvMms, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull View view3) {
    this.rootView = rootView;
    this.back = back;
    this.constraintLayout5 = constraintLayout5;
    this.horizontalScrollView = horizontalScrollView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.linearLayout4 = linearLayout4;
    this.ok = ok;
    this.textView14 = textView14;
    this.timelineView = timelineView;
    this.tvMills = tvMills;
    this.tvMms = tvMms;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root has no container layout params and must be attached by the
   * caller.
   */
  @NonNull
  public static ActivityOwnvoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnvoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root for bind even when attaching; the
    // add happens next and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_ownvoice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the add means a missing view throws while the root already sits in parent.
    return bind(root);
  }

  /**
   * Lookups run in the order written, so with tv_mills and view3 both absent the message names
   * tv_mills. Typed lookups cast at assignment: a TextView with id back throws ClassCastException
   * there, not a missing-id error.
   */
  @NonNull
  public static ActivityOwnvoiceRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.timelineView;
      // TimelineView comes from the app's custonview package; like the others, bind fails if it is
      // missing or of another class.
      TimelineView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.tv_mills;
      TextView tvMills = ViewBindings.findChildViewById(rootView, id);
      if (tvMills == null) {
        break missingId;
      }

      id = R.id.tv_mms;
      TextView tvMms = ViewBindings.findChildViewById(rootView, id);
      if (tvMms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after all fourteen lookups succeed, so a root of
      // another class fails here with ClassCastException.
      return new ActivityOwnvoiceRecordBinding((ConstraintLayout) rootView, back,
          constraintLayout5, horizontalScrollView, imageView, linearLayout, linearLayout4, ok,
          textView14, timelineView, tvMills, tvMms, tvTitle, view, view3);
    }
    // id still holds the failed lookup, reported like "com.selviro.kenaixin:id/tv_mills".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
