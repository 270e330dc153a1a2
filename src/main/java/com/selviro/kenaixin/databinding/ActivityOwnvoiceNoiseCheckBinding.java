/*
 * Binds the activity_ownvoice_noise_check layout, rooted in a ScrollView, to final fields: a back
 * ImageView, a PAGView from libpag, and TextViews named proceed, result and result_tip. inflate
 * builds the tree and hands the root to bind. bind checks the five ids in order and throws for the
 * first one missing; otherwise the private constructor stores the views, which stay fixed
 * afterwards.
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

public final class ActivityOwnvoiceNoiseCheckBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final PAGView pag;

  @NonNull
  public final TextView proceed;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultTip;

  private ActivityOwnvoiceNoiseCheckBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull PAGView pag, @NonNull TextView proceed, @NonNull TextView result,
      @NonNull TextView resultTip) {
    this.rootView = rootView;
    this.back = back;
    this.pag = pag;
    this.proceed = proceed;
    this.result = result;
    this.resultTip = resultTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the caller is left to place getRoot in the view hierarchy.
   */
  @NonNull
  public static ActivityOwnvoiceNoiseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnvoiceNoiseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // needs; parent, if given, only shapes its layout params until addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ownvoice_noise_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id is reported; with result and result_tip both absent, the message
   * names result. A typed lookup that finds a view of the wrong class throws ClassCastException at
   * its assignment, and the ScrollView cast runs only after all lookups pass.
   */
  @NonNull
  public static ActivityOwnvoiceNoiseCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pag;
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

      id = R.id.result_tip;
      TextView resultTip = ViewBindings.findChildViewById(rootView, id);
      if (resultTip == null) {
        break missingId;
      }

      return new ActivityOwnvoiceNoiseCheckBinding((ScrollView) rootView, back, pag, proceed,
          result, resultTip);
    }
    // The message reads like "com.selviro.kenaixin:id/result_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
