/*
 * Shows a full-screen popup at the bottom for a configuration timeout, with the tip text, a retry
 * button and, when allowed, a manual-add button. The static show method checks the activity,
 * builds the popup and posts showAtLocation to the decor view, so the call runs after the current
 * message. The constructor inflates the layout, sets size and focus, and picks which buttons
 * appear from the listener and the target category's link modes. Each button calls its listener
 * and then dismisses the popup.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.Utils;

/**
 * 配置超时 弹框
 */
public class TimeoutPopupWindow extends PopupWindow {

    private OnClickTimeoutListener mListener;
    private OnClickAddManaulListener addManaulListener;

    /**
     * 展示超时弹窗
     *
     * @param activity
     * @param tips     超时提示
     * @param listener 响应事件
     */
    public static void show(Activity activity, String tips, OnClickTimeoutListener listener) {
        // With no manual-add listener, the constructor always hides the manual button.
        show(activity, tips, listener, null);
    }

    public static void show(final Activity context, String tips, OnClickTimeoutListener listener,
                            OnClickAddManaulListener addManaulListener) {
        // A finishing or destroyed activity has no usable window to anchor the popup, so nothing
        // is shown.
        if (context == null || context.isFinishing() || context.isDestroyed())
            return;

        final TimeoutPopupWindow popupWindow = new TimeoutPopupWindow(context, tips, listener, addManaulListener);
        context.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    public TimeoutPopupWindow(Context context, String tips, OnClickTimeoutListener listener,
                              OnClickAddManaulListener addManaulListener) {
        super(context);
        mListener = listener;
        this.addManaulListener = addManaulListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        setContentView(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Turning clipping off lets the popup be laid out beyond the screen bounds, so the full
        // screen height set below is not cut down.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utils.getScreenHeight(context));
        // Focusable so the popup receives key events such as Back; ColorDrawable(0) gives it a
        // fully transparent background.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.style_timoeut_pop_animation);

        TextView tv_tip = (TextView) view.findViewById(R.id.tv_timeout_tips);
        tv_tip.setText(tips);
        TextView btn_manual = (TextView) view.findViewById(R.id.btn_manual);
        TextView btn_try_again = (TextView) view.findViewById(R.id.btn_try_again);
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed only when a listener exists; with none, the tap does
                // nothing and the popup stays.
                if (mListener != null) {
                    mListener.onClickTryAgain();
                    dismiss();
                }
            }
        });
        ActivatorContext instance = ActivatorContext.INSTANCE;
        // The manual button appears only with a manual-add listener and more than one link mode on
        // the target category. In that case the retry button takes the try-again background and M1
        // text; otherwise it takes the manual background and N1 text.
        if (this.addManaulListener != null && instance.getTargetActivatorCategory() != null
                && instance.getTargetActivatorCategory().getLinkModes() != null
                && instance.getTargetActivatorCategory().getLinkModes().size() > 1) {
            btn_manual.setVisibility(View.VISIBLE);
            btn_try_again.setBackgroundResource(R.drawable.background_btn_try_again);
            btn_try_again.setTextColor(ThingTheme.INSTANCE.getM1());
        } else {
            btn_manual.setVisibility(View.GONE);
            btn_try_again.setBackgroundResource(R.drawable.background_btn_manual);
            btn_try_again.setTextColor(ThingTheme.INSTANCE.M1().getN1());
        }
        btn_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeoutPopupWindow.this.addManaulListener != null) {
                    TimeoutPopupWindow.this.addManaulListener.onClickAddManual();
                    dismiss();
                }
            }
        });
    }

    public interface OnClickTimeoutListener {
        /**
         * 重试配网
         */
        void onClickTryAgain();
    }

    public interface OnClickAddManaulListener {
        void onClickAddManual();
    }
}
