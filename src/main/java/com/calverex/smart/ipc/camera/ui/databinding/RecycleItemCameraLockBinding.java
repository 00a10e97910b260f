/*
 * Wraps the camera lock list item layout, one ImageView and one TextView under a LinearLayout
 * root, in a holder whose fields are final. Inflate builds the tree and always ends in bind. Bind
 * finds each child by id in a fixed order and either returns the filled holder or throws, naming
 * the first child it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;

public final class RecycleItemCameraLockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cameraLockItemIg;

    @NonNull
    public final TextView cameraLockItemTv;

    /**
     * Private, so an instance exists only after bind has confirmed that every child is non-null.
     */
    private RecycleItemCameraLockBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView cameraLockItemIg, @NonNull TextView cameraLockItemTv) {
        this.rootView = rootView;
        this.cameraLockItemIg = cameraLockItemIg;
        this.cameraLockItemTv = cameraLockItemTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleItemCameraLockBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Leaves the new view detached with no parent-derived layout params; the caller must
        // attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleItemCameraLockBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is left to addView below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.recycle_item_camera_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleItemCameraLockBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.camera_lock_item_ig;
            ImageView cameraLockItemIg = ViewBindings.findChildViewById(rootView, id);
            if (cameraLockItemIg == null) {
                break missingId;
            }

            // Checked after the image, so when both children are missing the exception names
            // camera_lock_item_ig, not this id.
            id = R.id.camera_lock_item_tv;
            TextView cameraLockItemTv = ViewBindings.findChildViewById(rootView, id);
            if (cameraLockItemTv == null) {
                break missingId;
            }

            // Bind expects the view it is given to be a LinearLayout; any other root type fails
            // this cast with ClassCastException.
            return new RecycleItemCameraLockBinding((LinearLayout) rootView, cameraLockItemIg,
                    cameraLockItemTv);
        }
        // getResourceName gives the full resource name of whichever id was set last before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
