/*
 * Binds the views of the activity_main layout to typed final fields so callers reach them without
 * their own id lookups. inflate builds the view tree from that layout and hands its root to bind.
 * bind finds each required child by id and either throws at the first one it cannot find or passes
 * them all, with the root, to the private constructor. The root must be a RelativeLayout. Each
 * field is set once there and never changed, so an instance holds the same views as the tree it
 * was bound to.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot; bind casts the root to RelativeLayout before it
   * is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout account;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView accountIconNor;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final RelativeLayout audiometry;

  @NonNull
  public final ImageView audiometryIcon;

  @NonNull
  public final ImageView audiometryIconNor;

  @NonNull
  public final TextView audiometryTv;

  @NonNull
  public final RelativeLayout control;

  @NonNull
  public final ImageView controlIcon;

  @NonNull
  public final ImageView controlIconNor;

  @NonNull
  public final TextView controlTv;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final LinearLayout tab;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout account,
      @NonNull ImageView accountIcon, @NonNull ImageView accountIconNor,
      @NonNull TextView accountTv, @NonNull RelativeLayout audiometry,
      @NonNull ImageView audiometryIcon, @NonNull ImageView audiometryIconNor,
      @NonNull TextView audiometryTv, @NonNull RelativeLayout control,
      @NonNull ImageView controlIcon, @NonNull ImageView controlIconNor, @NonNull TextView controlTv,
      @NonNull FrameLayout mainFragment, @NonNull LinearLayout tab) {
    this.rootView = rootView;
    this.account = account;
    this.accountIcon = accountIcon;
    this.accountIconNor = accountIconNor;
    this.accountTv = accountTv;
    this.audiometry = audiometry;
    this.audiometryIcon = audiometryIcon;
    this.audiometryIconNor = audiometryIconNor;
    this.audiometryTv = audiometryTv;
    this.control = control;
    this.controlIcon = controlIcon;
    this.controlIconNor = controlIconNor;
    this.controlTv = controlTv;
    this.mainFragment = mainFragment;
    this.tab = tab;
  }

  /**
   * Returns the root bind received, narrowed from the View that ViewBinding declares to
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root carries no layout params from a
   * container and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit the parent while
    // leaving the add to the next step; when attachToParent is true, parent must not be null since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a required view is missing the exception comes while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any already built tree. Lookups run in the order below, so with both account_tv and
   * tab absent the message names account_tv. The cast to RelativeLayout happens only after every
   * lookup succeeds, so a root of another class fails with ClassCastException rather than the
   * message below.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // Each break jumps past the return to the code after the block; the block can only end by
    // return or break, so the throw runs only when a lookup failed.
    missingId: {
      id = R.id.account;
      RelativeLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_icon_nor;
      ImageView accountIconNor = ViewBindings.findChildViewById(rootView, id);
      if (accountIconNor == null) {
        break missingId;
      }

      id = R.id.account_tv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.audiometry;
      RelativeLayout audiometry = ViewBindings.findChildViewById(rootView, id);
      if (audiometry == null) {
        break missingId;
      }

      id = R.id.audiometry_icon;
      ImageView audiometryIcon = ViewBindings.findChildViewById(rootView, id);
      if (audiometryIcon == null) {
        break missingId;
      }

      id = R.id.audiometry_icon_nor;
      ImageView audiometryIconNor = ViewBindings.findChildViewById(rootView, id);
      if (audiometryIconNor == null) {
        break missingId;
      }

      id = R.id.audiometry_tv;
      TextView audiometryTv = ViewBindings.findChildViewById(rootView, id);
      if (audiometryTv == null) {
        break missingId;
      }

      id = R.id.control;
      RelativeLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.control_icon;
      ImageView controlIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlIcon == null) {
        break missingId;
      }

      id = R.id.control_icon_nor;
      ImageView controlIconNor = ViewBindings.findChildViewById(rootView, id);
      if (controlIconNor == null) {
        break missingId;
      }

      id = R.id.control_tv;
      TextView controlTv = ViewBindings.findChildViewById(rootView, id);
      if (controlTv == null) {
        break missingId;
      }

      id = R.id.main_fragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, account, accountIcon,
          accountIconNor, accountTv, audiometry, audiometryIcon, audiometryIconNor, audiometryTv,
          control, controlIcon, controlIconNor, controlTv, mainFragment, tab);
    }
    // id still holds the lookup that failed, rendered like "com.selviro.kenaixin:id/tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
