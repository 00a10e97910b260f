/*
 * Binds the wake-up layout, a LinearLayout root with one wake-up text view. inflate loads the
 * layout and optionally attaches it, and bind resolves that single child or throws.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiWakeUpLayoutBinding
 * 相机唤醒布局的绑定类
 */
public final class CameraNewuiWakeUpLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvWakeUp;

    @NonNull
    public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach; the returned binding's root is detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached so the returned view is the LinearLayout root that bind casts.
        View inflate = layoutInflater.inflate(R.layout.camera_newui_wake_up_layout, viewGroup, false);
        // z true needs a non-null parent, since the view is added to it here.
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

    private CameraNewuiWakeUpLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvWakeUp = textView;
    }

    @NonNull
    public static CameraNewuiWakeUpLayoutBinding bind(@NonNull View view) {
        // With only one required child, the exception can only ever name tv_wake_up.
        int id = R.id.tv_wake_up;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The root is cast to LinearLayout here, so other root types throw ClassCastException.
            return new CameraNewuiWakeUpLayoutBinding((LinearLayout) view, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
