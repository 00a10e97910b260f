/*
 * Holds typed references to the views of the slide-unlock layout: a thumb container, shadow,
 * thumb, thumb background and tip text under a ConstraintLayout root. Inflate creates the tree and
 * hands it to bind. Bind searches for each child in a fixed order. The first id it cannot find
 * ends the search and is named in the exception; otherwise the five children and the root go into
 * final fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class SuvViewSlideUnlockBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by id, distinct from the outer root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clThumb;

    @NonNull
    public final ImageView ivShadow;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView ivThumbBg;

    @NonNull
    public final TextView tvTip;

    /**
     * Reached only from bind, so every argument has already been checked for null.
     */
    private SuvViewSlideUnlockBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clThumb, @NonNull ImageView ivShadow,
            @NonNull ImageView ivThumb, @NonNull ImageView ivThumbBg, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.clThumb = clThumb;
        this.ivShadow = ivShadow;
        this.ivThumb = ivThumb;
        this.ivThumbBg = ivThumbBg;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuvViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree; the caller attaches getRoot where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuvViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.suv_view_slide_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuvViewSlideUnlockBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // cl_thumb is checked first, so a layout missing both it and tv_tip reports only
            // cl_thumb.
            id = R.id.cl_thumb;
            // The generic lookup is cast to ConstraintLayout at this assignment, so a view with
            // this id of another class throws ClassCastException.
            ConstraintLayout clThumb = ViewBindings.findChildViewById(rootView, id);
            if (clThumb == null) {
                break missingId;
            }

            id = R.id.iv_shadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.iv_thumb_bg;
            ImageView ivThumbBg = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbBg == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The view passed to bind must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new SuvViewSlideUnlockBinding((ConstraintLayout) rootView, clThumb, ivShadow,
                    ivThumb, ivThumbBg, tvTip);
        }
        // Names the missing view by its resource name, taken from whichever id was last assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
