/*
 * Binds the video toolbar top layout, whose LinearLayout root holds a title text, a Toolbar and a
 * plain status-bar View. bind checks the three children in order and builds the binding with the
 * root serving as both rootView and mainContent. If any child is missing, the chain stops and the
 * exception names that child.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiVideoToolbarTopViewAndroid15Binding
 * 相机NewUI视频工具栏顶部视图Android15的绑定类
 */
public final class CameraNewuiVideoToolbarTopViewAndroid15Binding implements ViewBinding {

    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final Toolbar toolbarTopView;

    /**
     * Typed as a plain View: bind stores the lookup result without a cast, so any view type
     * carrying this id is accepted.
     */
    @NonNull
    public final View vStatusBar;

    @NonNull
    public static CameraNewuiVideoToolbarTopViewAndroid15Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiVideoToolbarTopViewAndroid15Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached so the returned view is this layout's LinearLayout root, which bind
        // casts.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_video_toolbar_top_view_android15, viewGroup, false);
        // Manual attach. z true with a null parent is not allowed, because addView is called on
        // the parent.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private CameraNewuiVideoToolbarTopViewAndroid15Binding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull Toolbar toolbar, @NonNull View view) {
        this.rootView = linearLayout;
        this.mainContent = linearLayout2;
        this.tbTitleView = textView;
        this.toolbarTopView = toolbar;
        this.vStatusBar = view;
    }

    @NonNull
    public static CameraNewuiVideoToolbarTopViewAndroid15Binding bind(@NonNull View view) {
        // the root view itself is the main content
        LinearLayout linearLayout = (LinearLayout) view;
        // Lookup order is title, toolbar, status bar; id always names the first one found missing.
        int id = R.id.tb_title_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.toolbar_top_view;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = R.id.v_status_bar;
                // There is no cast here, so this lookup can fail only by returning null. The title
                // and toolbar lookups can also fail on a wrong type.
                View statusBar = ViewBindings.findChildViewById(view, id);
                if (statusBar != null) {
                    // rootView and mainContent receive the same LinearLayout, so getRoot() and
                    // mainContent are one object.
                    return new CameraNewuiVideoToolbarTopViewAndroid15Binding(linearLayout, linearLayout, textView, toolbar, statusBar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
