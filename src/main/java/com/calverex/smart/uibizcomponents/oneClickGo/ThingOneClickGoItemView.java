/*
 * Builds a one-click item card whose icon, title, action count and top-right iconfont button are
 * sub-views bound by keys A to D. Each setter skips a missing sub-view, and the string setters
 * also skip empty text. The feature bean is read once in the constructor, and the view then
 * registers itself as its own pre-draw listener. Before each draw it widens itself to the bean's
 * minimum width, applies the bean's margins and, in dark mode, fades its background. Once any
 * instance has applied bean margins, a static flag makes the margin getters of every instance
 * report the bean values instead of the live layout params.
 */
package com.calverex.smart.uibizcomponents.oneClickGo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;

/**
 * 一键模式 item 视图
 */
public class ThingOneClickGoItemView extends UIBizCmpBaseContainer implements IOneClickGoItemView {
    public static final String COMPONENT_NAME = "sceneOneClick";
    @SubComponent(key = "A")
    @Nullable
    public ThingSimpleDraweeView sdvIcon;
    @SubComponent(key = "B")
    public ThingTextView mTvRightTopIcon;
    @SubComponent(key = "C")
    public ThingTextView tvTitle;
    @SubComponent(key = "D")
    public ThingTextView tvActionNum;

    /**
     * Kept so onPreDraw can pass it to getMinWidth, which needs a context to compute the minimum
     * width.
     */
    private final Context mContext;
    private OneClickGoItemViewFeatureBean mFeature;

    public ThingOneClickGoItemView(@NotNull Context context) {
        this(context, null);
    }

    public ThingOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The bean can be null; setRightTopIcon, the margin getters and onPreDraw then fall back
        // or do nothing.
        mFeature = UIConfigUtil.getFeatureBean(getComponentName(), OneClickGoItemViewFeatureBean.class);

        // Registering here makes onPreDraw below run before every frame this view draws.
        getViewTreeObserver().addOnPreDrawListener(this);

