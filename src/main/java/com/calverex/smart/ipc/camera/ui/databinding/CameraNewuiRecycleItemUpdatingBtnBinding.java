/*
 * Wraps the updating-button list item so callers reach its container, title text and progress bar
 * as typed fields rather than by id lookups. Both inflate overloads load the layout and pass the
 * new view to bind. bind resolves each child once and builds the instance, and getRoot then
 * returns the outer LinearLayout. A missing child makes bind throw instead of returning a partly
 * filled binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiRecycleItemUpdatingBtnBinding
 * 相机新ui列表项更新按钮绑定
 */
public final class CameraNewuiRecycleItemUpdatingBtnBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout menuListLayout;

    @NonNull
    public final TextView menuListTitle;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the item's own layout_* attributes get no
        // parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the inflater can build layout params for it. attachToRoot
        // stays false so the returned view is the item itself, not the parent.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, viewGroup, false);
        // Attaching is done by hand instead, so when z is true the parent must be non-null or
        // addView fails.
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

    private CameraNewuiRecycleItemUpdatingBtnBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.menuListLayout = relativeLayout;
        this.menuListTitle = textView;
        this.progressBar1 = progressBar;
    }

    @NonNull
    public static CameraNewuiRecycleItemUpdatingBtnBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it holds the first missing id. For
        // example, if menu_list_layout is found but menu_list_title is not, the exception names
        // menu_list_title.
        int id = R.id.menu_list_layout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (relativeLayout != null) {
            id = R.id.menu_list_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.progressBar1;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    // The root is cast to LinearLayout, so a layout with another root type fails
                    // here with a ClassCastException.
                    return new CameraNewuiRecycleItemUpdatingBtnBinding((LinearLayout) view, relativeLayout, textView, progressBar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
