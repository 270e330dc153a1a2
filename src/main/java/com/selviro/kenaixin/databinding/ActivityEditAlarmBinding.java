/*
 * Binds a ScrollView root with an ImageView, two TextViews, nine LinearLayouts, seven
 * RadioButtons, a Switch and three WheelPickers. Both inflate overloads build the layout and call
 * bind, which looks up each id under the root in declaration order. It returns a binding only when
 * all are present; the first missing id ends the search and is named in a NullPointerException.
 * Callers then read the final fields directly, and nothing here sets listeners or values on the
 * views.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.itheima.wheelpicker.WheelPicker;
import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_edit_alarm that its users read. All are
 * required and non-null once bound.
 */
public final class ActivityEditAlarmBinding implements ViewBinding {
    /**
     * The root is a ScrollView here, unlike the LinearLayout roots of the other bindings, and
     * getRoot returns that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView cancel;

    /**
     * The LinearLayout fields and their lookups go alphabetically, clBg and clItems among the
     * weekday-named ones, so their order says nothing about the layout's structure.
     */
    @NonNull
    public final LinearLayout clBg;

    @NonNull
    public final LinearLayout clFriday;

    @NonNull
    public final LinearLayout clItems;

    @NonNull
    public final LinearLayout clMonday;

    @NonNull
    public final LinearLayout clSaturday;

    @NonNull
    public final LinearLayout clSunday;

    @NonNull
    public final LinearLayout clThursday;

    @NonNull
    public final LinearLayout clTuesday;

    @NonNull
    public final LinearLayout clWednesday;

    /**
     * rd1 to rd7 are separate fields; the binding does not group them, so code that treats them as
     * a set must list them itself.
     */
    @NonNull
    public final RadioButton rd1;

    @NonNull
    public final RadioButton rd2;

    @NonNull
    public final RadioButton rd3;

    @NonNull
    public final RadioButton rd4;

    @NonNull
    public final RadioButton rd5;

    @NonNull
    public final RadioButton rd6;

    @NonNull
    public final RadioButton rd7;

    @NonNull
    public final TextView save;

    /**
     * Typed as the framework android.widget.Switch, so a different switch class under sb_check
     * fails the cast at lookup.
     */
    @NonNull
    public final Switch sbCheck;

    /**
     * The three WheelPickers come from an external picker library; the binding only stores them.
     */
    @NonNull
    public final WheelPicker wheelpickerHour;

    @NonNull
    public final WheelPicker wheelpickerMinute;

    @NonNull
    public final WheelPicker wheelpickerType;

