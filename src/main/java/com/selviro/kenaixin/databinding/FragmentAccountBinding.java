/*
 * Binds the fragment_account layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up twenty required descendant views by id and passes
 * them, with the root, to the private constructor. A caller holding an already inflated tree can
 * call bind directly. If any required view is absent, no instance is created and bind throws
 * instead.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Root of the tree. It is kept private and exposed only through getRoot, which is the one method
   * ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final LinearLayout account;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout aifitLl;

  @NonNull
  public final ImageView avator;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView genders;

  @NonNull
  public final LinearLayout guidelines;

  @NonNull
  public final LinearLayout historicalAudiograms;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout informationLl;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llAmbientAware;

  @NonNull
  public final LinearLayout llHaTouchControl;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout ownreduceLl;

  @NonNull
  public final Switch sbAmbientAware;

  @NonNull
  public final Switch sbHaTouchControl;

  @NonNull
  public final LinearLayout settings;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * view found in the tree.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutUs,
      @NonNull LinearLayout account, @NonNull TextView age, @NonNull LinearLayout aifitLl,
      @NonNull ImageView avator, @NonNull LinearLayout contactUs, @NonNull ImageView edit,
      @NonNull TextView genders, @NonNull LinearLayout guidelines,
      @NonNull LinearLayout historicalAudiograms, @NonNull LinearLayout info,
      @NonNull LinearLayout informationLl, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llAmbientAware, @NonNull LinearLayout llHaTouchControl,
      @NonNull TextView name, @NonNull LinearLayout ownreduceLl, @NonNull Switch sbAmbientAware,
      @NonNull Switch sbHaTouchControl, @NonNull LinearLayout settings) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.account = account;
    this.age = age;
    this.aifitLl = aifitLl;
    this.avator = avator;
    this.contactUs = contactUs;
    this.edit = edit;
    this.genders = genders;
    this.guidelines = guidelines;
    this.historicalAudiograms = historicalAudiograms;
    this.info = info;
    this.informationLl = informationLl;
    this.ivArrow = ivArrow;
    this.llAmbientAware = llAmbientAware;
    this.llHaTouchControl = llHaTouchControl;
    this.name = name;
    this.ownreduceLl = ownreduceLl;
    this.sbAmbientAware = sbAmbientAware;
    this.sbHaTouchControl = sbHaTouchControl;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached; the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so the returned view is the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out on null, so only the first missing view is reported
    // and later ones are not searched. Success returns from inside the block and skips the throw.
    missingId: {
      id = R.id.about_us;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that id. Its generic result is cast on assignment, so a view of another type with this id
      // raises ClassCastException rather than yielding null.
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account;
      LinearLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.aifit_ll;
      LinearLayout aifitLl = ViewBindings.findChildViewById(rootView, id);
      if (aifitLl == null) {
        break missingId;
      }

      id = R.id.avator;
      ImageView avator = ViewBindings.findChildViewById(rootView, id);
      if (avator == null) {
        break missingId;
      }

      id = R.id.contact_us;
      LinearLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.genders;
      TextView genders = ViewBindings.findChildViewById(rootView, id);
      if (genders == null) {
        break missingId;
      }

      id = R.id.guidelines;
      LinearLayout guidelines = ViewBindings.findChildViewById(rootView, id);
      if (guidelines == null) {
        break missingId;
      }

      id = R.id.historical_audiograms;
      LinearLayout historicalAudiograms = ViewBindings.findChildViewById(rootView, id);
      if (historicalAudiograms == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.information_ll;
      LinearLayout informationLl = ViewBindings.findChildViewById(rootView, id);
      if (informationLl == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_ambient_aware;
      LinearLayout llAmbientAware = ViewBindings.findChildViewById(rootView, id);
      if (llAmbientAware == null) {
        break missingId;
      }

      id = R.id.ll_ha_touch_control;
      LinearLayout llHaTouchControl = ViewBindings.findChildViewById(rootView, id);
      if (llHaTouchControl == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ownreduce_ll;
      LinearLayout ownreduceLl = ViewBindings.findChildViewById(rootView, id);
      if (ownreduceLl == null) {
        break missingId;
      }

      id = R.id.sb_ambient_aware;
      Switch sbAmbientAware = ViewBindings.findChildViewById(rootView, id);
      if (sbAmbientAware == null) {
        break missingId;
      }

      id = R.id.sb_ha_touch_control;
      Switch sbHaTouchControl = ViewBindings.findChildViewById(rootView, id);
      if (sbHaTouchControl == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree with a different root type fails here even when
      // all twenty children were found.
      return new FragmentAccountBinding((LinearLayout) rootView, aboutUs, account, age, aifitLl,
          avator, contactUs, edit, genders, guidelines, historicalAudiograms, info, informationLl,
          ivArrow, llAmbientAware, llHaTouchControl, name, ownreduceLl, sbAmbientAware,
          sbHaTouchControl, settings);
    }
    // Example: if about_us and account are found but age is not, id still equals R.id.age.
    // getResourceName then gives a qualified name such as com.selviro.kenaixin:id/age for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
