/*
 * Binds the load-more variant of the time-range list item. It carries a load-more text view
 * alongside the start-time container and texts, but has no snapshot image. Callers either inflate
 * through one of the two inflate methods or wrap an existing view with bind. Either way, bind
 * resolves the four children and fails fast with an exception naming the first one absent.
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

import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiTimerangeRecycleMoreItemBinding
 * 相机新ui时间范围列表加载更多项绑定
 */
public final class CameraNewuiTimerangeRecycleMoreItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout llCloudTimeStartTime;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCloudTimeStartTime;

    @NonNull
    public final TextView tvCloudTimeStartTimeStage;

    @NonNull
    public final TextView loadMore;

    @NonNull
    public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached with the parent only as a source of layout params, then attached below
        // if z is true.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, viewGroup, false);
        // When z is true the parent must be non-null, since addView is called on it.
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

    private CameraNewuiTimerangeRecycleMoreItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.llCloudTimeStartTime = linearLayout;
        // Constructor parameters follow the lookup order in bind, not the field order. The first
        // TextView becomes loadMore and the next two are the time and stage texts. All three share
        // the TextView type, so swapped arguments would still compile but wire the wrong views.
        this.loadMore = textView;
        this.tvCloudTimeStartTime = textView2;
        this.tvCloudTimeStartTimeStage = textView3;
    }

    @NonNull
    public static CameraNewuiTimerangeRecycleMoreItemBinding bind(@NonNull View view) {
        // The container is checked first; if it is missing, id still holds
        // ll_cloud_time_start_time when the exception is built.
        int id = R.id.ll_cloud_time_start_time;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            // load_more is checked right after the container. A layout that lacks both the
            // load-more text and a time text therefore reports load_more.
            id = R.id.load_more;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tv_cloud_time_start_time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tv_cloud_time_start_time_stage;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        return new CameraNewuiTimerangeRecycleMoreItemBinding((RelativeLayout) view, linearLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        // Reached only when some lookup returned null. A NullPointerException is thrown; a binding
        // with null fields is never returned.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
