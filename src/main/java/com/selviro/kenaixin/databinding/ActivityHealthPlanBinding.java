/*
 * Wraps one inflated tree of R.layout.activity_health_plan in typed references. They cover a back
 * image, cancel and save text views, three SeekBars for cadence, step and time, and a text view
 * paired by name with each SeekBar. inflate builds the tree and passes its root to bind, which
 * looks up the nine ids in field order and throws on the first one missing, naming it. The binding
 * only holds references; reading or writing SeekBar progress and label text is left to its
 * callers.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_health_plan that its users read. All are
 * required and non-null once bound.
 */
public final class ActivityHealthPlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView save;

    @NonNull
    public final SeekBar sbCadence;

    @NonNull
    public final SeekBar sbStep;

    @NonNull
    public final SeekBar sbTime;

    @NonNull
    public final TextView tvCadence;

    @NonNull
    public final TextView tvSetps;

    @NonNull
    public final TextView tvTime;

    /**
     * Private and taking every view as an argument, so no binding exists with an unset field; bind
     * is the only caller.
     */
    private ActivityHealthPlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView cancel, @NonNull TextView save, @NonNull SeekBar sbCadence,
            @NonNull SeekBar sbStep, @NonNull SeekBar sbTime, @NonNull TextView tvCadence,
            @NonNull TextView tvSetps, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.back = back;
        this.cancel = cancel;
        this.save = save;
        this.sbCadence = sbCadence;
        this.sbStep = sbStep;
        this.sbTime = sbTime;
        this.tvCadence = tvCadence;
        this.tvSetps = tvSetps;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHealthPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach; the caller decides where
        // the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHealthPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true, the root is added below
        // instead, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_health_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHealthPlanBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.sb_cadence;
            SeekBar sbCadence = ViewBindings.findChildViewById(rootView, id);
            if (sbCadence == null) {
                break missingId;
            }

            id = R.id.sb_step;
            SeekBar sbStep = ViewBindings.findChildViewById(rootView, id);
            if (sbStep == null) {
                break missingId;
            }

            id = R.id.sb_time;
            SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
            if (sbTime == null) {
                break missingId;
            }

            id = R.id.tv_cadence;
            TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
            if (tvCadence == null) {
                break missingId;
            }

            // The field and the id share the spelling tv_setps. Changing the id in the layout
            // alone removes R.id.tv_setps, and this line no longer compiles.
            id = R.id.tv_setps;
            TextView tvSetps = ViewBindings.findChildViewById(rootView, id);
            if (tvSetps == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches the lookup order
            // above. Several neighbours share a type (two TextViews, three SeekBars, three
            // TextViews), so a swap here would still compile.
            return new ActivityHealthPlanBinding((LinearLayout) rootView, back, cancel, save,
                    sbCadence, sbStep, sbTime, tvCadence, tvSetps, tvTime);
        }
        // Resolves the failing id to its resource name, so the message says, for example, which of
        // the three SeekBars is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
