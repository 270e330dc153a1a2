/*
 * Binds the views of the activity_choosse_device layout to typed, final fields so callers need no
 * id lookups of their own. A binding comes either from inflate, which inflates the layout and
 * passes its root on, or from bind on a root that is already inflated. bind searches for each
 * required child by id and stops at the first one that is absent, throwing a NullPointerException
 * that names it. Otherwise it hands every view to the private constructor, which only stores them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from; a new tree needs a new inflate or bind call.
 */
public final class ActivityChoosseDeviceBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; bind also stores this same object in clRoot, so both
     * fields always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clChoose;

    @NonNull
    public final ConstraintLayout clProOcean;

    @NonNull
    public final ConstraintLayout clProX1;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clSplash;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout splashLogo;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView13;

    /**
     * Private, so bind is the only caller and every argument has already been checked for null
     * there.
     */
    private ActivityChoosseDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clChoose, @NonNull ConstraintLayout clProOcean,
            @NonNull ConstraintLayout clProX1, @NonNull ConstraintLayout clRoot,
            @NonNull ConstraintLayout clSplash, @NonNull Guideline guideline2,
            @NonNull ImageView imageView, @NonNull ImageView imageView2,
            @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout6,
            @NonNull LinearLayout splashLogo, @NonNull TextView textView,
            @NonNull TextView textView13) {
        this.rootView = rootView;
        this.clChoose = clChoose;
        this.clProOcean = clProOcean;
        this.clProX1 = clProX1;
        this.clRoot = clRoot;
        this.clSplash = clSplash;
        this.guideline2 = guideline2;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView4 = imageView4;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout6 = linearLayout6;
        this.splashLogo = splashLogo;
        this.textView = textView;
        this.textView13 = textView13;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's own
     * type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChoosseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root takes no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChoosseDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout root, not the parent, which bind
        // needs for its ConstraintLayout cast; parent is still passed so the root gets layout
        // params suited to it.
        View root = inflater.inflate(R.layout.activity_choosse_device, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChoosseDeviceBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // id is reassigned before each search, so at a break it holds exactly the view that was
        // not found; searches run in this fixed order and only the first absent view is reported.
        missingId: {
            id = R.id.cl_choose;
            ConstraintLayout clChoose = ViewBindings.findChildViewById(rootView, id);
            if (clChoose == null) {
                break missingId;
            }

            id = R.id.cl_pro_ocean;
            ConstraintLayout clProOcean = ViewBindings.findChildViewById(rootView, id);
            if (clProOcean == null) {
                break missingId;
            }

            id = R.id.cl_pro_x1;
            ConstraintLayout clProX1 = ViewBindings.findChildViewById(rootView, id);
            if (clProX1 == null) {
                break missingId;
            }

            // cl_root is the root view itself, so it is cast rather than searched for and needs no
            // null check; the cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.cl_splash;
            ConstraintLayout clSplash = ViewBindings.findChildViewById(rootView, id);
            if (clSplash == null) {
                break missingId;
            }

            id = R.id.guideline2;
            // findChildViewById is generic, so this assignment casts to Guideline; a view with
            // this id but another class fails with ClassCastException, not the missing-view error.
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.splash_logo;
            LinearLayout splashLogo = ViewBindings.findChildViewById(rootView, id);
            if (splashLogo == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            // Reached only when every search succeeded; rootView is passed twice, once as the
            // private root and once as clRoot.
            return new ActivityChoosseDeviceBinding((ConstraintLayout) rootView, clChoose, clProOcean,
                    clProX1, clRoot, clSplash, guideline2, imageView, imageView2, imageView4,
                    linearLayout, linearLayout2, linearLayout6, splashLogo, textView, textView13);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
