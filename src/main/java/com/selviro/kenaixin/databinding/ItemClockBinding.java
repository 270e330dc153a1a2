/*
 * Binds the views of R.layout.item_clock to typed fields: a background row, a delete icon, a
 * Switch and three text views. The inflate overloads create the tree and end in bind, which looks
 * up each child by id and throws on the first one it cannot find. The fields are final, so one
 * instance describes one inflated item for as long as it is kept.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.item_clock that its users read. All are required and
 * non-null once bound.
 */
public final class ItemClockBinding implements ViewBinding {
    /**
     * The item's own root; a separate view, clBg, is a child looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clBg;

    @NonNull
    public final ImageView imgDelete;

    /**
     * This is the framework Switch. A view of an unrelated class under sb_check would fail at the
     * assignment in bind rather than returning null.
     */
    @NonNull
    public final Switch sbCheck;

    @NonNull
    public final TextView tvCycle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    /**
     * Reached only from bind, after all six lookups have succeeded.
     */
    private ItemClockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clBg,
            @NonNull ImageView imgDelete, @NonNull Switch sbCheck, @NonNull TextView tvCycle,
            @NonNull TextView tvTime, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.clBg = clBg;
        this.imgDelete = imgDelete;
        this.sbCheck = sbCheck;
        this.tvCycle = tvCycle;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the parent only supplies layout params, which is how list adapters
     * usually inflate rows. With attachToParent true the root is added to the parent straight
     * away.
     */
    @NonNull
    public static ItemClockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClockBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // The six lookups run in field order, and each one stops the block on null. The id left in
        // id is therefore exactly the view that was missing.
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

            id = R.id.sb_check;
            // If sb_check is missing, img_delete has already matched, and the error names
            // sb_check.
            Switch sbCheck = ViewBindings.findChildViewById(rootView, id);
            if (sbCheck == null) {
                break missingId;
            }

            id = R.id.tv_cycle;
            TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
            if (tvCycle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout with a different root type throws here.
            return new ItemClockBinding((LinearLayout) rootView, clBg, imgDelete, sbCheck, tvCycle,
                    tvTime, tvType);
        }
        // This line is reached only through a break, so id always holds a real view id that
        // getResourceName can resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
