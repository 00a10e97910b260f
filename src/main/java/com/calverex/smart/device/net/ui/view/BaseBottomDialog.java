/*
 * Base for full-window dialogs that slide in from the bottom on a transparent background. The
 * constructor runs init, which calls the subclass's onCreate before setting window attributes.
 * Subclass content is therefore built inside the super constructor, before the subclass's field
 * initializers or constructor body run. On pads, setContentView wraps the layout in a
 * SimpleWrapper, and each subclass chooses its height rule through constrainHeightOnPad.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper;
import com.calverex.stencil.utils.PadUtil;

public abstract class BaseBottomDialog extends Dialog {
    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.Uispecs_PopupWindow_Dialog);
        init();
    }

    public void init() {
        Window window = getWindow();
        // Must come before onCreate sets content; requesting a window feature after content is
        // added throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A subclass field set here must have no initializer, or the initializer resets it once
        // this returns.
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and height with bottom gravity; the transparent background leaves everything
        // outside the layout's own views see-through.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public abstract void onCreate();

    @Override
    public void setContentView(int layoutResID) {
        if (PadUtil.isPad()) {
            // Inflated without a parent, so the wrapper decides how the root view is placed.
            View view = getLayoutInflater().inflate(layoutResID,null);
            PadFrameLayoutWrapper wrapper = new SimpleWrapper(constrainHeightOnPad());
            View wrapped = wrapper.modify(getContext(),view);
            wrapped.setBackgroundColor(Color.TRANSPARENT);
            // This is the View overload, so it does not re-enter this method.
            setContentView(wrapped);
        }else
            super.setContentView(layoutResID);
    }

    /**
     * Called during the super constructor, so overrides should return a constant rather than read
     * subclass fields.
     */
    public boolean constrainHeightOnPad() {
        return true;
    }

    public static class SimpleWrapper extends PadFrameLayoutWrapper {
        private boolean constrainHeight;
        public SimpleWrapper(boolean constrainHeight) {
            this.constrainHeight = constrainHeight;
        }

        @Override
        public void addViewToContainer(Context context, FrameLayout container, View view, int margin, int margin1, int height) {
            // Forwards the given height when constraining; otherwise WRAP_CONTENT makes the
            // container only as tall as its content.
            if (constrainHeight)
                super.addViewToContainer(context, container, view,margin,margin1,height);
            else
                super.addViewToContainer(context, container, view,margin,margin1,FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
