/*
 * Binds the tree of R.layout.activity_splash to typed fields. inflate builds the tree and passes
 * it to bind, which finds eight child views by id and takes the root ScrollView itself as both
 * rootView and rl. bind stops at the first absent view and throws, so every field of a returned
 * instance refers to a real view.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView connect;

  @NonNull
  public final ImageView connectLogo;

  @NonNull
  public final TextView demoMode;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView policySel;

  /**
   * rl and rootView hold the same ScrollView object, so rl and getRoot() are interchangeable.
   */
  @NonNull
  public final ScrollView rl;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvPolicy;

  private ActivitySplashBinding(@NonNull ScrollView rootView, @NonNull TextView connect,
      @NonNull ImageView connectLogo, @NonNull TextView demoMode, @NonNull ImageView imgBack,
      @NonNull LinearLayout ll, @NonNull ImageView policySel, @NonNull ScrollView rl,
      @NonNull LinearLayout titleBar, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.connect = connect;
    this.connectLogo = connectLogo;
    this.demoMode = demoMode;
    this.imgBack = imgBack;
    this.ll = ll;
    this.policySel = policySel;
    this.rl = rl;
    this.titleBar = titleBar;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the returned root is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root, which bind must
    // receive. The addView below does the attaching instead and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_logo;
      ImageView connectLogo = ViewBindings.findChildViewById(rootView, id);
      if (connectLogo == null) {
        break missingId;
      }

      id = R.id.demo_mode;
      TextView demoMode = ViewBindings.findChildViewById(rootView, id);
      if (demoMode == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.policy_sel;
      ImageView policySel = ViewBindings.findChildViewById(rootView, id);
      if (policySel == null) {
        break missingId;
      }

      // There is no lookup or null check here because rl is the root itself, which
      // findChildViewById searches below and would not return. A root that is not a ScrollView
      // throws ClassCastException at this point, before title_bar is checked.
      ScrollView rl = (ScrollView) rootView;

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ScrollView) rootView, connect, connectLogo, demoMode,
          imgBack, ll, policySel, rl, titleBar, tvPolicy);
    }
    // Reports the full resource name of the id held at the break, such as the title_bar entry when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
