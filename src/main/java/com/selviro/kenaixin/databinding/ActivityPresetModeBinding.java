/*
 * Binds the views of the activity_preset_mode layout to typed final fields: eight ImageViews, six
 * LinearLayouts and sixteen TextViews. inflate builds the view tree and hands it to bind, which
 * checks all thirty ids one by one in a fixed order. Only when every lookup succeeds does bind
 * call the private constructor; otherwise it throws with the resource name of the first id not
 * found. None of the views is optional, so a tree missing any one of these ids is rejected.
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

public final class ActivityPresetModeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so the layout's top view must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The six apply ImageViews come in pairs numbered 1 and 2 for each prefix (moderate, modsevere,
   * severe); each one has its own id and its own lookup in bind.
   */
  @NonNull
  public final ImageView ivModerateApply1;

  @NonNull
  public final ImageView ivModerateApply2;

  @NonNull
  public final ImageView ivModsevereApply1;

  @NonNull
  public final ImageView ivModsevereApply2;

  /**
   * ivPresetHint is an ImageView, while tvPresetHint2 below is a TextView with a separate id; the
   * two are bound independently.
   */
  @NonNull
  public final ImageView ivPresetHint;

  @NonNull
  public final ImageView ivSevereApply1;

  @NonNull
  public final ImageView ivSevereApply2;

  /**
   * The six LinearLayout fields follow the same prefix and 1/2 numbering as the apply ImageViews
   * and the tv*Mode TextViews. Each is looked up on its own, so nothing in this code ties one view
   * to another.
   */
  @NonNull
  public final LinearLayout llModerateMode1;

  @NonNull
  public final LinearLayout llModerateMode2;

  @NonNull
  public final LinearLayout llModsevereMode1;

  @NonNull
  public final LinearLayout llModsevereMode2;

  @NonNull
  public final LinearLayout llSevereMode1;

  @NonNull
  public final LinearLayout llSevereMode2;

  /**
   * tvMode1 to tvMode3 each have a Db and a Hint companion, nine TextViews in all, bound as
   * separate ids rather than as a list. Adding a fourth mode therefore takes a new field, a
   * constructor argument and a lookup.
   */
  @NonNull
  public final TextView tvMode1;

  @NonNull
  public final TextView tvMode1Db;

  @NonNull
  public final TextView tvMode1Hint;

  @NonNull
  public final TextView tvMode2;

  @NonNull
  public final TextView tvMode2Db;

  @NonNull
  public final TextView tvMode2Hint;

  @NonNull
  public final TextView tvMode3;

  @NonNull
  public final TextView tvMode3Db;

  @NonNull
  public final TextView tvMode3Hint;

  @NonNull
  public final TextView tvModerateMode1;

  @NonNull
  public final TextView tvModerateMode2;

  @NonNull
  public final TextView tvModsevereMode1;

  @NonNull
  public final TextView tvModsevereMode2;

  @NonNull
  public final TextView tvPresetHint2;

  @NonNull
  public final TextView tvSevereMode1;

  @NonNull
  public final TextView tvSevereMode2;

  /**
   * Parameter order must match the call at the end of bind. With sixteen TextView parameters,
   * swapping two such as tvMode1Db and tvMode1Hint still compiles but stores each view in the
   * other's field.
   */
  private ActivityPresetModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivModerateApply1, @NonNull ImageView ivModerateApply2,
      @NonNull ImageView ivModsevereApply1, @NonNull ImageView ivModsevereApply2,
      @NonNull ImageView ivPresetHint, @NonNull ImageView ivSevereApply1,
      @NonNull ImageView ivSevereApply2, @NonNull LinearLayout llModerateMode1,
      @NonNull LinearLayout llModerateMode2, @NonNull LinearLayout llModsevereMode1,
      @NonNull LinearLayout llModsevereMode2, @NonNull LinearLayout llSevereMode1,
      @NonNull LinearLayout llSevereMode2, @NonNull TextView tvMode1, @NonNull TextView tvMode1Db,
      @NonNull TextView tvMode1Hint, @NonNull TextView tvMode2, @NonNull TextView tvMode2Db,
      @NonNull TextView tvMode2Hint, @NonNull TextView tvMode3, @NonNull TextView tvMode3Db,
      @NonNull TextView tvMode3Hint, @NonNull TextView tvModerateMode1,
      @NonNull TextView tvModerateMode2, @NonNull TextView tvModsevereMode1,
      @NonNull TextView tvModsevereMode2, @NonNull TextView tvPresetHint2,
      @NonNull TextView tvSevereMode1, @NonNull TextView tvSevereMode2) {
    this.rootView = rootView;
    this.back = back;
    this.ivModerateApply1 = ivModerateApply1;
    this.ivModerateApply2 = ivModerateApply2;
    this.ivModsevereApply1 = ivModsevereApply1;
    this.ivModsevereApply2 = ivModsevereApply2;
    this.ivPresetHint = ivPresetHint;
    this.ivSevereApply1 = ivSevereApply1;
    this.ivSevereApply2 = ivSevereApply2;
    this.llModerateMode1 = llModerateMode1;
    this.llModerateMode2 = llModerateMode2;
    this.llModsevereMode1 = llModsevereMode1;
    this.llModsevereMode2 = llModsevereMode2;
    this.llSevereMode1 = llSevereMode1;
    this.llSevereMode2 = llSevereMode2;
    this.tvMode1 = tvMode1;
    this.tvMode1Db = tvMode1Db;
    this.tvMode1Hint = tvMode1Hint;
    this.tvMode2 = tvMode2;
    this.tvMode2Db = tvMode2Db;
    this.tvMode2Hint = tvMode2Hint;
    this.tvMode3 = tvMode3;
    this.tvMode3Db = tvMode3Db;
    this.tvMode3Hint = tvMode3Hint;
    this.tvModerateMode1 = tvModerateMode1;
    this.tvModerateMode2 = tvModerateMode2;
    this.tvModsevereMode1 = tvModsevereMode1;
    this.tvModsevereMode2 = tvModsevereMode2;
    this.tvPresetHint2 = tvPresetHint2;
    this.tvSevereMode1 = tvSevereMode1;
    this.tvSevereMode2 = tvSevereMode2;
  }

  /**
   * Gives the same LinearLayout instance on every call; every bound field was found under this
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, as no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; a given
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_preset_mode, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first null; with both back and tv_mode_2
      // absent, only back ends up in the exception.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // id is reassigned before every lookup so that, after a break, it holds exactly the id that
      // failed rather than a later one.
      id = R.id.iv_moderate_apply1;
      ImageView ivModerateApply1 = ViewBindings.findChildViewById(rootView, id);
      if (ivModerateApply1 == null) {
        break missingId;
      }

      id = R.id.iv_moderate_apply2;
      ImageView ivModerateApply2 = ViewBindings.findChildViewById(rootView, id);
      if (ivModerateApply2 == null) {
        break missingId;
      }

      id = R.id.iv_modsevere_apply1;
      ImageView ivModsevereApply1 = ViewBindings.findChildViewById(rootView, id);
      if (ivModsevereApply1 == null) {
        break missingId;
      }

      id = R.id.iv_modsevere_apply2;
      ImageView ivModsevereApply2 = ViewBindings.findChildViewById(rootView, id);
      if (ivModsevereApply2 == null) {
        break missingId;
      }

      id = R.id.iv_preset_hint;
      ImageView ivPresetHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPresetHint == null) {
        break missingId;
      }

      id = R.id.iv_severe_apply1;
      ImageView ivSevereApply1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSevereApply1 == null) {
        break missingId;
      }

      id = R.id.iv_severe_apply2;
      ImageView ivSevereApply2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSevereApply2 == null) {
        break missingId;
      }

      // The R.id constant here is ll_moderate_mode_1, with an underscore before the digit, unlike
      // iv_moderate_apply1 above. Each constant must match the layout's id exactly for its lookup
      // to succeed.
      id = R.id.ll_moderate_mode_1;
      LinearLayout llModerateMode1 = ViewBindings.findChildViewById(rootView, id);
      if (llModerateMode1 == null) {
        break missingId;
      }

      id = R.id.ll_moderate_mode_2;
      LinearLayout llModerateMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llModerateMode2 == null) {
        break missingId;
      }

      id = R.id.ll_modsevere_mode_1;
      LinearLayout llModsevereMode1 = ViewBindings.findChildViewById(rootView, id);
      if (llModsevereMode1 == null) {
        break missingId;
      }

      id = R.id.ll_modsevere_mode_2;
      LinearLayout llModsevereMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llModsevereMode2 == null) {
        break missingId;
      }

      id = R.id.ll_severe_mode_1;
      LinearLayout llSevereMode1 = ViewBindings.findChildViewById(rootView, id);
      if (llSevereMode1 == null) {
        break missingId;
      }

      id = R.id.ll_severe_mode_2;
      LinearLayout llSevereMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llSevereMode2 == null) {
        break missingId;
      }

      // Order within this list only decides which id the exception names; when all thirty views
      // exist, the result is the same whatever the order.
      id = R.id.tv_mode_1;
      TextView tvMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1 == null) {
        break missingId;
      }

      id = R.id.tv_mode_1_db;
      TextView tvMode1Db = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1Db == null) {
        break missingId;
      }

      id = R.id.tv_mode_1_hint;
      TextView tvMode1Hint = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1Hint == null) {
        break missingId;
      }

      id = R.id.tv_mode_2;
      TextView tvMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2 == null) {
        break missingId;
      }

      id = R.id.tv_mode_2_db;
      TextView tvMode2Db = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2Db == null) {
        break missingId;
      }

      id = R.id.tv_mode_2_hint;
      TextView tvMode2Hint = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2Hint == null) {
        break missingId;
      }

      id = R.id.tv_mode_3;
      TextView tvMode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode3 == null) {
        break missingId;
      }

      id = R.id.tv_mode_3_db;
      TextView tvMode3Db = ViewBindings.findChildViewById(rootView, id);
      if (tvMode3Db == null) {
        break missingId;
      }

      id = R.id.tv_mode_3_hint;
      TextView tvMode3Hint = ViewBindings.findChildViewById(rootView, id);
      if (tvMode3Hint == null) {
        break missingId;
      }

      id = R.id.tv_moderate_mode_1;
      TextView tvModerateMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvModerateMode1 == null) {
        break missingId;
      }

      id = R.id.tv_moderate_mode_2;
      TextView tvModerateMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvModerateMode2 == null) {
        break missingId;
      }

      id = R.id.tv_modsevere_mode_1;
      TextView tvModsevereMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvModsevereMode1 == null) {
        break missingId;
      }

      id = R.id.tv_modsevere_mode_2;
      TextView tvModsevereMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvModsevereMode2 == null) {
        break missingId;
      }

      // tv_preset_hint2 has no underscore before its digit, unlike tv_mode_1 and the ll_* ids.
      id = R.id.tv_preset_hint2;
      TextView tvPresetHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetHint2 == null) {
        break missingId;
      }

      id = R.id.tv_severe_mode_1;
      TextView tvSevereMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSevereMode1 == null) {
        break missingId;
      }

      id = R.id.tv_severe_mode_2;
      TextView tvSevereMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSevereMode2 == null) {
        break missingId;
      }

      // All thirty lookups succeeded. The cast throws ClassCastException if rootView is not a
      // LinearLayout, and the arguments follow the constructor's order.
      return new ActivityPresetModeBinding((LinearLayout) rootView, back, ivModerateApply1,
          ivModerateApply2, ivModsevereApply1, ivModsevereApply2, ivPresetHint, ivSevereApply1,
          ivSevereApply2, llModerateMode1, llModerateMode2, llModsevereMode1, llModsevereMode2,
          llSevereMode1, llSevereMode2, tvMode1, tvMode1Db, tvMode1Hint, tvMode2, tvMode2Db,
          tvMode2Hint, tvMode3, tvMode3Db, tvMode3Hint, tvModerateMode1, tvModerateMode2,
          tvModsevereMode1, tvModsevereMode2, tvPresetHint2, tvSevereMode1, tvSevereMode2);
    }
    // Only reached through a break; getResourceName turns the failing id into its full resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
