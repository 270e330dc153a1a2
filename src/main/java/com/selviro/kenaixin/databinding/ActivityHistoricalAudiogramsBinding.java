/*
 * Wraps one inflated tree of R.layout.activity_historical_audiograms in typed references to a back
 * image and a SwipeMenuRecyclerView from the app's custonview package. inflate builds the tree and
 * passes the root to bind, which requires back and then rv and throws with the first missing id.
 * If the layout declares another view type for rv, the assignment in bind throws
 * ClassCastException rather than the missing-view error.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.custonview.SwipeMenuRecyclerView;

/**
 * Typed references to the views of R.layout.activity_historical_audiograms that its users read.
 * All are required and non-null once bound.
 */
public final class ActivityHistoricalAudiogramsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final SwipeMenuRecyclerView rv;

    /**
     * Private; only bind calls it, with both views already found.
     */
    private ActivityHistoricalAudiogramsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView back, @NonNull SwipeMenuRecyclerView rv) {
        this.rootView = rootView;
        this.back = back;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoricalAudiogramsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: no parent, nothing attached, and the inflater drops the root's XML layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoricalAudiogramsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params. The explicit add below follows when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_historical_audiograms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoricalAudiogramsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.rv;
            SwipeMenuRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // Only reached when both lookups succeed. The root is cast, so it must be a
            // LinearLayout.
            return new ActivityHistoricalAudiogramsBinding((LinearLayout) rootView, back, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
