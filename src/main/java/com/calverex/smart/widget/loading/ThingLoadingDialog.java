/*
 * A centred loading dialog whose content is built by setData: it inflates the layout, spins the
 * icon, shows or hides the tip, applies a theme, sets window dim and focus flags and can schedule
 * an automatic close. Every close path, whether back press, the timed runnable or an outside
 * caller, goes through onDismiss, which also removes the pending runnable.
 */
package com.calverex.smart.widget.loading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.utils.ToastUtils;

public class ThingLoadingDialog extends Dialog {
    private Context mContext;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the dialog.
     */
    private final Handler handler = new Handler();
    /**
     * Posted by setData to close the dialog automatically after the configured delay.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            onDismiss();
        }
    };

    public ThingLoadingDialog(@NonNull Context context) {
        super(context, R.style.ThingBaseUIToastLoading);
        this.mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Routed through onDismiss instead of the default cancel so the timed runnable is removed
        // as well.
        onDismiss();
    }

    public void onDismiss() {
        // When the host activity is destroyed, this removes the pending callback and returns
        // without dismissing.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed()) {
                handler.removeCallbacks(runnable);
                return;
            }
        }
        if (isShowing()) {
            // cancel lets any cancel listener run before the dialog is dismissed.
            cancel();
            dismiss();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @SuppressLint("all")
    public void setData(ThingToastDataBean dataBean) {
        // With a null bean no content view is set, and the dialog keeps whatever content it had.
        if (dataBean == null) return;
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.widget_thing_toast_loading, null);
        setContentView(toastRoot);
        ThingTextView tvTitle = toastRoot.findViewById(R.id.tv_tip);
        ThingImageView ivIcon = toastRoot.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.drawable.thing_base_ui_ic_loading_56dp);
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.thing_base_ui_rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(linearInterpolator);
        ivIcon.startAnimation(rotateAnim);

        // The tip row is shown only for non-empty text.
        if (dataBean.tips != null && !dataBean.tips.isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(dataBean.tips);

        // An empty theme ID uses the default look; otherwise the theme is applied and the callback
        // falls back to the default when it reports false.
        if (TextUtils.isEmpty(dataBean.thingThemeID)) {
            ToastUtils.defaultTheme(toastRoot);
        } else {
            ToastUtils.setViewTheme(mContext, dataBean.thingThemeID, toastRoot);
            ToastUtils.setTitleTheme(dataBean.thingThemeID, tvTitle, ivIcon, new ToastUtils.CallBack() {
                @Override
                public void isThemeId(boolean b) {
                    if (!b) {
                        ToastUtils.defaultTheme(toastRoot);
                    }
                }
            });
        }

        // Values below 100 are taken as seconds
        if (dataBean.dismissTime > 0 && dataBean.dismissTime < 100) {
            // The bean is changed in place, so the converted milliseconds remain in the caller's
            // bean.
            dataBean.dismissTime = dataBean.dismissTime * 1000;
        }
        // Any earlier timer is removed so repeated setData calls leave at most one pending close.
        handler.removeCallbacks(runnable);
        // Worked example: 3 becomes 3000 ms and is posted, but 1 becomes 1000 and, like any value
        // from 100 to 1000, schedules nothing.
        if (dataBean.dismissTime > 1000) {
            L.d("loading", "postDelayed");
            handler.postDelayed(runnable, dataBean.dismissTime);
        }

        Window window = getWindow();
        if (dataBean.dimBehind) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.3f;
            window.setAttributes(layoutParams);
            // The flag and mask share no bits here, so this call only clears
            // FLAG_WATCH_OUTSIDE_TOUCH.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } else {
            window.setFlags(8, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
