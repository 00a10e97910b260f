/*
 * Gives typed access to the ripple group layout: a Monindicator, an image named normal and three
 * wave images inside a LinearLayout root. Both inflate overloads end in bind. Bind looks up the
 * five children one at a time in field order, stops at the first id that is not found, and builds
 * the holder only when all five are present. The holder keeps no other state, since every field is
 * final and set once in the constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.Monindicator;
import com.calverex.smart.ipc.camera.ui.R;

public final class RippleGroupViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Monindicator monidicator;

    @NonNull
    public final ImageView normal;

    @NonNull
    public final ImageView wave1;

    @NonNull
    public final ImageView wave2;

    @NonNull
    public final ImageView wave3;

    /**
     * Private; bind is the only caller, and it calls only after all five lookups succeed.
     */
    private RippleGroupViewBinding(@NonNull LinearLayout rootView,
            @NonNull Monindicator monidicator, @NonNull ImageView normal, @NonNull ImageView wave1,
            @NonNull ImageView wave2, @NonNull ImageView wave3) {
        this.rootView = rootView;
        this.monidicator = monidicator;
        this.normal = normal;
        this.wave1 = wave1;
        this.wave2 = wave2;
        this.wave3 = wave3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RippleGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RippleGroupViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the parent's layout
        // params but needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ripple_group_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RippleGroupViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.monidicator;
            // The lookup is generic, so the result is cast to Monindicator at this assignment; a
            // view with this id of another class throws ClassCastException here instead of being
            // skipped.
            Monindicator monidicator = ViewBindings.findChildViewById(rootView, id);
            if (monidicator == null) {
                break missingId;
            }

            id = R.id.normal;
            ImageView normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.wave1;
            ImageView wave1 = ViewBindings.findChildViewById(rootView, id);
            if (wave1 == null) {
                break missingId;
            }

            id = R.id.wave2;
            ImageView wave2 = ViewBindings.findChildViewById(rootView, id);
            if (wave2 == null) {
                break missingId;
            }

            // For example, a layout with wave1 and wave2 but no wave3 passes four checks and
            // leaves the block here with id set to R.id.wave3.
            id = R.id.wave3;
            ImageView wave3 = ViewBindings.findChildViewById(rootView, id);
            if (wave3 == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // five lookups have already succeeded.
            return new RippleGroupViewBinding((LinearLayout) rootView, monidicator, normal, wave1,
                    wave2, wave3);
        }
        // Reports the missing view by resource name instead of its raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
