/*
 * Wraps one inflated tree of R.layout.activity_edit_contact in typed references. inflate builds
 * the tree and passes its root to bind. bind finds the back image and the two edit fields by id in
 * a fixed order, and throws on the first one that is absent. Callers either inflate a fresh tree
 * or bind one built elsewhere; in both cases the root must be a LinearLayout.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_edit_contact that its users read. All are
 * required and non-null once bound.
 */
public final class ActivityEditContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ActivityEditContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull EditText etName, @NonNull EditText etPhone) {
        this.rootView = rootView;
        this.back = back;
        this.etName = etName;
        this.etPhone = etPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the inflater drops the root's layout params
        // from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params suited to it. Attaching is left
        // to the next step, so the same call works whether or not the caller wants the view added.
        View root = inflater.inflate(R.layout.activity_edit_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditContactBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // makes this throw ClassCastException instead of the missing-view error.
            return new ActivityEditContactBinding((LinearLayout) rootView, back, etName, etPhone);
        }
        // Turns the int id into its resource name, such as package:id/et_phone when only the phone
        // field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
