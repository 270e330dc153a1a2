/*
 * Wraps one inflated layout tree in an object whose public final fields give typed access to
 * thirty-six of its descendant views, with the root LinearLayout returned by getRoot. Callers
 * either use inflate, which builds the tree from R.layout.activity_scene_mode and hands it to
 * bind, or call bind on a tree they already hold. bind looks up every view by id in a fixed order
 * and throws at the first absent one, so an instance is never built with a view missing. Nothing
 * is reassigned after construction, so each field keeps pointing at the same view for the life of
 * the object.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.widget.MySeekBar;
import com.selviro.kenaixin.widget.StudyBendLine;
import com.selviro.kenaixin.widget.VerticalSeekBar;

/**
 * The constructor is private, so bind is the only place instances are made, and every instance has
 * passed all of its lookups.
 */
public final class ActivitySceneModeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows ViewBinding's View result to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * bass, midrange and treble share one shape of three fields: a LinearLayout, a VerticalSeekBar
   * and a TextView. Each of the nine is resolved from the root by its own id, not through its
   * group's container.
   */
  @NonNull
  public final LinearLayout bass;

  @NonNull
  public final VerticalSeekBar bassSeekbar;

  @NonNull
  public final TextView bassTv;

  @NonNull
  public final StudyBendLine charView;

  @NonNull
  public final RelativeLayout enhancementLl;

  @NonNull
  public final MySeekBar enhancementMsb;

  @NonNull
  public final SwitchButton enhancementSb;

  @NonNull
  public final TextView eqLeft;

  @NonNull
  public final LinearLayout eqMode;

  /**
   * eqMode1 to eqMode4 are four independent fields as far as this class goes. Adding another means
   * a field, a constructor parameter and a lookup in bind, placed in matching positions.
   */
  @NonNull
  public final TextView eqMode1;

  @NonNull
  public final TextView eqMode2;

  @NonNull
  public final TextView eqMode3;

  @NonNull
  public final TextView eqMode4;

  @NonNull
  public final TextView eqRight;

  @NonNull
  public final LinearLayout eqSelect;

  @NonNull
  public final RelativeLayout eqSet;

  @NonNull
  public final ImageView ivEqHint;

  @NonNull
  public final LinearLayout llOrientations;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final LinearLayout midrange;

  @NonNull
  public final VerticalSeekBar midrangeSeekbar;

  @NonNull
  public final TextView midrangeTv;

  @NonNull
  public final ImageView orientationsDirectivity;

  @NonNull
  public final ImageView orientationsFullScope;

  @NonNull
  public final RelativeLayout orientationsLl;

  @NonNull
  public final SwitchButton orientationsSb;

  @NonNull
  public final MySeekBar resuctionMsb;

  @NonNull
  public final SwitchButton resuctionSb;

  /**
   * swithButton is one of four SwitchButton fields, alongside enhancementSb, orientationsSb and
   * resuctionSb. Each is found by its own id, so none depends on the others.
   */
  @NonNull
  public final SwitchButton swithButton;

  @NonNull
  public final LinearLayout treble;

  @NonNull
  public final VerticalSeekBar trebleSeekbar;

  @NonNull
  public final TextView trebleTv;

  @NonNull
  public final TextView tvEqHint2;

  @NonNull
  public final TextView tvNoise;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument as given. The order must match the single call in bind, and many
   * parameters share a type, such as the TextViews, so swapping two would still compile and wire a
   * field to the wrong view.
   */
  private ActivitySceneModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bass, @NonNull VerticalSeekBar bassSeekbar, @NonNull TextView bassTv,
      @NonNull StudyBendLine charView, @NonNull RelativeLayout enhancementLl,
      @NonNull MySeekBar enhancementMsb, @NonNull SwitchButton enhancementSb,
      @NonNull TextView eqLeft, @NonNull LinearLayout eqMode, @NonNull TextView eqMode1,
      @NonNull TextView eqMode2, @NonNull TextView eqMode3, @NonNull TextView eqMode4,
      @NonNull TextView eqRight, @NonNull LinearLayout eqSelect, @NonNull RelativeLayout eqSet,
      @NonNull ImageView ivEqHint, @NonNull LinearLayout llOrientations, @NonNull LinearLayout llSet,
      @NonNull LinearLayout midrange, @NonNull VerticalSeekBar midrangeSeekbar,
      @NonNull TextView midrangeTv, @NonNull ImageView orientationsDirectivity,
      @NonNull ImageView orientationsFullScope, @NonNull RelativeLayout orientationsLl,
      @NonNull SwitchButton orientationsSb, @NonNull MySeekBar resuctionMsb,
      @NonNull SwitchButton resuctionSb, @NonNull SwitchButton swithButton,
      @NonNull LinearLayout treble, @NonNull VerticalSeekBar trebleSeekbar,
      @NonNull TextView trebleTv, @NonNull TextView tvEqHint2, @NonNull TextView tvNoise,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bass = bass;
    this.bassSeekbar = bassSeekbar;
    this.bassTv = bassTv;
    this.charView = charView;
    this.enhancementLl = enhancementLl;
    this.enhancementMsb = enhancementMsb;
    this.enhancementSb = enhancementSb;
    this.eqLeft = eqLeft;
    this.eqMode = eqMode;
    this.eqMode1 = eqMode1;
    this.eqMode2 = eqMode2;
    this.eqMode3 = eqMode3;
    this.eqMode4 = eqMode4;
    this.eqRight = eqRight;
    this.eqSelect = eqSelect;
    this.eqSet = eqSet;
    this.ivEqHint = ivEqHint;
    this.llOrientations = llOrientations;
    this.llSet = llSet;
    this.midrange = midrange;
    this.midrangeSeekbar = midrangeSeekbar;
    this.midrangeTv = midrangeTv;
    this.orientationsDirectivity = orientationsDirectivity;
    this.orientationsFullScope = orientationsFullScope;
    this.orientationsLl = orientationsLl;
    this.orientationsSb = orientationsSb;
    this.resuctionMsb = resuctionMsb;
    this.resuctionSb = resuctionSb;
    this.swithButton = swithButton;
    this.treble = treble;
    this.trebleSeekbar = trebleSeekbar;
    this.trebleTv = trebleTv;
    this.tvEqHint2 = tvEqHint2;
    this.tvNoise = tvNoise;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the object passed to bind, never a new inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and is left unattached
   * for the caller to place.
   */
  @NonNull
  public static ActivitySceneModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout's own root, which bind must
    // receive. parent, if given, only supplies LayoutParams here, and when attachToParent is true
    // it must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_scene_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views from rootView in the same order as the constructor's parameters. Each
   * findChildViewById call searches again below rootView, so a view may sit at any depth under the
   * root, and with duplicate ids the first match found wins. If all are found, the binding is
   * returned; otherwise control falls out of the labelled block. Example: with back and bass
   * present but bass_seekbar absent, the break runs while id holds R.id.bass_seekbar, and that id
   * is reported.
   */
  @NonNull
  public static ActivitySceneModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup and not after, so at any break it still holds the id that
      // failed.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bass;
      LinearLayout bass = ViewBindings.findChildViewById(rootView, id);
      if (bass == null) {
        break missingId;
      }

      id = R.id.bass_seekbar;
      VerticalSeekBar bassSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (bassSeekbar == null) {
        break missingId;
      }

      id = R.id.bass_tv;
      TextView bassTv = ViewBindings.findChildViewById(rootView, id);
      if (bassTv == null) {
        break missingId;
      }

      id = R.id.char_view;
      // The found view is cast to StudyBendLine on assignment. An id that belongs to another class
      // throws ClassCastException here, not the missing-view exception.
      StudyBendLine charView = ViewBindings.findChildViewById(rootView, id);
      if (charView == null) {
        break missingId;
      }

      id = R.id.enhancement_ll;
      RelativeLayout enhancementLl = ViewBindings.findChildViewById(rootView, id);
      if (enhancementLl == null) {
        break missingId;
      }

      id = R.id.enhancement_msb;
      MySeekBar enhancementMsb = ViewBindings.findChildViewById(rootView, id);
      if (enhancementMsb == null) {
        break missingId;
      }

      id = R.id.enhancement_sb;
      SwitchButton enhancementSb = ViewBindings.findChildViewById(rootView, id);
      if (enhancementSb == null) {
        break missingId;
      }

      id = R.id.eq_left;
      TextView eqLeft = ViewBindings.findChildViewById(rootView, id);
      if (eqLeft == null) {
        break missingId;
      }

      id = R.id.eq_mode;
      LinearLayout eqMode = ViewBindings.findChildViewById(rootView, id);
      if (eqMode == null) {
        break missingId;
      }

      id = R.id.eq_mode1;
      TextView eqMode1 = ViewBindings.findChildViewById(rootView, id);
      if (eqMode1 == null) {
        break missingId;
      }

      id = R.id.eq_mode2;
      TextView eqMode2 = ViewBindings.findChildViewById(rootView, id);
      if (eqMode2 == null) {
        break missingId;
      }

      id = R.id.eq_mode3;
      TextView eqMode3 = ViewBindings.findChildViewById(rootView, id);
      if (eqMode3 == null) {
        break missingId;
      }

      id = R.id.eq_mode4;
      TextView eqMode4 = ViewBindings.findChildViewById(rootView, id);
      if (eqMode4 == null) {
        break missingId;
      }

      id = R.id.eq_right;
      TextView eqRight = ViewBindings.findChildViewById(rootView, id);
      if (eqRight == null) {
        break missingId;
      }

      id = R.id.eq_select;
      LinearLayout eqSelect = ViewBindings.findChildViewById(rootView, id);
      if (eqSelect == null) {
        break missingId;
      }

      id = R.id.eq_set;
      RelativeLayout eqSet = ViewBindings.findChildViewById(rootView, id);
      if (eqSet == null) {
        break missingId;
      }

      id = R.id.iv_eq_hint;
      ImageView ivEqHint = ViewBindings.findChildViewById(rootView, id);
      if (ivEqHint == null) {
        break missingId;
      }

      id = R.id.ll_orientations;
      LinearLayout llOrientations = ViewBindings.findChildViewById(rootView, id);
      if (llOrientations == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.midrange;
      LinearLayout midrange = ViewBindings.findChildViewById(rootView, id);
      if (midrange == null) {
        break missingId;
      }

      id = R.id.midrange_seekbar;
      VerticalSeekBar midrangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (midrangeSeekbar == null) {
        break missingId;
      }

      id = R.id.midrange_tv;
      TextView midrangeTv = ViewBindings.findChildViewById(rootView, id);
      if (midrangeTv == null) {
        break missingId;
      }

      id = R.id.orientations_directivity;
      ImageView orientationsDirectivity = ViewBindings.findChildViewById(rootView, id);
      if (orientationsDirectivity == null) {
        break missingId;
      }

      id = R.id.orientations_full_scope;
      ImageView orientationsFullScope = ViewBindings.findChildViewById(rootView, id);
      if (orientationsFullScope == null) {
        break missingId;
      }

      id = R.id.orientations_ll;
      RelativeLayout orientationsLl = ViewBindings.findChildViewById(rootView, id);
      if (orientationsLl == null) {
        break missingId;
      }

      id = R.id.orientations_sb;
      SwitchButton orientationsSb = ViewBindings.findChildViewById(rootView, id);
      if (orientationsSb == null) {
        break missingId;
      }

      id = R.id.resuction_msb;
      MySeekBar resuctionMsb = ViewBindings.findChildViewById(rootView, id);
      if (resuctionMsb == null) {
        break missingId;
      }

      id = R.id.resuction_sb;
      SwitchButton resuctionSb = ViewBindings.findChildViewById(rootView, id);
      if (resuctionSb == null) {
        break missingId;
      }

      id = R.id.swithButton;
      SwitchButton swithButton = ViewBindings.findChildViewById(rootView, id);
      if (swithButton == null) {
        break missingId;
      }

      id = R.id.treble;
      LinearLayout treble = ViewBindings.findChildViewById(rootView, id);
      if (treble == null) {
        break missingId;
      }

      id = R.id.treble_seekbar;
      VerticalSeekBar trebleSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (trebleSeekbar == null) {
        break missingId;
      }

      id = R.id.treble_tv;
      TextView trebleTv = ViewBindings.findChildViewById(rootView, id);
      if (trebleTv == null) {
        break missingId;
      }

      id = R.id.tv_eq_hint2;
      TextView tvEqHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEqHint2 == null) {
        break missingId;
      }

      id = R.id.tv_noise;
      TextView tvNoise = ViewBindings.findChildViewById(rootView, id);
      if (tvNoise == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The root is cast to LinearLayout last, so a
      // root of another class fails with ClassCastException after every child was found.
      return new ActivitySceneModeBinding((LinearLayout) rootView, back, bass, bassSeekbar, bassTv,
          charView, enhancementLl, enhancementMsb, enhancementSb, eqLeft, eqMode, eqMode1, eqMode2,
          eqMode3, eqMode4, eqRight, eqSelect, eqSet, ivEqHint, llOrientations, llSet, midrange,
          midrangeSeekbar, midrangeTv, orientationsDirectivity, orientationsFullScope,
          orientationsLl, orientationsSb, resuctionMsb, resuctionSb, swithButton, treble,
          trebleSeekbar, trebleTv, tvEqHint2, tvNoise, tvTitle);
    }
    // getResourceName gives the id in package:type/entry form, so the bass_seekbar example above
    // yields a message ending in id/bass_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true and makes a layout
    // mismatch fail at binding time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
