/*
 * Binds the fragment_control layout, whose root is a RelativeLayout, to typed fields for its 27
 * required descendant views. inflate builds the tree and hands the root to bind, which looks up
 * each view by id before calling the private constructor. Two of the fields are VerticalSeekBar
 * instances from the app's own widget package; the rest are platform ImageView, TextView,
 * LinearLayout and RelativeLayout views. Callers that already have an inflated tree call bind
 * directly; others use one of the inflate overloads. A missing view stops binding with an
 * exception naming that view's id, so a partly bound instance is never returned.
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

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.widget.VerticalSeekBar;

public final class FragmentControlBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the view it is given to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView earmuffsType1Iv;

  @NonNull
  public final ImageView earmuffsType1Iv2;

  @NonNull
  public final ImageView earmuffsType2Iv;

  @NonNull
  public final ImageView earmuffsType2Iv2;

  @NonNull
  public final ImageView ivLeftImg;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final ImageView ivRightImg;

  /**
   * leftConnect, leftDisconnect and their right-hand counterparts are distinct views that must all
   * be present. The binding holds every one of them whatever their visibility, since the id lookup
   * also finds hidden views.
   */
  @NonNull
  public final RelativeLayout leftConnect;

  @NonNull
  public final RelativeLayout leftDisconnect;

  @NonNull
  public final TextView leftPower;

  /**
   * The view with this id must be a VerticalSeekBar or a subclass of it. Otherwise the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar leftSeekbar;

  @NonNull
  public final TextView leftValume;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final RelativeLayout rightConnect;

  @NonNull
  public final RelativeLayout rightDisconnect;

  @NonNull
  public final TextView rightPower;

  @NonNull
  public final VerticalSeekBar rightSeekbar;

  @NonNull
  public final TextView rightValume;

  @NonNull
  public final ImageView sceneMode1;

  @NonNull
  public final ImageView sceneMode2;

  @NonNull
  public final ImageView sceneMode3;

  @NonNull
  public final ImageView sceneMode4;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView synchronizeType1Iv;

  @NonNull
  public final ImageView synchronizeType2Iv;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvName;

  /**
   * Private. The arguments arrive in the order bind looks them up, and each is stored in the final
   * field of the same name.
   */
  private FragmentControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView earmuffsType1Iv, @NonNull ImageView earmuffsType1Iv2,
      @NonNull ImageView earmuffsType2Iv, @NonNull ImageView earmuffsType2Iv2,
      @NonNull ImageView ivLeftImg, @NonNull ImageView ivOff, @NonNull ImageView ivRightImg,
      @NonNull RelativeLayout leftConnect, @NonNull RelativeLayout leftDisconnect,
      @NonNull TextView leftPower, @NonNull VerticalSeekBar leftSeekbar,
      @NonNull TextView leftValume, @NonNull LinearLayout llMode,
      @NonNull RelativeLayout rightConnect, @NonNull RelativeLayout rightDisconnect,
      @NonNull TextView rightPower, @NonNull VerticalSeekBar rightSeekbar,
      @NonNull TextView rightValume, @NonNull ImageView sceneMode1, @NonNull ImageView sceneMode2,
      @NonNull ImageView sceneMode3, @NonNull ImageView sceneMode4, @NonNull ImageView setting,
      @NonNull ImageView synchronizeType1Iv, @NonNull ImageView synchronizeType2Iv,
      @NonNull TextView tvMode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.earmuffsType1Iv = earmuffsType1Iv;
    this.earmuffsType1Iv2 = earmuffsType1Iv2;
    this.earmuffsType2Iv = earmuffsType2Iv;
    this.earmuffsType2Iv2 = earmuffsType2Iv2;
    this.ivLeftImg = ivLeftImg;
    this.ivOff = ivOff;
    this.ivRightImg = ivRightImg;
    this.leftConnect = leftConnect;
    this.leftDisconnect = leftDisconnect;
    this.leftPower = leftPower;
    this.leftSeekbar = leftSeekbar;
    this.leftValume = leftValume;
    this.llMode = llMode;
    this.rightConnect = rightConnect;
    this.rightDisconnect = rightDisconnect;
    this.rightPower = rightPower;
    this.rightSeekbar = rightSeekbar;
    this.rightValume = rightValume;
    this.sceneMode1 = sceneMode1;
    this.sceneMode2 = sceneMode2;
    this.sceneMode3 = sceneMode3;
    this.sceneMode4 = sceneMode4;
    this.setting = setting;
    this.synchronizeType1Iv = synchronizeType1Iv;
    this.synchronizeType2Iv = synchronizeType2Iv;
    this.tvMode = tvMode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout, so callers need no cast to use RelativeLayout methods
    // on it.
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment. The root then has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's root, which bind
    // needs. With true it would return the parent instead. The parent is still passed so the
    // root's layout params are generated for it.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, since addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // Must live outside the labeled block so the throw after it can read the last id tried.
    int id;
    // Every lookup below follows the same step: assign id, search, break on null. After a break,
    // id is exactly the failing view's id, and the remaining lookups are skipped.
    missingId: {
      id = R.id.earmuffs_type1_iv;
      // Searches descendants of rootView, not rootView itself, and returns null when the id is
      // absent. A view with the right id but the wrong class fails on this typed assignment
      // instead.
      ImageView earmuffsType1Iv = ViewBindings.findChildViewById(rootView, id);
      if (earmuffsType1Iv == null) {
        break missingId;
      }

      id = R.id.earmuffs_type1_iv2;
      ImageView earmuffsType1Iv2 = ViewBindings.findChildViewById(rootView, id);
      if (earmuffsType1Iv2 == null) {
        break missingId;
      }

      id = R.id.earmuffs_type2_iv;
      ImageView earmuffsType2Iv = ViewBindings.findChildViewById(rootView, id);
      if (earmuffsType2Iv == null) {
        break missingId;
      }

      id = R.id.earmuffs_type2_iv2;
      ImageView earmuffsType2Iv2 = ViewBindings.findChildViewById(rootView, id);
      if (earmuffsType2Iv2 == null) {
        break missingId;
      }

      id = R.id.iv_left_img;
      ImageView ivLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImg == null) {
        break missingId;
      }

      id = R.id.iv_off;
      ImageView ivOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.iv_right_img;
      ImageView ivRightImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImg == null) {
        break missingId;
      }

      id = R.id.left_connect;
      RelativeLayout leftConnect = ViewBindings.findChildViewById(rootView, id);
      if (leftConnect == null) {
        break missingId;
      }

      id = R.id.left_disconnect;
      RelativeLayout leftDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (leftDisconnect == null) {
        break missingId;
      }

      id = R.id.left_power;
      TextView leftPower = ViewBindings.findChildViewById(rootView, id);
      if (leftPower == null) {
        break missingId;
      }

      id = R.id.left_seekbar;
      // The typed lookup requires the found view to be a VerticalSeekBar. A platform SeekBar with
      // this id would not satisfy it.
      VerticalSeekBar leftSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (leftSeekbar == null) {
        break missingId;
      }

      id = R.id.left_valume;
      TextView leftValume = ViewBindings.findChildViewById(rootView, id);
      if (leftValume == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.right_connect;
      RelativeLayout rightConnect = ViewBindings.findChildViewById(rootView, id);
      if (rightConnect == null) {
        break missingId;
      }

      id = R.id.right_disconnect;
      RelativeLayout rightDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (rightDisconnect == null) {
        break missingId;
      }

      id = R.id.right_power;
      TextView rightPower = ViewBindings.findChildViewById(rootView, id);
      if (rightPower == null) {
        break missingId;
      }

      id = R.id.right_seekbar;
      VerticalSeekBar rightSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rightSeekbar == null) {
        break missingId;
      }

      id = R.id.right_valume;
      TextView rightValume = ViewBindings.findChildViewById(rootView, id);
      if (rightValume == null) {
        break missingId;
      }

      id = R.id.scene_mode1;
      ImageView sceneMode1 = ViewBindings.findChildViewById(rootView, id);
      if (sceneMode1 == null) {
        break missingId;
      }

      id = R.id.scene_mode2;
      ImageView sceneMode2 = ViewBindings.findChildViewById(rootView, id);
      if (sceneMode2 == null) {
        break missingId;
      }

      id = R.id.scene_mode3;
      ImageView sceneMode3 = ViewBindings.findChildViewById(rootView, id);
      if (sceneMode3 == null) {
        break missingId;
      }

      id = R.id.scene_mode4;
      ImageView sceneMode4 = ViewBindings.findChildViewById(rootView, id);
      if (sceneMode4 == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.synchronize_type1_iv;
      ImageView synchronizeType1Iv = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeType1Iv == null) {
        break missingId;
      }

      id = R.id.synchronize_type2_iv;
      ImageView synchronizeType2Iv = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeType2Iv == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed. The cast requires the bound tree's root to be a
      // RelativeLayout, or a ClassCastException follows.
      return new FragmentControlBinding((RelativeLayout) rootView, earmuffsType1Iv,
          earmuffsType1Iv2, earmuffsType2Iv, earmuffsType2Iv2, ivLeftImg, ivOff, ivRightImg,
          leftConnect, leftDisconnect, leftPower, leftSeekbar, leftValume, llMode, rightConnect,
          rightDisconnect, rightPower, rightSeekbar, rightValume, sceneMode1, sceneMode2, sceneMode3,
          sceneMode4, setting, synchronizeType1Iv, synchronizeType2Iv, tvMode, tvName);
    }
    // Example: if every view through left_power is found but left_seekbar is absent, the break
    // leaves id equal to R.id.left_seekbar. The lookups for left_valume onward never run, and the
    // message ends with the resource name in the form package:id/left_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
