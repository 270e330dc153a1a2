/*
 * Wraps one inflated tree of R.layout.activity_h5 in typed references to a back image, a title row
 * LinearLayout, a title text view and a WebView. inflate builds the tree and hands its root to
 * bind. bind looks up back, ll_title, title and wb in that order, and throws naming the first one
 * that is absent.
 */
package com.selviro.kenaixin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.activity_h5 that its users read. All are required and
 * non-null once bound.
 */
public final class ActivityH5Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final WebView wb;

    /**
     * Private; reached only from bind once all four lookups have succeeded.
     */
    private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout llTitle, @NonNull TextView title, @NonNull WebView wb) {
        this.rootView = rootView;
        this.back = back;
        this.llTitle = llTitle;
        this.title = title;
        this.wb = wb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive the root's layout params. Attachment waits for the
        // check below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5Binding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.ll_title;
            // Looked up independently of title. The binding keeps both the row and the text, and
            // either one missing stops the bind.
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wb;
            WebView wb = ViewBindings.findChildViewById(rootView, id);
            if (wb == null) {
                break missingId;
            }

            // The root is cast rather than found by id, so a layout whose root is not a
            // LinearLayout fails here with ClassCastException.
            return new ActivityH5Binding((LinearLayout) rootView, back, llTitle, title, wb);
        }
        // Produces a name like package:id/wb, so the message names the view rather than its int
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
