/*
 * Binds the activity_listen_test layout, whose outer view is a ScrollView, to final fields for its
 * ten required children, including a PAGView and two custom progress bars. The inflate overloads
 * build the tree and pass it to bind. bind resolves each id in turn and either throws, naming the
 * first one missing, or passes all ten views to the private constructor.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.widget.CustomProgressBar;
import com.selviro.kenaixin.widget.CustomProgressBar2;

import org.libpag.PAGView;

public final class ActivityListenTestBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class; any other outer view fails
   * there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView db;

  @NonNull
  public final TextView dontHear;

  @NonNull
  public final TextView hear;

  @NonNull
  public final TextView hz;

  @NonNull
  public final PAGView pag;

  /**
   * progress and progress2 are different classes. Each lookup result is cast at assignment, so a
   * view of the wrong class under either id throws ClassCastException.
   */
  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final CustomProgressBar2 progress2;

  @NonNull
  public final ImageView restar;

  @NonNull
  public final TextView tvProgress;

  private ActivityListenTestBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView db, @NonNull TextView dontHear, @NonNull TextView hear,
      @NonNull TextView hz, @NonNull PAGView pag, @NonNull CustomProgressBar progress,
      @NonNull CustomProgressBar2 progress2, @NonNull ImageView restar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.back = back;
    this.db = db;
    this.dontHear = dontHear;
    this.hear = hear;
    this.hz = hz;
    this.pag = pag;
    this.progress = progress;
    this.progress2 = progress2;
    this.restar = restar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent; the parent
    // only supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_listen_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenTestBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported below.
    int id;
    // A failed lookup breaks out of this label past the return, with id still holding the failing
    // id.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.db;
      TextView db = ViewBindings.findChildViewById(rootView, id);
      if (db == null) {
        break missingId;
      }

      id = R.id.dont_hear;
      TextView dontHear = ViewBindings.findChildViewById(rootView, id);
      if (dontHear == null) {
        break missingId;
      }

      id = R.id.hear;
      TextView hear = ViewBindings.findChildViewById(rootView, id);
      if (hear == null) {
        break missingId;
      }

      id = R.id.hz;
      TextView hz = ViewBindings.findChildViewById(rootView, id);
      if (hz == null) {
        break missingId;
      }

      // Example: if back through hz are found but no view has R.id.pag, id stays R.id.pag and the
      // message names it; progress onward are skipped.
      id = R.id.pag;
      PAGView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      id = R.id.progress;
      CustomProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress2;
      CustomProgressBar2 progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.restar;
      ImageView restar = ViewBindings.findChildViewById(rootView, id);
      if (restar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivityListenTestBinding((ScrollView) rootView, back, db, dontHear, hear, hz, pag,
          progress, progress2, restar, tvProgress);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know,
    // and that exception replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
