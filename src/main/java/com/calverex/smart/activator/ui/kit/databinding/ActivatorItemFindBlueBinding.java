/*
 * Holds typed references to the icon and name views of the activator_item_find_blue layout, with a
 * LinearLayout as the root. Both inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and hand it to bind. bind requires both child IDs, img_icon and tv_name,
 * to be present; the first one missing aborts with a NullPointerException naming that resource.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ActivatorItemFindBlueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingSimpleDraweeView imgIcon;

    @NonNull
    public final TextView tvName;

    private ActivatorItemFindBlueBinding(@NonNull LinearLayout rootView,
            @NonNull ThingSimpleDraweeView imgIcon, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorItemFindBlueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorItemFindBlueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a true attachToParent needs a non-null parent for the
        // addView call.
        View root = inflater.inflate(R.layout.activator_item_find_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivatorItemFindBlueBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a break leaves it holding the ID that was not found.
        missingId: {
            id = R.id.img_icon;
            ThingSimpleDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivatorItemFindBlueBinding((LinearLayout) rootView, imgIcon, tvName);
        }
        // The resource name of the missing ID goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
