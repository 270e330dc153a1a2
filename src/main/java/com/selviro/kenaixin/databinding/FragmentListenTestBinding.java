/*
 * Binds the views of R.layout.fragment_listen_test to typed fields, so callers need no
 * findViewById. The inflate overloads create the tree and pass it to bind, and bind wraps a tree
 * that already exists. bind checks every required child and fails fast if one is absent, so a
 * finished instance never holds a null field.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.fragment_listen_test that its users read. All are
 * required and non-null once bound.
 */
public final class FragmentListenTestBinding implements ViewBinding {
    /**
     * Private, so callers reach the root through getRoot, whose return type is narrowed to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView audiogram;

    @NonNull
    public final ImageView ivPresetTip;

    @NonNull
    public final TextView presetMode;

    @NonNull
    public final TextView start;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentListenTestBinding(@NonNull LinearLayout rootView, @NonNull TextView audiogram,
            @NonNull ImageView ivPresetTip, @NonNull TextView presetMode, @NonNull TextView start) {
        this.rootView = rootView;
        this.audiogram = audiogram;
        this.ivPresetTip = ivPresetTip;
        this.presetMode = presetMode;
        this.start = start;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListenTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets layout params that suit that
     * container. The inflater never attaches the root itself; addView does that, and only when
     * attachToParent is true.
     */
    @NonNull
    public static FragmentListenTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_listen_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListenTestBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Ids are checked in this order, so when several views are missing the exception names the
        // first. For example, with both preset_mode and start absent, preset_mode is reported.
        missingId: {
            id = R.id.audiogram;
            TextView audiogram = ViewBindings.findChildViewById(rootView, id);
            if (audiogram == null) {
                break missingId;
            }

            id = R.id.iv_preset_tip;
            ImageView ivPresetTip = ViewBindings.findChildViewById(rootView, id);
            if (ivPresetTip == null) {
                break missingId;
            }

            id = R.id.preset_mode;
            TextView presetMode = ViewBindings.findChildViewById(rootView, id);
            if (presetMode == null) {
                break missingId;
            }

            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout; any other root type fails this cast with a
            // ClassCastException.
            return new FragmentListenTestBinding((LinearLayout) rootView, audiogram, ivPresetTip,
                    presetMode, start);
        }
        // getResourceName returns the name in package:type/entry form, so a missing start view is
        // reported as its id name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
