/*
 * Shows a fixed-size address form popup with street, city and state fields, a read-only country
 * label filled in when the popup is built, and Save and Cancel buttons. Each field's TextWatcher
 * hides that field's required hint once it has text and shows it again when it is cleared. Save
 * checks all three fields again and shows the hint for any blank one. Only when all three are
 * filled does it pass one combined string to the listener set through setEditLocationListener.
 * Cancel just dismisses the popup.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class LocationPop extends BasePopupWindow {

    private View groupView;
    private TextView tv_location;
    private EditText et_street;
    private EditText et_city;
    private EditText et_state;
    private TextView save;
    private TextView cancel;
    private TextView et_street_hint;
    private TextView et_city_hint;
    private TextView et_state_hint;

    /**
     * Public field that stays null until setEditLocationListener is called; while it is null, Save
     * still validates and shows hints but reports nothing.
     */
    public EditLocationListener editNikeNameListener;
    public interface EditLocationListener{
        void onEditLocation(String location);
    }
    public LocationPop(Context context) {
        super(context);
        // Inflated without a parent, so the layout root's own size params are not applied; the
        // popup size is set explicitly below instead.
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_location, null);
        setContentView(groupView);
        // Taps outside the popup don't dismiss it, so the user is expected to close it with
        // Cancel.
        setOutSideTouchable(false);
        // Width and height are given in dp and converted to pixels for the current screen density.
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));
        setKeyboardAdaptionMode(1048576);
        tv_location = groupView.findViewById(R.id.tv_location);
        et_street = groupView.findViewById(R.id.et_street);
        et_city = groupView.findViewById(R.id.et_city);
        et_state = groupView.findViewById(R.id.et_state);
        et_street_hint = groupView.findViewById(R.id.et_street_hint);
        et_city_hint = groupView.findViewById(R.id.et_city_hint);
        et_state_hint = groupView.findViewById(R.id.et_state_hint);
        save = groupView.findViewById(R.id.save);
        cancel = groupView.findViewById(R.id.cancel);
        et_street.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every change, so the hint comes back as soon as the field is emptied
                // again, not only when Save is pressed.
                if (TextUtils.isEmpty(et_street.getText().toString())) {
                    et_street_hint.setVisibility(View.VISIBLE);
                } else {
                    et_street_hint.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same hint rule as the street field.
                if (TextUtils.isEmpty(et_city.getText().toString())) {
                    et_city_hint.setVisibility(View.VISIBLE);
                } else {
                    et_city_hint.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same hint rule as the street field.
                if (TextUtils.isEmpty(et_state.getText().toString())) {
                    et_state_hint.setVisibility(View.VISIBLE);
                } else {
                    et_state_hint.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Must run after the views are bound, because it writes to tv_location.
        getLocation();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The street check sets the flag in both branches, so it has to stay first; the
                // later checks can only clear it. Example: street "1 Main", city empty, state "CA"
                // gives true after street and false after city, so nothing is sent.
                boolean verification = true;
                if (TextUtils.isEmpty(et_street.getText().toString())) {
                    // Save only ever shows hints; hiding them again is left to the TextWatchers.
                    et_street_hint.setVisibility(View.VISIBLE);
                    verification = false;
                } else {
                    verification = true;
                }
                if (TextUtils.isEmpty(et_city.getText().toString())) {
                    et_city_hint.setVisibility(View.VISIBLE);
                    verification = false;
                }
                if (TextUtils.isEmpty(et_state.getText().toString())) {
                    et_state_hint.setVisibility(View.VISIBLE);
                    verification = false;
                }

                // Fields are joined in the order state, city, street with single spaces, for
                // example "CA Fresno 1 Main". The popup stays open after the callback, so
                // dismissing it is up to the listener.
                if (editNikeNameListener != null && verification) {
                    editNikeNameListener.onEditLocation(et_state.getText().toString()+" "+et_city.getText().toString()+" "+et_street.getText().toString());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Uses the SIM card's country ISO code when it is non-empty, and otherwise the country of the
     * first system locale, then shows the result in tv_location.
     */
    private void getLocation() {
        String countryCodeValue = "";
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(simCountry)) {
            countryCodeValue = simCountry;
        } else {
            Locale locale = getLocale();
            countryCodeValue = locale.getCountry();
        }
        String countryCode = "";
        if (!TextUtils.isEmpty(countryCodeValue)) {
            countryCode = countryCodeValue;
        }
        tv_location.setText(countryCode);
    }
    /**
     * Reads Resources.getSystem(), so it gets the device-wide locale list rather than the app's
     * own configuration. Any exception from that lookup falls back to the JVM default locale.
     */
    public Locale getLocale() {
        try {
            return  ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }catch (Exception e){
            return Locale.getDefault();
        }

    }
    /**
     * Replaces any earlier listener; passing null stops Save from reporting.
     */
    public void setEditLocationListener(EditLocationListener editNikeNameListener){
        this.editNikeNameListener=editNikeNameListener;
    }
}
