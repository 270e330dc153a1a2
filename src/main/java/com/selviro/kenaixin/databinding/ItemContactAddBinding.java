/*
 * Binds the three views of R.layout.item_contact_add, an icon and two text views, under a
 * LinearLayout root. Callers either inflate through the inflate overloads or wrap an existing tree
 * with bind. Both routes end in bind, which returns a complete binding or throws naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.kenaixin.R;

/**
 * Typed references to the views of R.layout.item_contact_add that its users read. All are required
 * and non-null once bound.
 */
public final class ItemContactAddBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It is kept separate from the public child fields because it is the
     * view the adapter attaches.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAdd;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    /**
     * Every argument has been null-checked by bind before this constructor runs.
     */
    private ItemContactAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAdd,
            @NonNull TextView tvName, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.imgAdd = imgAdd;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches the root by itself. The explicit addView keeps attachment under
     * this method's control, and it happens only when attachToParent is set.
     */
    @NonNull
    public static ItemContactAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_contact_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactAddBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Lookups follow the order img_add, tv_name, tv_phone. If, say, tv_name is absent, the
        // block breaks with id equal to R.id.tv_name.
        missingId: {
            id = R.id.img_add;
            ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which the layout's root element has to match.
            return new ItemContactAddBinding((LinearLayout) rootView, imgAdd, tvName, tvPhone);
        }
        // Turns the numeric id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
