/*
 * Binds the toolbar top view: a FrameLayout root holding a Toolbar and a title text. bind casts
 * the given view to FrameLayout, then finds the title and then the toolbar. It passes the root
 * twice to the constructor, so mainContent and getRoot return the same object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiToolbarTopViewBinding
 * 相机新ui工具栏顶部视图绑定
 */
public final class CameraNewuiToolbarTopViewBinding implements ViewBinding {

    /**
     * Same instance as rootView, so adding children to mainContent adds them directly under the
     * root.
     */
    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final Toolbar toolbarTopView;

    @NonNull
    public static CameraNewuiToolbarTopViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiToolbarTopViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.camera_newui_toolbar_top_view, viewGroup, false);
        // When z is true the parent must be non-null. The view is added with the layout params the
        // inflater derived from that parent.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private CameraNewuiToolbarTopViewBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull Toolbar toolbar) {
        this.rootView = frameLayout;
        this.mainContent = frameLayout2;
        this.tbTitleView = textView;
        this.toolbarTopView = toolbar;
    }

    @NonNull
    public static CameraNewuiToolbarTopViewBinding bind(@NonNull View view) {
        // the root view itself is the main content
        FrameLayout frameLayout = (FrameLayout) view;
        // The title is looked up before the toolbar, so when both are missing the exception names
        // tb_title_view.
        int id = R.id.tb_title_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.toolbar_top_view;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                // The root cast has already run before any lookup, so a root that is not a
                // FrameLayout fails with ClassCastException rather than the missing-view
                // exception.
                return new CameraNewuiToolbarTopViewBinding(frameLayout, frameLayout, textView, toolbar);
            }
        }
        // Only missing-child failures reach here; id names whichever of the two lookups returned
        // null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
