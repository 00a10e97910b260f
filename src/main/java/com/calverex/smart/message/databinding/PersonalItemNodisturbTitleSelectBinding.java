/*
 * Binds the personal_item_nodisturb_title_select layout: a RelativeLayout root with two image
 * views and one title text view. inflate creates the tree, and bind resolves the three children by
 * id in the order iv_, iv_nodisturb_device_check, tv_title before the private constructor stores
 * them.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalItemNodisturbTitleSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivNodisturbDeviceCheck;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static PersonalItemNodisturbTitleSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbTitleSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching, when requested, happens
        // explicitly so bind gets the inflated root. A null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.personal_item_nodisturb_title_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private PersonalItemNodisturbTitleSelectBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView iv, @NonNull ImageView ivNodisturbDeviceCheck,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivNodisturbDeviceCheck = ivNodisturbDeviceCheck;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PersonalItemNodisturbTitleSelectBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // The lookups run in a fixed order and stop at the first miss. With iv_ present but
        // iv_nodisturb_device_check absent, id still holds iv_nodisturb_device_check when the
        // block is left, and tv_title is never searched.
        missingId: {
            id = R.id.iv_;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_nodisturb_device_check;
            ImageView ivNodisturbDeviceCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivNodisturbDeviceCheck == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is used as it is rather than searched for, and this cast throws unless it
            // is a RelativeLayout.
            return new PersonalItemNodisturbTitleSelectBinding((RelativeLayout) rootView, iv,
                    ivNodisturbDeviceCheck, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
