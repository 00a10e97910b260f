/*
 * Gives typed access to the pull-to-refresh header layout. Either inflate overload builds the view
 * tree from the layout resource and passes it to bind. Bind looks up the progress bar, checks that
 * it exists and stores it with the root in one holder whose fields are final. The root
 * LinearLayout fills two fields, getRoot and pullRefreshRealityContent, so both return the same
 * object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class PullrefrefhRecyclerviewHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pullRefreshProgressbar;

    @NonNull
    public final LinearLayout pullRefreshRealityContent;

    private PullrefrefhRecyclerviewHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar pullRefreshProgressbar,
            @NonNull LinearLayout pullRefreshRealityContent) {
        this.rootView = rootView;
        this.pullRefreshProgressbar = pullRefreshProgressbar;
        this.pullRefreshRealityContent = pullRefreshRealityContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PullrefrefhRecyclerviewHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout_* attributes get no parent to produce layout
        // params, and the view stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PullrefrefhRecyclerviewHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params;
        // addView below does the attaching and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.pullrefrefh_recyclerview_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PullrefrefhRecyclerviewHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.pullRefresh_progressbar;
            ProgressBar pullRefreshProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (pullRefreshProgressbar == null) {
                break missingId;
            }

            // The content field is the root itself rather than a looked-up child, so it can never
            // be missing; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout pullRefreshRealityContent = (LinearLayout) rootView;

            return new PullrefrefhRecyclerviewHeaderBinding((LinearLayout) rootView,
                    pullRefreshProgressbar, pullRefreshRealityContent);
        }
        // Turns the integer id into its resource name so the message names the view; in this
        // layout only the progress bar can reach this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
