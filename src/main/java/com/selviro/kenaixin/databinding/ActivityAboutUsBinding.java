/*
 * Both inflate overloads build the layout and pass its root to bind. bind looks up each required
 * id under that root in a fixed order. It either returns a binding holding every view or throws a
 * NullPointerException naming the first id it could not find. The private constructor only stores
 * what bind found, so no binding exists with a missing view.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_about_us that its users read. All are
 * required and non-null once bound.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot as the ViewBinding root; bind casts the inflated
     * root to LinearLayout to fill it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and set only by the private constructor, so after bind
     * returns none can be reassigned or left null.
     */
    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView build;

    @NonNull
    public final TextView check;

    @NonNull
    public final TextView current;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressBar pbUpgrade;

    @NonNull
    public final TextView privacyAgreement;

    @NonNull
    public final TextView release;

    @NonNull
    public final TextView tvCheckHint;

    @NonNull
    public final TextView tvLastHint;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvUpgradeTip;

    @NonNull
    public final TextView upgrade;

    @NonNull
    public final TextView userAgreement;

    /**
     * Called only from bind, with views already checked as non-null, in the same order as the
     * field declarations.
     */
    private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView build, @NonNull TextView check, @NonNull TextView current,
            @NonNull TextView name, @NonNull ProgressBar pbUpgrade,
            @NonNull TextView privacyAgreement, @NonNull TextView release,
            @NonNull TextView tvCheckHint, @NonNull TextView tvLastHint,
            @NonNull TextView tvProgress, @NonNull TextView tvUpgradeTip, @NonNull TextView upgrade,
            @NonNull TextView userAgreement) {
        this.rootView = rootView;
        this.back = back;
        this.build = build;
        this.check = check;
        this.current = current;
        this.name = name;
        this.pbUpgrade = pbUpgrade;
        this.privacyAgreement = privacyAgreement;
        this.release = release;
        this.tvCheckHint = tvCheckHint;
        this.tvLastHint = tvLastHint;
        this.tvProgress = tvProgress;
        this.tvUpgradeTip = tvUpgradeTip;
        this.upgrade = upgrade;
        this.userAgreement = userAgreement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes in the XML have no parent to build
        // params from and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent build the root's layout params without
        // adding it, so adding stays under the flag below.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // Binding happens whether or not the root was attached.
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Code after this labeled block runs only when a break leaves it; a full set of views
        // returns from inside.
        missingId: {
            // Lookups follow the field order, so when several views are absent only the first,
            // back here, is named.
            id = R.id.back;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type on assignment, so a view of another class under this id throws
            // ClassCastException instead of breaking out.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.build;
            TextView build = ViewBindings.findChildViewById(rootView, id);
            if (build == null) {
                break missingId;
            }

            id = R.id.check;
            TextView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pb_upgrade;
            ProgressBar pbUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (pbUpgrade == null) {
                break missingId;
            }

            id = R.id.privacy_agreement;
            TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreement == null) {
                break missingId;
            }

            id = R.id.release;
            TextView release = ViewBindings.findChildViewById(rootView, id);
            if (release == null) {
                break missingId;
            }

            id = R.id.tv_check_hint;
            TextView tvCheckHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckHint == null) {
                break missingId;
            }

            id = R.id.tv_last_hint;
            TextView tvLastHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLastHint == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_tip;
            TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradeTip == null) {
                break missingId;
            }

            id = R.id.upgrade;
            TextView upgrade = ViewBindings.findChildViewById(rootView, id);
            if (upgrade == null) {
                break missingId;
            }

            id = R.id.user_agreement;
            TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
            if (userAgreement == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, and only after
            // every lookup has passed.
            return new ActivityAboutUsBinding((LinearLayout) rootView, back, build, check, current,
                    name, pbUpgrade, privacyAgreement, release, tvCheckHint, tvLastHint, tvProgress,
                    tvUpgradeTip, upgrade, userAgreement);
        }
        // The id becomes its full resource name in the form package:id/entry, e.g. ending in
        // id/back when back was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
