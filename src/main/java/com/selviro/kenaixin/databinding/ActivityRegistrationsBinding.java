/*
 * Binds the views of the activity_registrations layout, whose root is a ScrollView, to typed final
 * fields: six LinearLayouts, two ImageViews and thirteen TextViews. inflate builds the tree and
 * passes it to bind, which looks up twenty-one ids in a fixed order. bind constructs the binding
 * only when all of them are found; otherwise it throws, naming the first missing id.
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

public final class ActivityRegistrationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ScrollView, so a tree with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * age and ageTv are two distinct ids of different types, a LinearLayout and a TextView, and both
   * must be present.
   */
  @NonNull
  public final LinearLayout age;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final LinearLayout avatar;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancelAccount;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView genderTv;

  /**
   * genders (a LinearLayout) and genderTv (a TextView) differ in spelling as well as type; each is
   * looked up by its own R.id constant.
   */
  @NonNull
  public final LinearLayout genders;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final LinearLayout mobile;

  @NonNull
  public final TextView nicknameTv;

  /**
   * nikename is spelled this way in both the field and R.id.nikename, while nicknameTv uses
   * R.id.nickname_tv; the two spellings are distinct ids that must both exist.
   */
  @NonNull
  public final LinearLayout nikename;

  /**
   * Each of the four required* TextViews has its own id and lookup; none of them is optional.
   */
  @NonNull
  public final TextView requiredAge;

  @NonNull
  public final TextView requiredGender;

  @NonNull
  public final TextView requiredLocation;

  @NonNull
  public final TextView requiredNickname;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMobile;

  /**
   * Parameter order must match the call at the end of bind. With thirteen TextView parameters,
   * swapping, say, ageTv and genderTv still compiles but puts each view in the wrong field.
   */
  private ActivityRegistrationsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout age,
      @NonNull TextView ageTv, @NonNull LinearLayout avatar, @NonNull ImageView avatarIv,
      @NonNull ImageView back, @NonNull TextView cancelAccount, @NonNull TextView finish,
      @NonNull TextView genderTv, @NonNull LinearLayout genders, @NonNull LinearLayout location,
      @NonNull TextView locationTv, @NonNull LinearLayout mobile, @NonNull TextView nicknameTv,
      @NonNull LinearLayout nikename, @NonNull TextView requiredAge,
      @NonNull TextView requiredGender, @NonNull TextView requiredLocation,
      @NonNull TextView requiredNickname, @NonNull TextView title, @NonNull TextView tvId,
      @NonNull TextView tvMobile) {
    this.rootView = rootView;
    this.age = age;
    this.ageTv = ageTv;
    this.avatar = avatar;
    this.avatarIv = avatarIv;
    this.back = back;
    this.cancelAccount = cancelAccount;
    this.finish = finish;
    this.genderTv = genderTv;
    this.genders = genders;
    this.location = location;
    this.locationTv = locationTv;
    this.mobile = mobile;
    this.nicknameTv = nicknameTv;
    this.nikename = nikename;
    this.requiredAge = requiredAge;
    this.requiredGender = requiredGender;
    this.requiredLocation = requiredLocation;
    this.requiredNickname = requiredNickname;
    this.title = title;
    this.tvId = tvId;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the ScrollView itself; a given parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_registrations, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null; if both avatar and tv_mobile are
      // missing, only avatar is named in the exception.
      id = R.id.age;
      LinearLayout age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_tv;
      TextView ageTv = ViewBindings.findChildViewById(rootView, id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.avatar;
      LinearLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_account;
      TextView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = ViewBindings.findChildViewById(rootView, id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.genders;
      LinearLayout genders = ViewBindings.findChildViewById(rootView, id);
      if (genders == null) {
        break missingId;
      }

      id = R.id.location;
      LinearLayout location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.mobile;
      LinearLayout mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      // Looks up R.id.nikename, which is a separate id from nickname_tv above.
      id = R.id.nikename;
      LinearLayout nikename = ViewBindings.findChildViewById(rootView, id);
      if (nikename == null) {
        break missingId;
      }

      id = R.id.required_age;
      TextView requiredAge = ViewBindings.findChildViewById(rootView, id);
      if (requiredAge == null) {
        break missingId;
      }

      id = R.id.required_gender;
      TextView requiredGender = ViewBindings.findChildViewById(rootView, id);
      if (requiredGender == null) {
        break missingId;
      }

      id = R.id.required_location;
      TextView requiredLocation = ViewBindings.findChildViewById(rootView, id);
      if (requiredLocation == null) {
        break missingId;
      }

      id = R.id.required_nickname;
      TextView requiredNickname = ViewBindings.findChildViewById(rootView, id);
      if (requiredNickname == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      // All twenty-one lookups succeeded; the cast requires rootView to be a ScrollView.
      return new ActivityRegistrationsBinding((ScrollView) rootView, age, ageTv, avatar, avatarIv,
          back, cancelAccount, finish, genderTv, genders, location, locationTv, mobile, nicknameTv,
          nikename, requiredAge, requiredGender, requiredLocation, requiredNickname, title, tvId,
          tvMobile);
    }
    // Reached only by a break, so id is the first failing lookup's id; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
