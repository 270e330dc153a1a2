/*
 * Wraps one inflated tree of R.layout.activity_guide3 in a binding that keeps the root
 * LinearLayout and its back image. inflate turns the layout into views and hands the root to bind,
 * which throws with the back id's name if that view is not found under the root.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_guide3 that its users read. All are required
 * and non-null once bound.
 */
public final class ActivityGuide3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Only bind constructs this, once back has been found.
     */
    private ActivityGuide3Binding(@NonNull LinearLayout rootView, @NonNull ImageView back) {
        this.rootView = rootView;
        this.back = back;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuide3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuide3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Adding to it is the separate step
        // below and, when requested, requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_guide3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuide3Binding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // back is the only lookup, so any failure reaching the exception names back. A root
            // that is not a LinearLayout throws ClassCastException at this cast instead.
            return new ActivityGuide3Binding((LinearLayout) rootView, back);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
