/*
 * Binds the single-text-view custom toast layout to typed fields. The two inflate methods build
 * the view tree, and bind then looks up the child view by ID. The resulting object gives access to
 * the RelativeLayout root and the toast's TextView.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textToast;

  private ToastCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView textToast) {
    this.rootView = rootView;
    this.textToast = textToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets matching layout params, but it is only
    // attached by the addView below. That call means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a failed lookup break out to the exception code after it, while a
    // successful lookup returns from inside.
    missingId: {
      id = R.id.textToast;
      TextView textToast = ViewBindings.findChildViewById(rootView, id);
      if (textToast == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ToastCustomBinding((RelativeLayout) rootView, textToast);
    }
    // The exception message carries the resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
