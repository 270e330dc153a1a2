/*
 * Binds the single back ImageView of its layout. inflate builds the layout and passes its root to
 * bind. bind returns a binding when back is found under the root and otherwise throws a
 * NullPointerException naming that id.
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
 * Typed references to the views of R.layout.activity_bluetooth_connection that its users read. All
 * are required and non-null once bound.
 */
public final class ActivityBluetoothConnectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    private ActivityBluetoothConnectionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView back) {
        this.rootView = rootView;
        this.back = back;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBluetoothConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without params from a parent and never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBluetoothConnectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bluetooth_connection, parent, false);
        // Adding happens only on request, and then parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBluetoothConnectionBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            // The lookup covers the root's descendants only, so an id on the root view itself is
            // not found.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Casting to LinearLayout fails with ClassCastException for any other root type.
            return new ActivityBluetoothConnectionBinding((LinearLayout) rootView, back);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
