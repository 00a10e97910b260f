/*
 * Base dialog for mini app popups: it can be cancelled by back or by an outside touch, uses the
 * MiniAppDialog style unless another is given, and holds the MiniApp for subclasses. Each
 * setContentView overload sizes the window after the content is set. On pad or split screen the
 * window takes the safe-area width and sits at the bottom, raised by the status bar height.
 * Otherwise it spans the full width and wraps its content height.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;

/**
 * 小程序 dilog 基类
 */
public class GZLBaseDialog extends Dialog {
    protected MiniApp miniApp;

    public GZLBaseDialog(@NonNull Context context, MiniApp miniApp) {
        this(context, miniApp, R.style.MiniAppDialog);
    }

    public GZLBaseDialog(@NonNull Context context, MiniApp miniApp, @StyleRes int themeResId) {
        super(context, themeResId);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        setOwnerActivity((Activity) context);
        this.miniApp = miniApp;
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void setAttributes() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        if (GZLPadUtil.isPadOrSplit()) {
            int[] safeArea = GZLPadUtil.getSafeAreaSize(getContext());
            // Index 0 of the safe area is used as the width, with MATCH_PARENT when no size is
            // returned; y lifts the bottom-gravity window above the bottom edge by the status bar
            // height.
            layoutParams.width = safeArea != null ? safeArea[0] : WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.y = StatusBarUtil.getStatusBarHeight(getContext());
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setAttributes();
    }

    @Override
    public void setContentView(@NonNull View v) {
        super.setContentView(v);
        setAttributes();
    }

    /**
     * On pad or split screen, a later setContentView sets gravity back to bottom, so call this
     * after it.
     */
    public void setShowGravity(int gravity) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
    }

}
