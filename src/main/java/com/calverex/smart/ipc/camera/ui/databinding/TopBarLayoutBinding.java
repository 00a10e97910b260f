/*
 * Binds the top bar layout: a cloud entrance icon, a state icon, a title text and a Toolbar inside
 * a FrameLayout root. Inflate passes the tree to bind. Bind checks the four children in order and
 * also exposes the root a second time as mainContent, so getRoot and mainContent return the same
 * FrameLayout. A missing child stops binding with an exception that names its resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class TopBarLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView cameraCloudEntrance;

    /**
     * The same object as rootView, not a separate child view.
     */
    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final ImageView recyclerState;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final Toolbar toolbarTopView;

    /**
     * Private, so instances are built only by bind once the root cast and every lookup have
     * succeeded.
     */
    private TopBarLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView cameraCloudEntrance, @NonNull FrameLayout mainContent,
            @NonNull ImageView recyclerState, @NonNull TextView tbTitleView,
            @NonNull Toolbar toolbarTopView) {
        this.rootView = rootView;
        this.cameraCloudEntrance = cameraCloudEntrance;
        this.mainContent = mainContent;
        this.recyclerState = recyclerState;
        this.tbTitleView = tbTitleView;
        this.toolbarTopView = toolbarTopView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated tree detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout params come from the parent here; the attach is done by addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.top_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBarLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.camera_cloud_entrance;
            ImageView cameraCloudEntrance = ViewBindings.findChildViewById(rootView, id);
            if (cameraCloudEntrance == null) {
                break missingId;
            }

            // Taken from the root without an id lookup, so it cannot be missing. The cast runs
            // before the remaining lookups, so a root that is not a FrameLayout throws
            // ClassCastException here unless camera_cloud_entrance is missing, in which case the
            // block has already been left.
            FrameLayout mainContent = (FrameLayout) rootView;

            id = R.id.recycler_state;
            ImageView recyclerState = ViewBindings.findChildViewById(rootView, id);
            if (recyclerState == null) {
                break missingId;
            }

            id = R.id.tb_title_view;
            TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
            if (tbTitleView == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            // The field uses the androidx appcompat Toolbar, so a view with this id of a different
            // Toolbar class fails the implicit cast at this assignment.
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            return new TopBarLayoutBinding((FrameLayout) rootView, cameraCloudEntrance, mainContent,
                    recyclerState, tbTitleView, toolbarTopView);
        }
        // Turns the last attempted id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
