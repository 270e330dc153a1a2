/*
 * Gives typed, final references to the views of the activity_input_audiogram layout, so callers do
 * not repeat id lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves each required child by id and throws at the first one it cannot find. When every
 * child is found, bind hands them all to the private constructor, which sets each field once. Code
 * that already holds an inflated tree can call bind directly.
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

public final class ActivityInputAudiogramBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as LinearLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LineChartView charView;

  @NonNull
  public final LineChartView charViewBg;

  @NonNull
  public final TextView fitting;

  /**
   * Each hzNNNN LinearLayout is paired with an hzNNNNTv TextView found under the same id with a
   * _tv suffix, seven pairs in all.
   */
  @NonNull
  public final LinearLayout hz1000;

  @NonNull
  public final TextView hz1000Tv;

  @NonNull
  public final LinearLayout hz125;

  @NonNull
  public final TextView hz125Tv;

  @NonNull
  public final LinearLayout hz2000;

  @NonNull
  public final TextView hz2000Tv;

  @NonNull
  public final LinearLayout hz250;

  @NonNull
  public final TextView hz250Tv;

  @NonNull
  public final LinearLayout hz4000;

  @NonNull
  public final TextView hz4000Tv;

  @NonNull
  public final LinearLayout hz500;

  @NonNull
  public final TextView hz500Tv;

  @NonNull
  public final LinearLayout hz8000;

  @NonNull
  public final TextView hz8000Tv;

  @NonNull
  public final TextView left;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final TextView right;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null, so the
   * NonNull annotations hold for every field.
   */
  private ActivityInputAudiogramBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LineChartView charView, @NonNull LineChartView charViewBg,
      @NonNull TextView fitting, @NonNull LinearLayout hz1000, @NonNull TextView hz1000Tv,
      @NonNull LinearLayout hz125, @NonNull TextView hz125Tv, @NonNull LinearLayout hz2000,
      @NonNull TextView hz2000Tv, @NonNull LinearLayout hz250, @NonNull TextView hz250Tv,
      @NonNull LinearLayout hz4000, @NonNull TextView hz4000Tv, @NonNull LinearLayout hz500,
      @NonNull TextView hz500Tv, @NonNull LinearLayout hz8000, @NonNull TextView hz8000Tv,
      @NonNull TextView left, @NonNull ImageView reset, @NonNull TextView right) {
    this.rootView = rootView;
    this.back = back;
    this.charView = charView;
    this.charViewBg = charViewBg;
    this.fitting = fitting;
    this.hz1000 = hz1000;
    this.hz1000Tv = hz1000Tv;
    this.hz125 = hz125;
    this.hz125Tv = hz125Tv;
    this.hz2000 = hz2000;
    this.hz2000Tv = hz2000Tv;
    this.hz250 = hz250;
    this.hz250Tv = hz250Tv;
    this.hz4000 = hz4000;
    this.hz4000Tv = hz4000Tv;
    this.hz500 = hz500;
    this.hz500Tv = hz500Tv;
    this.hz8000 = hz8000;
    this.hz8000Tv = hz8000Tv;
    this.left = left;
    this.reset = reset;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputAudiogramBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater generates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputAudiogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of this layout's root, and bind needs the layout's root. The
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_input_audiogram, parent, false);
    // If attachToParent is true, the parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below the root. Each result is cast
   * to the type of its local variable, so a view of another class under a required id throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityInputAudiogramBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported below.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The code
    // after this block runs only on that path, because success returns from inside it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.char_view;
      LineChartView charView = ViewBindings.findChildViewById(rootView, id);
      if (charView == null) {
        break missingId;
      }

      id = R.id.char_view_bg;
      LineChartView charViewBg = ViewBindings.findChildViewById(rootView, id);
      if (charViewBg == null) {
        break missingId;
      }

      // Example: if back, charView and charViewBg are found but no view has R.id.fitting, the
      // block is left with id equal to R.id.fitting, and hz1000 onward are never looked up.
      id = R.id.fitting;
      TextView fitting = ViewBindings.findChildViewById(rootView, id);
      if (fitting == null) {
        break missingId;
      }

      id = R.id.hz1000;
      LinearLayout hz1000 = ViewBindings.findChildViewById(rootView, id);
      if (hz1000 == null) {
        break missingId;
      }

      id = R.id.hz1000_tv;
      TextView hz1000Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz1000Tv == null) {
        break missingId;
      }

      id = R.id.hz125;
      LinearLayout hz125 = ViewBindings.findChildViewById(rootView, id);
      if (hz125 == null) {
        break missingId;
      }

      id = R.id.hz125_tv;
      TextView hz125Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz125Tv == null) {
        break missingId;
      }

      id = R.id.hz2000;
      LinearLayout hz2000 = ViewBindings.findChildViewById(rootView, id);
      if (hz2000 == null) {
        break missingId;
      }

      id = R.id.hz2000_tv;
      TextView hz2000Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz2000Tv == null) {
        break missingId;
      }

      id = R.id.hz250;
      LinearLayout hz250 = ViewBindings.findChildViewById(rootView, id);
      if (hz250 == null) {
        break missingId;
      }

      id = R.id.hz250_tv;
      TextView hz250Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz250Tv == null) {
        break missingId;
      }

      id = R.id.hz4000;
      LinearLayout hz4000 = ViewBindings.findChildViewById(rootView, id);
      if (hz4000 == null) {
        break missingId;
      }

      id = R.id.hz4000_tv;
      TextView hz4000Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz4000Tv == null) {
        break missingId;
      }

      id = R.id.hz500;
      LinearLayout hz500 = ViewBindings.findChildViewById(rootView, id);
      if (hz500 == null) {
        break missingId;
      }

      id = R.id.hz500_tv;
      TextView hz500Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz500Tv == null) {
        break missingId;
      }

      id = R.id.hz8000;
      LinearLayout hz8000 = ViewBindings.findChildViewById(rootView, id);
      if (hz8000 == null) {
        break missingId;
      }

      id = R.id.hz8000_tv;
      TextView hz8000Tv = ViewBindings.findChildViewById(rootView, id);
      if (hz8000Tv == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Several parameters share a type, so the argument order must follow the constructor
      // exactly; a swap would still compile.
      return new ActivityInputAudiogramBinding((LinearLayout) rootView, back, charView, charViewBg,
          fitting, hz1000, hz1000Tv, hz125, hz125Tv, hz2000, hz2000Tv, hz250, hz250Tv, hz4000,
          hz4000Tv, hz500, hz500Tv, hz8000, hz8000Tv, left, reset, right);
    }
    // getResourceName turns the number into a package:type/entry name for the message. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
