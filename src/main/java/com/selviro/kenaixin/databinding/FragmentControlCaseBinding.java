/*
 * Holds typed references to every required child view of the fragment_control_case layout so
 * callers do not look views up by id themselves. Control runs one way: either inflate method
 * builds the view tree from the layout and hands its root to bind, which looks up each child by id
 * and, only if all are found, passes them with the root to the private constructor. Code that
 * already has an inflated view can call bind directly. The finished binding is immutable, and
 * getRoot exposes the root that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.custonview.CircularProgressView;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * one binding always refers to one fixed view tree.
 */
public final class FragmentControlCaseBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; it is reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is non-null because bind builds the binding only after
   * each of its lookups returned a view.
   */
  @NonNull
  public final CircularProgressView circularblue;

  @NonNull
  public final CircularProgressView circulargreen;

  @NonNull
  public final CircularProgressView circularyellow;

  @NonNull
  public final ConstraintLayout clInfos;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Guidelines are looked up and checked like any other child, so removing one from the layout
   * makes bind fail.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgDate;

  @NonNull
  public final ImageView imgEditAudio;

  @NonNull
  public final ImageView imgEditClock;

  @NonNull
  public final ImageView imgEditMore;

  @NonNull
  public final ImageView imgEditNeck;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgNeck;

  @NonNull
  public final ImageView imgUpload;

  @NonNull
  public final ImageView imgWallpaper;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final LinearLayout llCase;

  @NonNull
  public final LinearLayout llEarphone;

  @NonNull
  public final LinearLayout llPlan;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView pointBlue;

  @NonNull
  public final TextView pointGreen;

  @NonNull
  public final TextView pointYellow;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvDura;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNeckmovement;

  @NonNull
  public final TextView tvSteps;

  /**
   * Performs no checks of its own; it relies on bind having verified each argument, and takes the
   * 40 child views in exactly the order bind looks them up.
   */
  private FragmentControlCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView circularblue, @NonNull CircularProgressView circulargreen,
      @NonNull CircularProgressView circularyellow, @NonNull ConstraintLayout clInfos,
      @NonNull ConstraintLayout constraintLayout3, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull ImageView imgAdd, @NonNull ImageView imgAudio,
      @NonNull ImageView imgCall, @NonNull ImageView imgClock, @NonNull ImageView imgDate,
      @NonNull ImageView imgEditAudio, @NonNull ImageView imgEditClock,
      @NonNull ImageView imgEditMore, @NonNull ImageView imgEditNeck, @NonNull ImageView imgMore,
      @NonNull ImageView imgNeck, @NonNull ImageView imgUpload, @NonNull ImageView imgWallpaper,
      @NonNull ImageView ivOff, @NonNull LinearLayout llCase, @NonNull LinearLayout llEarphone,
      @NonNull LinearLayout llPlan, @NonNull LinearLayout llTitle, @NonNull TextView pointBlue,
      @NonNull TextView pointGreen, @NonNull TextView pointYellow, @NonNull TextView textView9,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tvCadence,
      @NonNull TextView tvDura, @NonNull TextView tvName, @NonNull TextView tvNeckmovement,
      @NonNull TextView tvSteps) {
    this.rootView = rootView;
    this.circularblue = circularblue;
    this.circulargreen = circulargreen;
    this.circularyellow = circularyellow;
    this.clInfos = clInfos;
    this.constraintLayout3 = constraintLayout3;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imgAdd = imgAdd;
    this.imgAudio = imgAudio;
    this.imgCall = imgCall;
    this.imgClock = imgClock;
    this.imgDate = imgDate;
    this.imgEditAudio = imgEditAudio;
    this.imgEditClock = imgEditClock;
    this.imgEditMore = imgEditMore;
    this.imgEditNeck = imgEditNeck;
    this.imgMore = imgMore;
    this.imgNeck = imgNeck;
    this.imgUpload = imgUpload;
    this.imgWallpaper = imgWallpaper;
    this.ivOff = ivOff;
    this.llCase = llCase;
    this.llEarphone = llEarphone;
    this.llPlan = llPlan;
    this.llTitle = llTitle;
    this.pointBlue = pointBlue;
    this.pointGreen = pointGreen;
    this.pointYellow = pointYellow;
    this.textView9 = textView9;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvCadence = tvCadence;
    this.tvDura = tvDura;
    this.tvName = tvName;
    this.tvNeckmovement = tvNeckmovement;
    this.tvSteps = tvSteps;
  }

  /**
   * Required by ViewBinding; the caller uses this as the top-level view, for example to attach it
   * or return it as a fragment's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root belongs to no parent and the caller must
   * add it to the hierarchy.
   */
  @NonNull
  public static FragmentControlCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly for
   * addView.
   */
  @NonNull
  public static FragmentControlCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the parent only
    // supplies context for layout parameters here; the actual attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_control_case, parent, false);
    if (attachToParent) {
      // addView without an index places the root after the parent's existing children.
      parent.addView(root);
    }
    // The lookups and checks all happen in bind, so both inflate variants fail in the same way
    // when the layout lacks a required view.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so only one missing id is
   * ever reported per call, even if several are absent.
   */
  @NonNull
  public static FragmentControlCaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    // Every break leaves the block before the return, so the code after the block runs only on
    // failure, with id still holding the id that was just tried. Example: if circularblue is found
    // but circulargreen is not, id equals R.id.circulargreen when control leaves the block, and
    // the message names that view.
    missingId: {
      // id is reassigned before each lookup, which is what keeps it pointing at the view that
      // failed.
      id = R.id.circularblue;
      // The result type is inferred from this local variable, so a view that has the right id but
      // a different class fails here with a ClassCastException rather than with the missing-view
      // message.
      CircularProgressView circularblue = ViewBindings.findChildViewById(rootView, id);
      if (circularblue == null) {
        break missingId;
      }

      id = R.id.circulargreen;
      CircularProgressView circulargreen = ViewBindings.findChildViewById(rootView, id);
      if (circulargreen == null) {
        break missingId;
      }

      id = R.id.circularyellow;
      CircularProgressView circularyellow = ViewBindings.findChildViewById(rootView, id);
      if (circularyellow == null) {
        break missingId;
      }

      // Layout ids use underscores, such as cl_infos, while the fields use camel case, so a
      // renamed id must be changed in the layout and in this lookup together.
      id = R.id.cl_infos;
      ConstraintLayout clInfos = ViewBindings.findChildViewById(rootView, id);
      if (clInfos == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_audio;
      ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_call;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.img_date;
      ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
      if (imgDate == null) {
        break missingId;
      }

      id = R.id.img_edit_audio;
      ImageView imgEditAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgEditAudio == null) {
        break missingId;
      }

      id = R.id.img_edit_clock;
      ImageView imgEditClock = ViewBindings.findChildViewById(rootView, id);
      if (imgEditClock == null) {
        break missingId;
      }

      id = R.id.img_edit_more;
      ImageView imgEditMore = ViewBindings.findChildViewById(rootView, id);
      if (imgEditMore == null) {
        break missingId;
      }

      id = R.id.img_edit_neck;
      ImageView imgEditNeck = ViewBindings.findChildViewById(rootView, id);
      if (imgEditNeck == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_neck;
      ImageView imgNeck = ViewBindings.findChildViewById(rootView, id);
      if (imgNeck == null) {
        break missingId;
      }

      id = R.id.img_upload;
      ImageView imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.img_wallpaper;
      ImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper == null) {
        break missingId;
      }

      // Lookups under different prefixes are treated alike; this one is simply the last ImageView
      // checked before the LinearLayout group.
      id = R.id.iv_off;
      ImageView ivOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.ll_case;
      LinearLayout llCase = ViewBindings.findChildViewById(rootView, id);
      if (llCase == null) {
        break missingId;
      }

      id = R.id.ll_earphone;
      LinearLayout llEarphone = ViewBindings.findChildViewById(rootView, id);
      if (llEarphone == null) {
        break missingId;
      }

      id = R.id.ll_plan;
      LinearLayout llPlan = ViewBindings.findChildViewById(rootView, id);
      if (llPlan == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.point_blue;
      TextView pointBlue = ViewBindings.findChildViewById(rootView, id);
      if (pointBlue == null) {
        break missingId;
      }

      id = R.id.point_green;
      TextView pointGreen = ViewBindings.findChildViewById(rootView, id);
      if (pointGreen == null) {
        break missingId;
      }

      id = R.id.point_yellow;
      TextView pointYellow = ViewBindings.findChildViewById(rootView, id);
      if (pointYellow == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_cadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tv_dura;
      TextView tvDura = ViewBindings.findChildViewById(rootView, id);
      if (tvDura == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_neckmovement;
      TextView tvNeckmovement = ViewBindings.findChildViewById(rootView, id);
      if (tvNeckmovement == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 40 views were found.
      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      // The cast of rootView succeeds only if the layout's root element is a ConstraintLayout, and
      // it happens after all lookups, so a wrong root type is reported only when every child
      // exists. The arguments must follow the constructor's parameter order, because many share a
      // type and a swap would still compile.
      return new FragmentControlCaseBinding((ConstraintLayout) rootView, circularblue, circulargreen,
          circularyellow, clInfos, constraintLayout3, guideline7, guideline8, imgAdd, imgAudio,
          imgCall, imgClock, imgDate, imgEditAudio, imgEditClock, imgEditMore, imgEditNeck, imgMore,
          imgNeck, imgUpload, imgWallpaper, ivOff, llCase, llEarphone, llPlan, llTitle, pointBlue,
          pointGreen, pointYellow, textView9, tv1, tv2, tv3, tv4, tv5, tv6, tvCadence, tvDura,
          tvName, tvNeckmovement, tvSteps);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and of both
    // inflate variants never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
