/*
 * Binds the activity_noise_check layout, whose root is a ScrollView, to final fields for a back
 * ImageView, three TextViews named error, proceed and result, and a PAGView from libpag. inflate
 * builds the tree and passes its root to bind. bind checks each id and either throws for the first
 * missing one or builds the instance through the private constructor.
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

import org.libpag.PAGView;

public final class ActivityNoiseCheckBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView error;

  @NonNull
  public final PAGView pag;

  @NonNull
  public final TextView proceed;

  @NonNull
  public final TextView result;

  private ActivityNoiseCheckBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView error, @NonNull PAGView pag, @NonNull TextView proceed,
      @NonNull TextView result) {
    this.rootView = rootView;
    this.back = back;
    this.error = error;
    this.pag = pag;
    this.proceed = proceed;
    this.result = result;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoiseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflate call so the layout's own root comes back for bind;
   * attaching is done separately and needs a non-null parent.
   */
  @NonNull
  public static ActivityNoiseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_noise_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go back, error, pag, proceed, result; if pag and result are both missing, only pag is
   * reported. The ScrollView cast is applied last, so a root of another type fails with
   * ClassCastException after all five lookups succeed.
   */
  @NonNull
  public static ActivityNoiseCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.pag;
      // The generic lookup is cast to PAGView at this assignment, so a view with id pag of another
      // class throws ClassCastException here rather than giving null.
      PAGView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      id = R.id.proceed;
      TextView proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      return new ActivityNoiseCheckBinding((ScrollView) rootView, back, error, pag, proceed, result);
    }
    // The message reads like "com.selviro.kenaixin:id/pag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
