/*
 * Shows a scene card with a title, a subtitle, a top-right arrow icon, a hidden-by-default invalid
 * icon, a switch icon and a row of at most four device icons. At construction it loads a feature
 * bean for the component name "sceneAuto" through UIConfigUtil, binds the theme, and then draws
 * the arrow, switch and invalid icons; the bean, when present, supplies the iconfont style and the
 * switch colours. setDeviceIcons moves the device container's current children into a reuse pool,
 * clears the container, and refills it from the given list, taking arrow text views or status
 * image views from the pool before creating new ones. Each method that uses a sub-component view
 * first checks it for null.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingTextView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingSceneAutoCardView extends UIBizCmpBaseContainer implements ISceneAutoCardView {
    public static final String COMPONENT_NAME = "sceneAuto";
    /**
     * Set to the application context, so every arrow or image view this card creates is built with
     * it rather than with the caller's context.
     */
    private final Context mContext;
    /**
     * Pool of views taken off the device container; getDeviceArrowView and getDeviceImageView
     * remove entries from it, and setDeviceIcons adds every current child back before clearing.
     */
    private List<View> deviceIconViews;
    /**
     * Copied from the feature bean once in initView and read only by setInvalidIcon; the other
     * icon methods read mFeature directly.
     */
    private String iconfontStyle;
    private SceneAutoCardViewFeatureBean mFeature;
    /**
     * Starts false, so the first updateSwitch call from initView draws the off icon.
     */
    private boolean switchState = false;
    @SubComponent(key = "A")
    public ThingTextView mTvTitle;
    @SubComponent(key = "B")
    public ThingTextView mTvSubTitle;
    @SubComponent(key = "C")
    public ThingTextView mTvArrowIcon;
    @SubComponent(key = "C-invalid")
    public ThingTextView invalidIconView;
    @SubComponent(key = "D")
    public HorizontalViewGroup mVgDevContainer;
    @SubComponent(key = "E")
    public ThingTextView mTvSwitchIcon;

    @Override
    public HorizontalViewGroup obtainVgDevContainer() {
        return mVgDevContainer;
    }


    public ThingSceneAutoCardView(@NotNull Context context) {
        this(context, null);
    }

    public ThingSceneAutoCardView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs last because it needs the pool list and the feature bean, and the icon setup
     * inside it depends on that bean.
     */
    public ThingSceneAutoCardView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        initView();
    }

    /**
     * Text size uses the theme IC5 value in dip, and the same value converted from dp to px gives
     * a square layout size; with no feature bean the iconfont style passed is null.
     */
    private ThingTextView createDeviceArrowView() {
        ThingTextView view = new ThingTextView(mContext);
        view.setTextColor(ThingTheme.INSTANCE.B3().getN6());
        String iconfontStyle = null;
        if (mFeature != null) {
            iconfontStyle = mFeature.getIconfontStyle();
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        view.setGravity(Gravity.CENTER);
        ThingIconfontTextViewUtils.setIconfont(view, iconfontStyle, "smart_card_arrow_IC5_N6");
        int iconSize = ThingThemeUtil.dp2px(mContext, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Takes the first ThingTextView in the pool and removes it so one view is never added twice;
     * for example, the pool [image, text, image] returns index 1 and leaves [image, image]. An
     * empty or text-free pool yields a new view.
     */
    private ThingTextView getDeviceArrowView() {
        int arrowIndex = -1;
        for (int i = 0; i < deviceIconViews.size(); i++) {
            View view = deviceIconViews.get(i);
            if (view instanceof ThingTextView) {
                arrowIndex = i;
                break;
            }
        }
        if (arrowIndex >= 0) {
            View view = deviceIconViews.remove(arrowIndex);
            return (ThingTextView) view;
        }
        return createDeviceArrowView();
    }

    /**
     * Same search as getDeviceArrowView, but for ThingStatusImageView entries; with none pooled it
     * creates a new view with no attributes.
     */
    private ThingStatusImageView getDeviceImageView() {
        int deviceViewIndex = -1;
        for (int i = 0; i < deviceIconViews.size(); i++) {
            View view = deviceIconViews.get(i);
            if (view instanceof ThingStatusImageView) {
                deviceViewIndex = i;
                break;
            }
        }
        if (deviceViewIndex >= 0) {
            View view = deviceIconViews.remove(deviceViewIndex);
            return (ThingStatusImageView) view;
        }
        return new ThingStatusImageView(mContext);
    }

    private void initView() {
        // The bean may be null, and every later use of mFeature checks for that.
        this.mFeature = UIConfigUtil.getFeatureBean(this.getComponentName(), SceneAutoCardViewFeatureBean.class);
        if (mFeature != null) {
            iconfontStyle = mFeature.getIconfontStyle();
        }
        ThingUiBizThemeConfig.themeBind(this);
        // The pool must exist before setDeviceIcons runs, since that method reads it without a
        // null check.
        deviceIconViews = new ArrayList<View>(4);
        setRightTopArrowIcon();
        updateSwitch();
        setInvalidIcon();
    }

    /**
     * Arrow entries get no image here. A non-empty URL wins over the drawable resource, and status
     * visibility is set on both branches, so a view taken from the pool never keeps the previous
     * icon's status state.
     */
    private void setDeviceImage(ThingStatusImageView deviceImageView, AutoCardSceneIcon autoCardSceneIcon) {
        if (deviceImageView == null || autoCardSceneIcon == null) return;
        if (autoCardSceneIcon.isArrow()) {
            return;
        }
        String mainImageUrl = autoCardSceneIcon.getMainImageUrl();
        if (!TextUtils.isEmpty(mainImageUrl)) {
            deviceImageView.setMainImage(mainImageUrl);
        } else {
            deviceImageView.setMainImage(autoCardSceneIcon.getMainImageDrawableRes());
        }
        if (autoCardSceneIcon.isShowStatusIcon()) {
            deviceImageView.setStatusVisible(true);
            String statusImageUrl = autoCardSceneIcon.getStatusImageUrl();
            if (!TextUtils.isEmpty(statusImageUrl)) {
                deviceImageView.setStatusIcon(statusImageUrl);
            } else {
                deviceImageView.setStatusIcon(autoCardSceneIcon.getStatusImageDrawableRes());
            }
        } else {
            deviceImageView.setStatusVisible(false);
        }
    }

    private void setInvalidIcon() {
        if (invalidIconView == null) return;
        ThingIconfontTextViewUtils.setIconfont(
                invalidIconView,
                iconfontStyle,
                "smart_card_attention_IC4_N3"
        );
        // Hidden right after setup; only showInvalidIcon(true) makes it visible.
        showInvalidIcon(false);
    }

    private void setRightTopArrowIcon() {
        // With no feature bean, no arrow iconfont is set at all.
        if (mFeature != null && mTvArrowIcon != null) {
            ThingIconfontTextViewUtils.setIconfont(
                    mTvArrowIcon,
                    mFeature.getIconfontStyle(),
                    "smart_card_arrow_right_IC3_N4"
            );
        }
    }

    private void updateSwitch() {
        if (mTvSwitchIcon == null) return;
        String iconfontStyle = null;
        // -1 means no configured colour, so the text colour is left as it was; a configured colour
        // whose int value is -1 (opaque white, 0xFFFFFFFF) is therefore also left unapplied.
        int openColor = -1;
        int closeColor = -1;
        if (mFeature != null) {
            iconfontStyle = mFeature.getIconfontStyle();
            openColor = mFeature.getSwitchOpenColor();
            closeColor = mFeature.getSwitchCloseColor();
        }
        String iconName = null;
        // A colour is applied only for the current state, so if only the open colour is set,
        // switching off keeps the open colour.
        if (switchState) {
            iconName = "smart_card_on_IC5_M3";
            if (openColor != -1) {
                mTvSwitchIcon.setTextColor(openColor);
            }
        } else {
            iconName = "smart_card_off_IC5_N6";
            if (closeColor != -1) {
                mTvSwitchIcon.setTextColor(closeColor);
            }
        }
        ThingIconfontTextViewUtils.setIconfont(
                mTvSwitchIcon,
                iconfontStyle,
                iconName
        );
    }

    @NonNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public SceneAutoCardViewFeatureBean getFeature() {
        return mFeature;
    }

    @Override
    public boolean getSwitchState() {
        return switchState;
    }

    @Override
    public ThingTextView obtainTvArrowIcon() {
        return mTvArrowIcon;
    }

    @Override
    public ThingTextView obtainTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    public ThingTextView obtainTvSwitchIcon() {
        return mTvSwitchIcon;
    }

    @Override
    public void setDeviceIcons(List<AutoCardSceneIcon> autoCardSceneIcons) {
        if(mVgDevContainer!=null){
            //移除所有的子view，包括装饰view。缓存混合类型的子view，装饰view和设备view
            for(int i=0; i<mVgDevContainer.getChildCount(); i++){
                View view = mVgDevContainer.getChildAt(i);
                if(!deviceIconViews.contains(view)){
                    deviceIconViews.add(view);
                }
            }
            mVgDevContainer.removeAllViews();
            // A null or empty list leaves the container empty, because the clearing has already
            // happened.
            if (autoCardSceneIcons == null || autoCardSceneIcons.isEmpty()) return;
            for (int i = 0; i < autoCardSceneIcons.size(); i++) {
                // Indices 0 to 3 are used, so a list of six entries shows only its first four.
                if(i>3) break;
                AutoCardSceneIcon autoCardSceneIcon = autoCardSceneIcons.get(i);
                if (autoCardSceneIcon.isArrow()) {
                    // Arrow views keep the square layout params set when they were created; image
                    // views below are sized from the theme I5 value, converted from dp to px.
                    ThingTextView deviceArrowView = getDeviceArrowView();
                    mVgDevContainer.addView(deviceArrowView);
                } else {
                    ThingStatusImageView deviceImageView = getDeviceImageView();
                    setDeviceImage(deviceImageView, autoCardSceneIcon);
                    // 单图大小
                    int singleImageSize = ThingThemeUtil.dp2px(mContext, ThingTheme.INSTANCE.getDimen(DimenType.I5));
                    mVgDevContainer.addView(deviceImageView, singleImageSize, singleImageSize);
                }
            }
        }
    }

    @Override
    public void setRightTopArrowClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so passing null cannot clear a listener already set.
        if (mTvArrowIcon != null && onClickListener != null) {
            mTvArrowIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        // A null or empty subtitle leaves the previous text in place.
        if (!TextUtils.isEmpty(subTitle) && mTvSubTitle != null) {
            mTvSubTitle.setText(subTitle);
        }
    }

    @Override
    public void setSwitchIconClickListener(View.OnClickListener onClickListener) {
        if (mTvSwitchIcon != null && onClickListener != null) {
            mTvSwitchIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
        // Redraws right away, so the icon and colour follow each state change.
        updateSwitch();
    }

    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void showInvalidIcon(boolean isInvalid) {
        if(invalidIconView==null) return;
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        invalidIconView.setVisibility(isInvalid ? View.VISIBLE : View.GONE);
    }
}