        // Must run after mFeature is loaded, because setRightTopIcon(String) returns early while
        // the bean is null.
        setRightTopIcon();
    }

    private boolean isDarkMode() {
        switch (ThingTheme.INSTANCE.getAppUiMode()) {
            case 1: {
                // 夜间模式
                return true;
            }
            case 2: {
                // 白天模式
                return false;
            }
            case 3: {
                // 跟随系统
                return NightModeUtil.INSTANCE.isSystemNightYesMode();
            }
            // Any mode value other than 1, 2 or 3 is treated as light mode.
            default:
                break;
        }
        return false;
    }

    private void setAlphaFeature() {
        // 图标颜色样式为 1 时不设置背景透明度
        if (getFeature().getIconColorStyle() == 1) {
            return;
        }
        // Drawable alpha runs from 0 to 255, so 178 leaves the background partly transparent;
        // onPreDraw calls this on every frame in dark mode, setting the same value again.
        getBackground().setAlpha(178);
    }

    @NotNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public OneClickGoItemViewFeatureBean getFeature() {
        return mFeature;
    }

    @Override
    public ThingSimpleDraweeView obtainSdvIcon() {
        return sdvIcon;
    }

    @Override
    public void setSdvIcon(String iconUrl) {
        if (null == sdvIcon) {
            return;
        }
        // A null or empty URL leaves whatever image is already shown.
        if (!TextUtils.isEmpty(iconUrl)) {
            sdvIcon.setImageURI(iconUrl);
        }
    }

    @Override
    public void setSdvIcon(String iconUrl, @DrawableRes int defaultImgRes) {
        if (null == sdvIcon) {
            return;
        }

        // The placeholder is only set together with a non-empty URL; an empty URL changes nothing
        // here.
        if (!TextUtils.isEmpty(iconUrl)) {
            GenericDraweeHierarchy gdh = sdvIcon.getHierarchy();
            if (null != gdh) {
                gdh.setPlaceholderImage(defaultImgRes);
            }
            sdvIcon.setImageURI(iconUrl);
        }
    }

    @Override
    public ThingTextView obtainRightTopIconTv() {
        return mTvRightTopIcon;
    }

    @Override
    public void setRightTopIcon() {
        // Uses the same glyph as setRightTopIcon(false).
        setRightTopIcon("card_edit_IC3_N3");
    }

    @Override
    public void setRightTopIcon(boolean isCollectedIcon) {
        if (isCollectedIcon) {
            setRightTopIcon("smart_card_add_IC3_N1");
        } else {
            setRightTopIcon("card_edit_IC3_N3");
        }
    }

    @Override
    public void setRightTopIcon(String iconFontTxt) {
        if (null == mFeature) {
            return;
        }

        if (null == mTvRightTopIcon) {
            return;
        }
        // The glyph text is drawn with the iconfont style named in the feature bean.
        ThingIconfontTextViewUtils.setIconfont(mTvRightTopIcon, mFeature.getIconfontStyle(), iconFontTxt);
        mTvRightTopIcon.setGravity(Gravity.CENTER);
    }

    @Override
    public void setRightTopIconOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (null == listener) {
            return;
        }
        if (null == mTvRightTopIcon) {
            return;
        }
        mTvRightTopIcon.setOnClickListener(listener);
    }

    @Override
    public void setTitle(@StringRes int titleResId) {
        if (null == tvTitle) {
            return;
        }
        // The resource-id form sets text unconditionally, unlike the string form, which skips
        // empty text.
        tvTitle.setText(titleResId);
    }

    @Override
    public void setTitle(String title) {
        if (null == tvTitle) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setActionNum(@StringRes int actionResId) {
        if (null == tvActionNum) {
            return;
        }
        tvActionNum.setText(actionResId);
    }

    @Override
    public void setActionNum(String actionNum) {
        if (null == tvActionNum) {
            return;
        }
        if (!TextUtils.isEmpty(actionNum)) {
            tvActionNum.setText(actionNum);
        }
    }

    /**
     * Static, so it is shared by every instance in the process; onPreDraw sets it once any item
     * applies non-zero bean margins, and nothing here resets it.
     */
    private static boolean isSetMargin;
    // left、top、right、bottom 的索引
    private static final int MARGIN_LEFT = 0;
    private static final int MARGIN_TOP = 1;
    private static final int MARGIN_RIGHT = 2;
    private static final int MARGIN_BOTTOM = 3;

    /**
     * 根据具体 index 获取响应的 margin 的值
     */
    private int getMarginSpace(int index) {
        // Example: after bean margins of 8, 0, 8, 0 have been applied, getMarginLeft returns 8.
        // Before the flag is set, the getter reads the live layout params, which must then be
        // MarginLayoutParams for the cast to succeed.
        if (isSetMargin) {
            if (null != mFeature) {
                float marginValue = 0;
                switch (index) {
                    case MARGIN_LEFT: {
                        marginValue = mFeature.getMarginLeft();
                        break;
                    }
                    case MARGIN_TOP: {
                        marginValue = mFeature.getMarginTop();
                        break;
                    }
                    case MARGIN_RIGHT: {
                        marginValue = mFeature.getMarginRight();
                        break;
                    }
                    case MARGIN_BOTTOM: {
                        marginValue = mFeature.getMarginBottom();
                        break;
                    }
                }
                // The float is truncated toward zero, so a margin of 7.9 is returned as 7.
                return (int) marginValue;
            }
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            switch (index) {
                case MARGIN_LEFT: {
                    return params.leftMargin;
                }
                case MARGIN_TOP: {
                    return params.topMargin;
                }
                case MARGIN_RIGHT: {
                    return params.rightMargin;
                }
                case MARGIN_BOTTOM: {
                    return params.bottomMargin;
                }
            }
        }
        // Reached when the flag is set but the bean is null, or when the index is outside 0 to 3.
        return 0;
    }

    public int getMarginLeft() {
        return getMarginSpace(MARGIN_LEFT);
    }

    public int getMarginTop() {
        return getMarginSpace(MARGIN_TOP);
    }

    public int getMarginRight() {
        return getMarginSpace(MARGIN_RIGHT);
    }

    public int getMarginBottom() {
        return getMarginSpace(MARGIN_BOTTOM);
    }

    /**
     * 获取设置好的宽
     *
     * @return 当前设置的宽
     */
    public int getComponentViewWidth() {
        // Returns the requested width from the params, not the measured width. It can be a
        // match-parent or wrap-content constant, or the minimum width written by onPreDraw, and
        // the params must be LinearLayout's.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        return params.width;
    }

    @Override
    public boolean onPreDraw() {
        if (null == mFeature) {
            return super.onPreDraw();
        }

        if (isDarkMode()) {
            setAlphaFeature();
        }

        boolean hasUpdate = false;
        // Example: with a minimum width of 120 px and a measured width of 100, the width below
        // becomes 120. On later frames the measured width is no longer smaller, so nothing
        // changes.
        int minWidth = mFeature.getMinWidth(mContext);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // 宽度
        int measuredWidth = getMeasuredWidth();
        if (minWidth > measuredWidth) {
            layoutParams.width = minWidth;
            hasUpdate = true;
        }

        // 边距
        int marginLeft = (int) mFeature.getMarginLeft();
        int marginTop = (int) mFeature.getMarginTop();
        int marginRight = (int) mFeature.getMarginRight();
        int marginBottom = (int) mFeature.getMarginBottom();
        // When all four bean margins are zero or less, the params are left alone and the static
        // flag is not set.
        if (marginLeft > 0 || marginTop > 0 || marginRight > 0 || marginBottom > 0) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                isSetMargin = true;
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Margins are only rewritten when they differ, so an unchanged frame does not
                // request a new layout on every pre-draw.
                if (marginParams.leftMargin != marginLeft || marginParams.topMargin != marginTop
                        || marginParams.rightMargin != marginRight || marginParams.bottomMargin != marginBottom) {
                    marginParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    hasUpdate = true;
                }
            }
        }

        // setLayoutParams requests a layout, so the new width or margins take effect on a
        // following pass.
        if (hasUpdate) {
            setLayoutParams(layoutParams);
        }
        return super.onPreDraw();
    }
}