    /**
     * Private and reached only through bind, which passes the checked views in field order.
     */
    private ActivityEditAlarmBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
            @NonNull TextView cancel, @NonNull LinearLayout clBg, @NonNull LinearLayout clFriday,
            @NonNull LinearLayout clItems, @NonNull LinearLayout clMonday,
            @NonNull LinearLayout clSaturday, @NonNull LinearLayout clSunday,
            @NonNull LinearLayout clThursday, @NonNull LinearLayout clTuesday,
            @NonNull LinearLayout clWednesday, @NonNull RadioButton rd1, @NonNull RadioButton rd2,
            @NonNull RadioButton rd3, @NonNull RadioButton rd4, @NonNull RadioButton rd5,
            @NonNull RadioButton rd6, @NonNull RadioButton rd7, @NonNull TextView save,
            @NonNull Switch sbCheck, @NonNull WheelPicker wheelpickerHour,
            @NonNull WheelPicker wheelpickerMinute, @NonNull WheelPicker wheelpickerType) {
        this.rootView = rootView;
        this.back = back;
        this.cancel = cancel;
        this.clBg = clBg;
        this.clFriday = clFriday;
        this.clItems = clItems;
        this.clMonday = clMonday;
        this.clSaturday = clSaturday;
        this.clSunday = clSunday;
        this.clThursday = clThursday;
        this.clTuesday = clTuesday;
        this.clWednesday = clWednesday;
        this.rd1 = rd1;
        this.rd2 = rd2;
        this.rd3 = rd3;
        this.rd4 = rd4;
        this.rd5 = rd5;
        this.rd6 = rd6;
        this.rd7 = rd7;
        this.save = save;
        this.sbCheck = sbCheck;
        this.wheelpickerHour = wheelpickerHour;
        this.wheelpickerMinute = wheelpickerMinute;
        this.wheelpickerType = wheelpickerType;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's own layout attributes have no parent to build
        // params from and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false builds params for the root without attaching it; attaching
        // waits for the flag below.
        View root = inflater.inflate(R.layout.activity_edit_alarm, parent, false);
        if (attachToParent) {
            // This branch assumes a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditAlarmBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Statements after this labeled block are reached only through a break; success returns
        // from inside it.
        missingId: {
            id = R.id.back;
            // findChildViewById searches under the root, and its result is cast to the declared
            // type on assignment, so a view of another class here throws ClassCastException
            // instead of breaking out.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cl_bg;
            LinearLayout clBg = ViewBindings.findChildViewById(rootView, id);
            if (clBg == null) {
                break missingId;
            }

            id = R.id.cl_friday;
            LinearLayout clFriday = ViewBindings.findChildViewById(rootView, id);
            if (clFriday == null) {
                break missingId;
            }

            id = R.id.cl_items;
            LinearLayout clItems = ViewBindings.findChildViewById(rootView, id);
            if (clItems == null) {
                break missingId;
            }

            id = R.id.cl_monday;
            LinearLayout clMonday = ViewBindings.findChildViewById(rootView, id);
            if (clMonday == null) {
                break missingId;
            }

            id = R.id.cl_saturday;
            LinearLayout clSaturday = ViewBindings.findChildViewById(rootView, id);
            if (clSaturday == null) {
                break missingId;
            }

            id = R.id.cl_sunday;
            LinearLayout clSunday = ViewBindings.findChildViewById(rootView, id);
            if (clSunday == null) {
                break missingId;
            }

            id = R.id.cl_thursday;
            LinearLayout clThursday = ViewBindings.findChildViewById(rootView, id);
            if (clThursday == null) {
                break missingId;
            }

            id = R.id.cl_tuesday;
            LinearLayout clTuesday = ViewBindings.findChildViewById(rootView, id);
            if (clTuesday == null) {
                break missingId;
            }

            id = R.id.cl_wednesday;
            LinearLayout clWednesday = ViewBindings.findChildViewById(rootView, id);
            if (clWednesday == null) {
                break missingId;
            }

            // A missing radio button is reported only if every earlier view was found, e.g. a
            // layout lacking both cancel and rd3 reports cancel.
            id = R.id.rd1;
            RadioButton rd1 = ViewBindings.findChildViewById(rootView, id);
            if (rd1 == null) {
                break missingId;
            }

            id = R.id.rd2;
            RadioButton rd2 = ViewBindings.findChildViewById(rootView, id);
            if (rd2 == null) {
                break missingId;
            }

            id = R.id.rd3;
            RadioButton rd3 = ViewBindings.findChildViewById(rootView, id);
            if (rd3 == null) {
                break missingId;
            }

            id = R.id.rd4;
            RadioButton rd4 = ViewBindings.findChildViewById(rootView, id);
            if (rd4 == null) {
                break missingId;
            }

            id = R.id.rd5;
            RadioButton rd5 = ViewBindings.findChildViewById(rootView, id);
            if (rd5 == null) {
                break missingId;
            }

            id = R.id.rd6;
            RadioButton rd6 = ViewBindings.findChildViewById(rootView, id);
            if (rd6 == null) {
                break missingId;
            }

            id = R.id.rd7;
            RadioButton rd7 = ViewBindings.findChildViewById(rootView, id);
            if (rd7 == null) {
                break missingId;
            }

            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.sb_check;
            Switch sbCheck = ViewBindings.findChildViewById(rootView, id);
            if (sbCheck == null) {
                break missingId;
            }

            // The hour, minute and type pickers are the last three lookups, so they are checked
            // only after every other view has passed.
            id = R.id.wheelpicker_hour;
            WheelPicker wheelpickerHour = ViewBindings.findChildViewById(rootView, id);
            if (wheelpickerHour == null) {
                break missingId;
            }

            id = R.id.wheelpicker_minute;
            WheelPicker wheelpickerMinute = ViewBindings.findChildViewById(rootView, id);
            if (wheelpickerMinute == null) {
                break missingId;
            }

            id = R.id.wheelpicker_type;
            WheelPicker wheelpickerType = ViewBindings.findChildViewById(rootView, id);
            if (wheelpickerType == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all lookups; any other root type throws
            // ClassCastException here.
            return new ActivityEditAlarmBinding((ScrollView) rootView, back, cancel, clBg, clFriday,
                    clItems, clMonday, clSaturday, clSunday, clThursday, clTuesday, clWednesday,
                    rd1, rd2, rd3, rd4, rd5, rd6, rd7, save, sbCheck, wheelpickerHour,
                    wheelpickerMinute, wheelpickerType);
        }
        // The failing id is turned into its full resource name, e.g. ending in id/wheelpicker_type
        // when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with that name is thrown rather than returning a binding with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
