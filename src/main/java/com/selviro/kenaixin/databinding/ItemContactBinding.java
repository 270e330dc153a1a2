/*
 * Binds R.layout.item_contact, whose root is a SwipeMenuLayout holding a background row, edit and
 * delete icons, and name and phone texts. bind finds each child by id and throws naming the first
 * one absent. The swipe field is not looked up: it is the root itself, cast once. After binding,
 * getRoot and swipe therefore refer to the same object.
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
import com.selviro.kenaixin.custonview.SwipeMenuLayout;

/**
 * Typed references to the views of R.layout.item_contact that its users read. All are required and
 * non-null once bound.
 */
public final class ItemContactBinding implements ViewBinding {
    /**
     * Typed as SwipeMenuLayout, so getRoot returns that type without a cast at the call site.
     */
    @NonNull
    private final SwipeMenuLayout rootView;

    @NonNull
    public final LinearLayout clBg;

    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final ImageView imgEdit;

    /**
     * This is the same object as rootView. findChildViewById searches only beneath the view it is
     * given, so a root id would never be found there; bind assigns the root directly instead.
     */
    @NonNull
    public final SwipeMenuLayout swipe;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    /**
     * Called only from bind, which passes the root twice, once as rootView and once as swipe.
     */
    private ItemContactBinding(@NonNull SwipeMenuLayout rootView, @NonNull LinearLayout clBg,
            @NonNull ImageView imgDelete, @NonNull ImageView imgEdit,
            @NonNull SwipeMenuLayout swipe, @NonNull TextView tvName, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.clBg = clBg;
        this.imgDelete = imgDelete;
        this.imgEdit = imgEdit;
        this.swipe = swipe;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public SwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root becomes a child of parent only through the addView that follows, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Five ids are looked up in field order. swipe sits between img_edit and tv_name but
        // cannot fail, so the error message only ever names one of the five looked-up views.
        missingId: {
            id = R.id.cl_bg;
            LinearLayout clBg = ViewBindings.findChildViewById(rootView, id);
            if (clBg == null) {
                break missingId;
            }

            id = R.id.img_delete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.img_edit;
            ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgEdit == null) {
                break missingId;
            }

            // swipe is the root view itself.
            SwipeMenuLayout swipe = (SwipeMenuLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // Both casts are of the same root. A layout whose root is not a SwipeMenuLayout would
            // already have failed at the earlier cast for swipe.
            return new ItemContactBinding((SwipeMenuLayout) rootView, clBg, imgDelete, imgEdit,
                    swipe, tvName, tvPhone);
        }
        // Reached only after a break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
