/*
 * Holds typed references to the symbol and title text views of the activator_item_info_display
 * layout, with a LinearLayout root. Both inflate overloads inflate without attaching, add the root
 * to the parent only when asked, and hand it to bind. bind requires tv_symbol and tv_title to be
 * present; the first missing ID aborts with a NullPointerException naming that resource.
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

public final class ActivatorItemInfoDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, exposed under its layout name.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvSymbol;

    @NonNull
    public final TextView tvTitle;

    private ActivatorItemInfoDisplayBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llRoot, @NonNull TextView tvSymbol, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvSymbol = tvSymbol;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activator_item_info_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivatorItemInfoDisplayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // llRoot comes from casting the root rather than from an ID lookup, so a root that is
            // not a LinearLayout throws ClassCastException before any child is checked.
            LinearLayout llRoot = (LinearLayout) rootView;

            // id is assigned before each lookup so a break leaves the missing ID in it for the
            // error below.
            id = R.id.tv_symbol;
            TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivatorItemInfoDisplayBinding((LinearLayout) rootView, llRoot, tvSymbol, tvTitle);
        }
        // The numeric ID is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
