/*
 * Stores the app's settings as typed key-value pairs in one private SharedPreferences file. Each
 * getter has an overload with a default: an empty string, false or 0. putConnectDevice builds on
 * getString and putString to keep a JSON list of device addresses without duplicates.
 */
package com.selviro.kenaixin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharePreferencesUtil {
    /**
     * Every read and write goes to this file name, so all keys share one namespace.
     */
    private static final String NAME = "kenaixin";

    /**
     * Called on each access rather than cached in a field. The instance carries no Context of its
     * own.
     */
    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    /** Adds a device address to the JSON list of devices connected before ("connect_device"). */
    public void putConnectDevice(Context context, String address) {
        String json = getString(context, "connect_device");
        // A missing or empty key skips Gson. The literal JSON "null" parses to null, and the next
        // line covers that case.
        List<String> devices = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (devices == null) devices = new ArrayList<>();
        // Example: stored ["A"] plus address "B" gives ["A","B"]. Adding "A" again leaves ["A"] as
        // it was, though the list is still written back.
        if (!devices.contains(address)) devices.add(address);
        putString(context, "connect_device", new Gson().toJson(devices));
    }
}
