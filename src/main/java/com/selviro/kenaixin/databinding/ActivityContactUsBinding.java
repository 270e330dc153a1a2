/*
 * Binds the four required child views of the activity_contact_us layout, whose root is a
 * LinearLayout, to final fields. inflate inflates the layout unattached, optionally adds it to a
 * parent and calls bind. bind searches for audiologist, back, email and mobile in that order and
 * either throws a NullPointerException naming the first absent one or builds the binding from all
 * four.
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

public final class ActivityContactUsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout audiologist;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout email;

    @NonNull
    public final LinearLayout mobile;

    /**
     * Private; bind is the only caller, so each argument has already been found non-null.
     */
    private ActivityContactUsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout audiologist, @NonNull ImageView back, @NonNull LinearLayout email,
            @NonNull LinearLayout mobile) {
        this.rootView = rootView;
        this.audiologist = audiologist;
        this.back = back;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which bind casts to
        // LinearLayout; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactUsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.audiologist;
            LinearLayout audiologist = ViewBindings.findChildViewById(rootView, id);
            if (audiologist == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.email;
            LinearLayout email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.mobile;
            LinearLayout mobile = ViewBindings.findChildViewById(rootView, id);
            if (mobile == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the inflated layout's root is not a
            // LinearLayout.
            return new ActivityContactUsBinding((LinearLayout) rootView, audiologist, back, email,
                    mobile);
        }
        // id still holds the search that broke out, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
