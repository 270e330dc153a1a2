/*
 * Wraps one inflated tree of R.layout.fragment_control_new in typed references to thirteen views.
 * They are three LinearLayouts, two GridSeekBars from the app's custonview package, three images,
 * a Switch and four text views. inflate builds the tree and passes the root to bind, which checks
 * the thirteen ids in field order and throws on the first missing one. A layout lacking several
 * views therefore reports only the earliest. The binding reads no values and sets no listeners; it
 * only holds the root and these children.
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
import com.selviro.kenaixin.custonview.GridSeekBar;

/**
 * Typed references to the views of R.layout.fragment_control_new that its users read. All are
 * required and non-null once bound.
 */
public final class FragmentControlNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed from the layout element with id cl_adaptive_mode; if that element is another class,
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout clAdaptiveMode;

    @NonNull
    public final GridSeekBar gsbLeft;

    @NonNull
    public final GridSeekBar gsbRight;

    @NonNull
    public final ImageView imgMode;

    @NonNull
    public final ImageView imgSync;

    @NonNull
    public final ImageView ivOff;

    @NonNull
    public final LinearLayout llCase;

    @NonNull
    public final LinearLayout llEarphone;

    /**
     * A Switch, not a SeekBar, so callers read a checked state from it rather than a progress
     * value.
     */
    @NonNull
    public final Switch sbAdaptive;

    @NonNull
    public final TextView tvMode;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVolumLeft;

    @NonNull
    public final TextView tvVolumRight;

    /**
     * Thirteen views plus the root arrive by position. Several share a type, so bind must keep its
     * argument order aligned with this parameter list, or views get swapped without a compile
     * error.
     */
    private FragmentControlNewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clAdaptiveMode, @NonNull GridSeekBar gsbLeft,
            @NonNull GridSeekBar gsbRight, @NonNull ImageView imgMode, @NonNull ImageView imgSync,
            @NonNull ImageView ivOff, @NonNull LinearLayout llCase,
            @NonNull LinearLayout llEarphone, @NonNull Switch sbAdaptive, @NonNull TextView tvMode,
            @NonNull TextView tvName, @NonNull TextView tvVolumLeft,
            @NonNull TextView tvVolumRight) {
        this.rootView = rootView;
        this.clAdaptiveMode = clAdaptiveMode;
        this.gsbLeft = gsbLeft;
        this.gsbRight = gsbRight;
        this.imgMode = imgMode;
        this.imgSync = imgSync;
        this.ivOff = ivOff;
        this.llCase = llCase;
        this.llEarphone = llEarphone;
        this.sbAdaptive = sbAdaptive;
        this.tvMode = tvMode;
        this.tvName = tvName;
        this.tvVolumLeft = tvVolumLeft;
        this.tvVolumRight = tvVolumRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentControlNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form with no parent; the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentControlNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The container is passed only for layout params and attachToRoot stays false. The add
        // below runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_control_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentControlNewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.cl_adaptive_mode;
            LinearLayout clAdaptiveMode = ViewBindings.findChildViewById(rootView, id);
            if (clAdaptiveMode == null) {
                break missingId;
            }

            id = R.id.gsb_left;
            GridSeekBar gsbLeft = ViewBindings.findChildViewById(rootView, id);
            if (gsbLeft == null) {
                break missingId;
            }

            id = R.id.gsb_right;
            GridSeekBar gsbRight = ViewBindings.findChildViewById(rootView, id);
            if (gsbRight == null) {
                break missingId;
            }

            id = R.id.img_mode;
            ImageView imgMode = ViewBindings.findChildViewById(rootView, id);
            if (imgMode == null) {
                break missingId;
            }

            id = R.id.img_sync;
            ImageView imgSync = ViewBindings.findChildViewById(rootView, id);
            if (imgSync == null) {
                break missingId;
            }

            id = R.id.iv_off;
            ImageView ivOff = ViewBindings.findChildViewById(rootView, id);
            if (ivOff == null) {
                break missingId;
            }

            id = R.id.ll_case;
            LinearLayout llCase = ViewBindings.findChildViewById(rootView, id);
            if (llCase == null) {
                break missingId;
            }

            id = R.id.ll_earphone;
            LinearLayout llEarphone = ViewBindings.findChildViewById(rootView, id);
            if (llEarphone == null) {
                break missingId;
            }

            id = R.id.sb_adaptive;
            // The generic lookup takes Switch from the variable type; a different element under
            // sb_adaptive throws ClassCastException here rather than yielding null.
            Switch sbAdaptive = ViewBindings.findChildViewById(rootView, id);
            if (sbAdaptive == null) {
                break missingId;
            }

            id = R.id.tv_mode;
            TextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_volum_left;
            TextView tvVolumLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvVolumLeft == null) {
                break missingId;
            }

            id = R.id.tv_volum_right;
            TextView tvVolumRight = ViewBindings.findChildViewById(rootView, id);
            if (tvVolumRight == null) {
                break missingId;
            }

            // Argument order matches the constructor. tvVolumLeft and tvVolumRight are both
            // TextViews, so a swap would compile and hand callers the wrong view.
            return new FragmentControlNewBinding((LinearLayout) rootView, clAdaptiveMode, gsbLeft,
                    gsbRight, imgMode, imgSync, ivOff, llCase, llEarphone, sbAdaptive, tvMode,
                    tvName, tvVolumLeft, tvVolumRight);
        }
        // Names the first missing id in the lookup order above, e.g. package:id/gsb_left if both
        // GridSeekBars are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
