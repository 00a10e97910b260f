/*
 * Styles toast views from theme configs read through UiConfigLoader. setSubTheme resolves a toast
 * theme to the theme named under its toastText sub-config key, which setTitleTheme applies to the
 * text view and, through its text color, to an icon. setViewTheme draws the toast background from
 * the toast config, falling back to the fixed colors and the dimension resource for any unset
 * value. defaultTheme applies those fallbacks unconditionally.
 */
package com.calverex.smart.widget.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.theme.R;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.bean.ThingTextViewBean;
import com.calverex.smart.widget.bean.ToastConfigBean;

import java.util.Map;

public class ToastUtils {

    private static final String TOAST_BACKGROUND = "#F2191919";
    private static final String TOAST_BORDER_COLOR = "#1AFFFFFF";

    public interface CallBack {
        void isThemeId(boolean isThemeId);
    }

    /**
     * Returns null for an empty themeId, a missing config, no toastText key or a lookup exception,
     * which is printed rather than thrown.
     */
    private static String setSubTheme(String themeId) {
        String subThemeId = null;
        if (TextUtils.isEmpty(themeId)) {
            return subThemeId;
        }
        try {
            ToastConfigBean toastBean = UiConfigLoader.getConfig(themeId, ToastConfigBean.class);
            if (toastBean != null) {
                Map<String, String> subConfig = toastBean.subConfig;
                if ((subConfig != null && subConfig.containsKey("toastText"))) {
                    subThemeId = subConfig.get("toastText");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subThemeId;
    }

    /**
     * When a sub theme is found, the text view must be non-null. The icon is tinted with SRC_IN
     * only if the sub theme's text color is nonzero and the icon already has a drawable. The
     * callback, if any, gets true when a sub theme was applied and false otherwise.
     */
    public static void setTitleTheme(final String themeId, final ThingTextView tv, ImageView iv, CallBack callBack) {
        String subThemeId = setSubTheme(themeId);
        if (!TextUtils.isEmpty(subThemeId)) {
            tv.setThemeId(subThemeId);

            if (iv != null) {
                ThingTextViewBean bean = UiConfigLoader.getConfig(subThemeId, ThingTextViewBean.class);
                if (bean != null && bean.getColor() != 0) {
                    if (iv != null && iv.getDrawable() != null) {
                        iv.setColorFilter(bean.getColor(), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
            if (callBack != null) {
                callBack.isThemeId(true);
            }
        } else {
            if (callBack != null) {
                callBack.isThemeId(false);
            }
        }
    }


    /**
     * Does nothing for an empty themeId, a null view or a missing config; an exception thrown
     * before setBackground is printed and leaves the view as it was.
     */
    public static void setViewTheme(Context context, String themeId, View view) {
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            ToastConfigBean bean = UiConfigLoader.getConfig(themeId, ToastConfigBean.class);
            if (bean != null) {
                GradientDrawable backRectGD = new GradientDrawable();
                // 弹窗半径
                int cornerRadius = bean.getCornerRadius(context);
                // A radius of 0 or less counts as unset and falls back to the theme dimension.
                if (cornerRadius > 0) {
                    backRectGD.setCornerRadius(cornerRadius);
                } else {
                    backRectGD.setCornerRadius(view.getContext().getResources().getDimensionPixelSize(R.dimen.thing_theme_dimen_c3_2));
                }
                // 设置边框粗细以及颜色
                if (!TextUtils.isEmpty(bean.borderColor)) {
                    // The configured border is used whenever the border color text is non-empty;
                    // otherwise a 1-pixel stroke in the fixed border color is drawn.
                    backRectGD.setStroke(bean.getBorderWidth(context), bean.getBorderColor());
                } else {
                    backRectGD.setStroke(1, Color.parseColor(TOAST_BORDER_COLOR));
                }
                // 设置弹窗背景色
                if (bean.getBackgroundColor() != 0) {
                    backRectGD.setColor(bean.getBackgroundColor());
                } else {
                    backRectGD.setColor(Color.parseColor(TOAST_BACKGROUND));
                }

                if (bean.hasPaddingConfig()) {
                    // GradientDrawable.setPadding exists from API 29, so above P the padding lives
                    // in the background and the view picks it up in setBackground; on older
                    // versions it is set on the view directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        backRectGD.setPadding(bean.getLeftPadding(context),
                                bean.getTopPadding(context),
                                bean.getRightPadding(context),
                                bean.getBottomPadding(context));
                    } else {
                        view.setPadding(bean.getLeftPadding(context),
                                bean.getTopPadding(context),
                                bean.getRightPadding(context),
                                bean.getBottomPadding(context));
                    }
                }
                view.setBackground(backRectGD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void defaultTheme(View contentView) {
        GradientDrawable backRectGD = new GradientDrawable();
        // 设置弹窗背景色
        backRectGD.setColor(Color.parseColor(TOAST_BACKGROUND));
        // 设置圆角
        backRectGD.setCornerRadius(contentView.getContext().getResources().getDimensionPixelSize(R.dimen.thing_theme_dimen_c3_2));
        // 设置边框粗细以及颜色
        backRectGD.setStroke(1, Color.parseColor(TOAST_BORDER_COLOR));
        contentView.setBackground(backRectGD);
    }
}
