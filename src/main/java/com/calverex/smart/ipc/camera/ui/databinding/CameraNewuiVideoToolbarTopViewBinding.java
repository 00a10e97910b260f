/*
 * Binds the video toolbar top layout with a FrameLayout root, a Toolbar and a title text, giving
 * callers typed access without id lookups of their own. It mirrors the LinearLayout-rooted
 * status-bar variant but has no status-bar view, so bind checks only two children before
 * constructing.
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
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewBinding
 * 相机NewUI视频工具栏顶部视图的绑定类
 */
public final class CameraNewuiVideoToolbarTopViewBinding implements ViewBinding {

    /**
     * Set to the root itself, so it is the same FrameLayout that getRoot returns.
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
    public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Single-argument form: no parent and never attached, so the root gets no parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the inflater returns this layout's root, not the parent.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_video_toolbar_top_view, viewGroup, false);
        // The parent must be non-null when z is true, because addView is called on it.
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

    private CameraNewuiVideoToolbarTopViewBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull Toolbar toolbar) {
        this.rootView = frameLayout;
        this.mainContent = frameLayout2;
        this.tbTitleView = textView;
        this.toolbarTopView = toolbar;
    }

    @NonNull
    public static CameraNewuiVideoToolbarTopViewBinding bind(@NonNull View view) {
        // the root view itself is the main content
        FrameLayout frameLayout = (FrameLayout) view;
        // The title is resolved first. If it is absent, the toolbar is never looked up and the
        // exception names tb_title_view.
        int id = R.id.tb_title_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.toolbar_top_view;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                // The cast root is passed for both rootView and mainContent.
                return new CameraNewuiVideoToolbarTopViewBinding(frameLayout, frameLayout, textView, toolbar);
            }
        }
        // Reached only on a missing child; the int id is turned into a readable resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
