/*
 * Holds typed references to the action bar view and the device RecyclerView of the
 * activity_scan_config_find_device layout, with a RelativeLayout root. Both inflate overloads
 * inflate without attaching, add the root to the parent only when asked, and hand it to bind. bind
 * requires ll_action_bar_layout and rv_recycler_devs to be present; the first missing ID aborts
 * with a NullPointerException naming that resource.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivityScanConfigFindDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so the layout may use any view class for this ID without breaking bind.
     */
    @NonNull
    public final View llActionBarLayout;

    @NonNull
    public final RecyclerView rvRecyclerDevs;

    private ActivityScanConfigFindDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull View llActionBarLayout, @NonNull RecyclerView rvRecyclerDevs) {
        this.rootView = rootView;
        this.llActionBarLayout = llActionBarLayout;
        this.rvRecyclerDevs = rvRecyclerDevs;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; a true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_scan_config_find_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before each lookup so a break leaves the missing ID in it for the error
        // below.
        missingId: {
            id = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (llActionBarLayout == null) {
                break missingId;
            }

            id = R.id.rv_recycler_devs;
            RecyclerView rvRecyclerDevs = ViewBindings.findChildViewById(rootView, id);
            if (rvRecyclerDevs == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityScanConfigFindDeviceBinding((RelativeLayout) rootView,
                    llActionBarLayout, rvRecyclerDevs);
        }
        // The numeric ID is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
