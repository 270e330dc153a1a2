/*
 * Binds the views of the activity_control_setting layout to final typed fields: the ImageView
 * back, three SwitchButton toggles, three CenterSeekBar sliders, two platform SeekBar sliders and
 * their many TextView labels. The flow matches the other bindings: inflate inflates the layout
 * without attaching, optionally adds it to a parent and calls bind. bind searches under the root
 * for each of 37 required ids in a fixed order. It either throws a NullPointerException naming the
 * first absent one or passes all 37, with the root, to the private constructor.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.custonview.CenterSeekBar;

public final class ActivityControlSettingBinding implements ViewBinding {
    /**
     * The ConstraintLayout root returned by getRoot; no public field refers to it, and all 37
     * public views are found by id searches from it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RelativeLayout enhancementLl;

    /**
     * SwitchButton comes from the com.suke.widget library rather than the platform, so the layout
     * must use that same class for enhancement_sb, orientations_sb and resuction_sb.
     */
    @NonNull
    public final SwitchButton enhancementSb;

    /**
     * A Guideline is a ConstraintLayout helper, yet bind requires it like any other view and fails
     * if it is absent.
     */
    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final ImageView ivEqHint;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout llSet;

    @NonNull
    public final RelativeLayout orientationsLl;

    @NonNull
    public final SwitchButton orientationsSb;

    @NonNull
    public final SwitchButton resuctionSb;

    /**
     * sbBass, sbMid and sbTre are declared as the app's CenterSeekBar, whereas sbNoise and sbVoice
     * are the platform SeekBar; changing a widget's class in the layout means changing its field
     * type here too, or bind fails with a ClassCastException.
     */
    @NonNull
    public final CenterSeekBar sbBass;

    @NonNull
    public final CenterSeekBar sbMid;

    @NonNull
    public final SeekBar sbNoise;

    @NonNull
    public final CenterSeekBar sbTre;

    @NonNull
    public final SeekBar sbVoice;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvBass;

    @NonNull
    public final TextView tvBass6;

    @NonNull
    public final TextView tvBass66;

    @NonNull
    public final TextView tvBassNum;

    @NonNull
    public final TextView tvEqHint2;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvMid;

    @NonNull
    public final TextView tvMid6;

    @NonNull
    public final TextView tvMid66;

    @NonNull
    public final TextView tvMidNum;

    @NonNull
    public final TextView tvNoise;

    @NonNull
    public final TextView tvNoiseNum;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTre;

    @NonNull
    public final TextView tvTre6;

    @NonNull
    public final TextView tvTre66;

    @NonNull
    public final TextView tvTreNum;

    @NonNull
    public final TextView tvVoiceNum;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * Private and called only from bind after every search succeeded; many parameters share the
     * type TextView, so swapping two of them in a call would still compile and bind the wrong
     * labels.
     */
    private ActivityControlSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull RelativeLayout enhancementLl, @NonNull SwitchButton enhancementSb,
            @NonNull Guideline guideline4, @NonNull ImageView ivEqHint,
            @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llSet,
            @NonNull RelativeLayout orientationsLl, @NonNull SwitchButton orientationsSb,
            @NonNull SwitchButton resuctionSb, @NonNull CenterSeekBar sbBass,
            @NonNull CenterSeekBar sbMid, @NonNull SeekBar sbNoise, @NonNull CenterSeekBar sbTre,
            @NonNull SeekBar sbVoice, @NonNull TextView title, @NonNull TextView tvBass,
            @NonNull TextView tvBass6, @NonNull TextView tvBass66, @NonNull TextView tvBassNum,
            @NonNull TextView tvEqHint2, @NonNull TextView tvLeft, @NonNull TextView tvMid,
            @NonNull TextView tvMid6, @NonNull TextView tvMid66, @NonNull TextView tvMidNum,
            @NonNull TextView tvNoise, @NonNull TextView tvNoiseNum, @NonNull TextView tvRight,
            @NonNull TextView tvTitle, @NonNull TextView tvTre, @NonNull TextView tvTre6,
            @NonNull TextView tvTre66, @NonNull TextView tvTreNum, @NonNull TextView tvVoiceNum,
            @NonNull View view1, @NonNull View view2) {
        this.rootView = rootView;
        this.back = back;
        this.enhancementLl = enhancementLl;
        this.enhancementSb = enhancementSb;
        this.guideline4 = guideline4;
        this.ivEqHint = ivEqHint;
        this.linearLayout3 = linearLayout3;
        this.llSet = llSet;
        this.orientationsLl = orientationsLl;
        this.orientationsSb = orientationsSb;
        this.resuctionSb = resuctionSb;
        this.sbBass = sbBass;
        this.sbMid = sbMid;
        this.sbNoise = sbNoise;
        this.sbTre = sbTre;
        this.sbVoice = sbVoice;
        this.title = title;
        this.tvBass = tvBass;
        this.tvBass6 = tvBass6;
        this.tvBass66 = tvBass66;
        this.tvBassNum = tvBassNum;
        this.tvEqHint2 = tvEqHint2;
        this.tvLeft = tvLeft;
        this.tvMid = tvMid;
        this.tvMid6 = tvMid6;
        this.tvMid66 = tvMid66;
        this.tvMidNum = tvMidNum;
        this.tvNoise = tvNoise;
        this.tvNoiseNum = tvNoiseNum;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.tvTre = tvTre;
        this.tvTre6 = tvTre6;
        this.tvTre66 = tvTre66;
        this.tvTreNum = tvTreNum;
        this.tvVoiceNum = tvVoiceNum;
        this.view1 = view1;
        this.view2 = view2;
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
    public static ActivityControlSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root takes no layout params from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityControlSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the layout root itself, which bind needs; with
        // true, LayoutInflater would return parent instead. parent is still passed so the root's
        // layout params come from it.
        View root = inflater.inflate(R.layout.activity_control_setting, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityControlSettingBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // id is reassigned before each search, so a break leaves id on the first view that was
        // absent and later views are never searched. Example: with tv_left absent, the 21 searches
        // before it succeed and the exception names tv_left.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.enhancement_ll;
            RelativeLayout enhancementLl = ViewBindings.findChildViewById(rootView, id);
            if (enhancementLl == null) {
                break missingId;
            }

            id = R.id.enhancement_sb;
            // findChildViewById is generic, so this assignment casts to SwitchButton; a view with
            // this id but another class throws ClassCastException here instead of reaching the
            // missing-view exception.
            SwitchButton enhancementSb = ViewBindings.findChildViewById(rootView, id);
            if (enhancementSb == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.iv_eq_hint;
            ImageView ivEqHint = ViewBindings.findChildViewById(rootView, id);
            if (ivEqHint == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.ll_set;
            LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
            if (llSet == null) {
                break missingId;
            }

            id = R.id.orientations_ll;
            RelativeLayout orientationsLl = ViewBindings.findChildViewById(rootView, id);
            if (orientationsLl == null) {
                break missingId;
            }

            id = R.id.orientations_sb;
            SwitchButton orientationsSb = ViewBindings.findChildViewById(rootView, id);
            if (orientationsSb == null) {
                break missingId;
            }

            id = R.id.resuction_sb;
            SwitchButton resuctionSb = ViewBindings.findChildViewById(rootView, id);
            if (resuctionSb == null) {
                break missingId;
            }

            id = R.id.sb_bass;
            CenterSeekBar sbBass = ViewBindings.findChildViewById(rootView, id);
            if (sbBass == null) {
                break missingId;
            }

            id = R.id.sb_mid;
            CenterSeekBar sbMid = ViewBindings.findChildViewById(rootView, id);
            if (sbMid == null) {
                break missingId;
            }

            id = R.id.sb_noise;
            SeekBar sbNoise = ViewBindings.findChildViewById(rootView, id);
            if (sbNoise == null) {
                break missingId;
            }

            id = R.id.sb_tre;
            CenterSeekBar sbTre = ViewBindings.findChildViewById(rootView, id);
            if (sbTre == null) {
                break missingId;
            }

            id = R.id.sb_voice;
            SeekBar sbVoice = ViewBindings.findChildViewById(rootView, id);
            if (sbVoice == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_bass;
            TextView tvBass = ViewBindings.findChildViewById(rootView, id);
            if (tvBass == null) {
                break missingId;
            }

            id = R.id.tv_bass_6;
            TextView tvBass6 = ViewBindings.findChildViewById(rootView, id);
            if (tvBass6 == null) {
                break missingId;
            }

            id = R.id.tv_bass_66;
            TextView tvBass66 = ViewBindings.findChildViewById(rootView, id);
            if (tvBass66 == null) {
                break missingId;
            }

            id = R.id.tv_bass_num;
            TextView tvBassNum = ViewBindings.findChildViewById(rootView, id);
            if (tvBassNum == null) {
                break missingId;
            }

            id = R.id.tv_eq_hint2;
            TextView tvEqHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEqHint2 == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_mid;
            TextView tvMid = ViewBindings.findChildViewById(rootView, id);
            if (tvMid == null) {
                break missingId;
            }

            id = R.id.tv_mid_6;
            TextView tvMid6 = ViewBindings.findChildViewById(rootView, id);
            if (tvMid6 == null) {
                break missingId;
            }

            id = R.id.tv_mid_66;
            TextView tvMid66 = ViewBindings.findChildViewById(rootView, id);
            if (tvMid66 == null) {
                break missingId;
            }

            id = R.id.tv_mid_num;
            TextView tvMidNum = ViewBindings.findChildViewById(rootView, id);
            if (tvMidNum == null) {
                break missingId;
            }

            id = R.id.tv_noise;
            TextView tvNoise = ViewBindings.findChildViewById(rootView, id);
            if (tvNoise == null) {
                break missingId;
            }

            id = R.id.tv_noise_num;
            TextView tvNoiseNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseNum == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_tre;
            TextView tvTre = ViewBindings.findChildViewById(rootView, id);
            if (tvTre == null) {
                break missingId;
            }

            id = R.id.tv_tre_6;
            TextView tvTre6 = ViewBindings.findChildViewById(rootView, id);
            if (tvTre6 == null) {
                break missingId;
            }

            id = R.id.tv_tre_66;
            TextView tvTre66 = ViewBindings.findChildViewById(rootView, id);
            if (tvTre66 == null) {
                break missingId;
            }

            id = R.id.tv_tre_num;
            TextView tvTreNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTreNum == null) {
                break missingId;
            }

            id = R.id.tv_voice_num;
            TextView tvVoiceNum = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceNum == null) {
                break missingId;
            }

            // Declared as plain View, so a widget of any class with id view1 binds here without a
            // cast error; only its presence is checked.
            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Reached only after all 37 searches succeed; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ActivityControlSettingBinding((ConstraintLayout) rootView, back,
                    enhancementLl, enhancementSb, guideline4, ivEqHint, linearLayout3, llSet,
                    orientationsLl, orientationsSb, resuctionSb, sbBass, sbMid, sbNoise, sbTre,
                    sbVoice, title, tvBass, tvBass6, tvBass66, tvBassNum, tvEqHint2, tvLeft, tvMid,
                    tvMid6, tvMid66, tvMidNum, tvNoise, tvNoiseNum, tvRight, tvTitle, tvTre, tvTre6,
                    tvTre66, tvTreNum, tvVoiceNum, view1, view2);
        }
        // Reached only through a break; getResourceName turns the int id into its resource name so
        // the message identifies the view, using the same NullPointerException as the other two
        // bindings.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
