/*
 * Wraps one inflated tree of R.layout.activity_equipment_information in typed references to a back
 * image and five text views. inflate builds the tree and hands the root to bind. bind looks each
 * id up in the order back, left_mac, left_version, name, right_mac, right_version, and stops at
 * the first one it cannot find. So when several are absent, the exception names only the earliest
 * of them in that order. The binding holds no state beyond the root and these six views.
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
 * Typed references to the views of R.layout.activity_equipment_information that its users read.
 * All are required and non-null once bound.
 */
public final class ActivityEquipmentInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView leftMac;

    @NonNull
    public final TextView leftVersion;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView rightMac;

    @NonNull
    public final TextView rightVersion;

    /**
     * Private; the arguments arrive only from bind, already checked non-null, in the same order as
     * the fields.
     */
    private ActivityEquipmentInformationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView back, @NonNull TextView leftMac, @NonNull TextView leftVersion,
            @NonNull TextView name, @NonNull TextView rightMac, @NonNull TextView rightVersion) {
        this.rootView = rootView;
        this.back = back;
        this.leftMac = leftMac;
        this.leftVersion = leftVersion;
        this.name = name;
        this.rightMac = rightMac;
        this.rightVersion = rightVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEquipmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree with no parent, for callers that place the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEquipmentInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the root take layout params from
        // the parent, while the add below stays under this method's control. When attachToParent
        // is true, the parent has to be non-null.
        View root = inflater.inflate(R.layout.activity_equipment_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEquipmentInformationBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.left_mac;
            TextView leftMac = ViewBindings.findChildViewById(rootView, id);
            if (leftMac == null) {
                break missingId;
            }

            id = R.id.left_version;
            TextView leftVersion = ViewBindings.findChildViewById(rootView, id);
            if (leftVersion == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.right_mac;
            TextView rightMac = ViewBindings.findChildViewById(rootView, id);
            if (rightMac == null) {
                break missingId;
            }

            id = R.id.right_version;
            TextView rightVersion = ViewBindings.findChildViewById(rootView, id);
            if (rightVersion == null) {
                break missingId;
            }

            // The root itself is not looked up by id; it is cast, so a layout rooted in another
            // view type fails here.
            return new ActivityEquipmentInformationBinding((LinearLayout) rootView, back, leftMac,
                    leftVersion, name, rightMac, rightVersion);
        }
        // Resolves the numeric id into its resource name, e.g. package:id/left_mac, so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
