/*
 * Binds the time-range list item, exposing its snapshot image, start-time container and two
 * start-time text views as fields. inflate loads the layout and optionally attaches it. bind then
 * looks up the four children in a fixed order and passes them, with the root cast to
 * RelativeLayout, to the private constructor. Every field is final and set once there, so one
 * binding stays tied to one inflated view for its whole life.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiTimerangeRecycleItemBinding
 * 相机新ui时间范围列表项绑定
 */
public final class CameraNewuiTimerangeRecycleItemBinding implements ViewBinding {

    /**
     * DecryptImageView is a project view type; this class only stores the reference and does
     * nothing with the image it shows.
     */
    @NonNull
    public final DecryptImageView ivCloudTimeSnapshot;

    @NonNull
    public final LinearLayout llCloudTimeStartTime;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCloudTimeStartTime;

    @NonNull
    public final TextView tvCloudTimeStartTimeStage;

    @NonNull
    public static CameraNewuiTimerangeRecycleItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Single-argument form: no parent is given and the view is never attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiTimerangeRecycleItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the item root, which bind must be able to
        // cast to RelativeLayout.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_timerange_recycle_item, viewGroup, false);
        // The parent is dereferenced only on this branch, so a null parent is acceptable only when
        // z is false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private CameraNewuiTimerangeRecycleItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull DecryptImageView decryptImageView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.ivCloudTimeSnapshot = decryptImageView;
        this.llCloudTimeStartTime = linearLayout;
        this.tvCloudTimeStartTime = textView;
        this.tvCloudTimeStartTimeStage = textView2;
    }

    @NonNull
    public static CameraNewuiTimerangeRecycleItemBinding bind(@NonNull View view) {
        // Lookups run in the order snapshot, container, time, stage. The first null ends the
        // chain, and id still holds that view's id for the error message.
        int id = R.id.iv_cloud_time_snapshot;
        DecryptImageView decryptImageView = (DecryptImageView) ViewBindings.findChildViewById(view, id);
        if (decryptImageView != null) {
            id = R.id.ll_cloud_time_start_time;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.tv_cloud_time_start_time;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_cloud_time_start_time_stage;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // Reached only when all four lookups succeeded, so no field of the binding
                        // is ever null.
                        return new CameraNewuiTimerangeRecycleItemBinding((RelativeLayout) view, decryptImageView, linearLayout, textView, textView2);
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:id/name form, so the exception says
        // which child the layout lacks rather than printing a raw number.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
