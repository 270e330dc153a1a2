/*
 * Binds the activity_login layout, a LinearLayout root with fourteen required children. Ten are
 * TextViews, and there is one EditText, one ImageView and two nested LinearLayouts. The inflate
 * overloads build the tree and call bind. bind checks each id in field order and either throws,
 * naming the first one missing, or constructs the binding, whose final fields stay fixed.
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

/**
 * The constructor is private, so instances come only from bind, and no instance holds a null view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout codeLl;

  /**
   * edit is the only EditText; a view of another class under R.id.edit makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView getCaptha;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView policySel;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView traveler;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Parameter order matches field order and the lookup order in bind. With fourteen views of only
   * four types, swapping two arguments of the same type would compile but store each view in the
   * other's field.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout codeLl, @NonNull EditText edit, @NonNull TextView error,
      @NonNull TextView getCaptha, @NonNull LinearLayout llAgree, @NonNull TextView next,
      @NonNull TextView number, @NonNull ImageView policySel, @NonNull TextView resend,
      @NonNull TextView traveler, @NonNull TextView tvHint, @NonNull TextView tvLoginHint,
      @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.address = address;
    this.codeLl = codeLl;
    this.edit = edit;
    this.error = error;
    this.getCaptha = getCaptha;
    this.llAgree = llAgree;
    this.next = next;
    this.number = number;
    this.policySel = policySel;
    this.resend = resend;
    this.traveler = traveler;
    this.tvHint = tvHint;
    this.tvLoginHint = tvLoginHint;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; when
    // requested, attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block and is reported below.
    int id;
    // The exception below is reached only by breaking out of this block, with id still set to the
    // id of the view that was not found.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = ViewBindings.findChildViewById(rootView, id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.get_captha;
      TextView getCaptha = ViewBindings.findChildViewById(rootView, id);
      if (getCaptha == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Example: if the first eight views are found but R.id.policy_sel is absent, the block is
      // left here with id equal to R.id.policy_sel, and resend through tv_policy are never looked
      // up.
      id = R.id.policy_sel;
      ImageView policySel = ViewBindings.findChildViewById(rootView, id);
      if (policySel == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.traveler;
      TextView traveler = ViewBindings.findChildViewById(rootView, id);
      if (traveler == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, address, codeLl, edit, error,
          getCaptha, llAgree, next, number, policySel, resend, traveler, tvHint, tvLoginHint,
          tvPolicy);
    }
    // getResourceName gives the package:type/entry name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
