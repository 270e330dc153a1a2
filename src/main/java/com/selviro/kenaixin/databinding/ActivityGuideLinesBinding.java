/*
 * Wraps one inflated tree of R.layout.activity_guide_lines in typed references to a back image and
 * four text views. inflate builds the tree from the layout and passes its root to bind. bind
 * checks back, bluetooth_connection, earcap_replacement, function_introduction and product_wear in
 * that order, so if two are absent the exception names only the earlier one. The fields are final,
 * so callers read the views directly and cannot replace them after binding.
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
 * Typed references to the views of R.layout.activity_guide_lines that its users read. All are
 * required and non-null once bound.
 */
public final class ActivityGuideLinesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView bluetoothConnection;

    @NonNull
    public final TextView earcapReplacement;

    @NonNull
    public final TextView functionIntroduction;

    @NonNull
    public final TextView productWear;

    /**
     * Private; the views reach it only through bind, after each lookup has returned non-null.
     */
    private ActivityGuideLinesBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView bluetoothConnection, @NonNull TextView earcapReplacement,
            @NonNull TextView functionIntroduction, @NonNull TextView productWear) {
        this.rootView = rootView;
        this.back = back;
        this.bluetoothConnection = bluetoothConnection;
        this.earcapReplacement = earcapReplacement;
        this.functionIntroduction = functionIntroduction;
        this.productWear = productWear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideLinesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached and the inflater drops the root's XML
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideLinesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build the root's layout
        // params from the parent, while attaching stays the separate step below.
        View root = inflater.inflate(R.layout.activity_guide_lines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout missing a view fails at inflate time, not later
        // at first use.
        return bind(root);
    }

    @NonNull
    public static ActivityGuideLinesBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bluetooth_connection;
            TextView bluetoothConnection = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothConnection == null) {
                break missingId;
            }

            id = R.id.earcap_replacement;
            TextView earcapReplacement = ViewBindings.findChildViewById(rootView, id);
            if (earcapReplacement == null) {
                break missingId;
            }

            id = R.id.function_introduction;
            TextView functionIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (functionIntroduction == null) {
                break missingId;
            }

            id = R.id.product_wear;
            TextView productWear = ViewBindings.findChildViewById(rootView, id);
            if (productWear == null) {
                break missingId;
            }

            return new ActivityGuideLinesBinding((LinearLayout) rootView, back, bluetoothConnection,
                    earcapReplacement, functionIntroduction, productWear);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
