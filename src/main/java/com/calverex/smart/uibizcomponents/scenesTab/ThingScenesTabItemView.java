/*
 * Shows one scene entry in a home scene tab as an icon and a title, both filled in as
 * sub-components under the keys "A" and "B", along with a feature bean read from component config.
 * Each constructor runs initView after the superclass constructor, so the title view must already
 * be assigned by then. The feature bean is fetched lazily and cached. It gates both background
 * setters, so a background is applied only when the config enables it.
 */
package com.calverex.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingScenesTabItemView extends UIBizCmpBaseContainer implements IScenesTabItemView {

    /**
     * Key under which getFeature looks up this view's feature settings in the component config.
     */
    public static final String COMPONENT_NAME = "homeSceneTab";

    @SubComponent(key = "A")
    private ThingSimpleDraweeView mIvSceneIcon;

    @SubComponent(key = "B")
    private ThingTextView mSceneTitle;

    /**
     * Stays null until a config entry for COMPONENT_NAME is found; while it is null, each
     * getFeature call queries the config again.
     */
    private ScenesTabItemFeatureBean mFeatureBean;

    public ThingScenesTabItemView(@NotNull Context context) {
        super(context);
        initView();
    }

    public ThingScenesTabItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThingScenesTabItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The cast requires the title's layout params to be ConstraintLayout params or null. The
        // width is switched to wrap content so the title sizes to its text.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSceneTitle.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mSceneTitle.setLayoutParams(layoutParams);
        }
    }

    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public ScenesTabItemFeatureBean getFeature() {
        if (mFeatureBean == null) {
            mFeatureBean = UIConfigUtil.getFeatureBean(getComponentName(), ScenesTabItemFeatureBean.class);
        }
        return mFeatureBean;
    }

    @Override
    public ThingSimpleDraweeView getSceneIcon() {
        return mIvSceneIcon;
    }

    @Override
    public ThingTextView getSceneTextView() {
        return mSceneTitle;
    }

    @Override
    public void setBackground(Drawable drawable) {
        // With no config entry, or with isShowBgColor false, the call is dropped and the current
        // background stays. For example, setBackgroundColor on a view whose feature has
        // isShowBgColor false leaves the view unchanged.
        if (getFeature() == null || !getFeature().isShowBgColor())  return;
        super.setBackground(drawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getFeature() == null || !getFeature().isShowBgColor())  return;
        super.setBackgroundColor(color);
    }

    @Override
    public void setContent(String value) {
        mSceneTitle.setText(value);
    }

    @Override
    public void setIconImageURI(Uri value) {
        mIvSceneIcon.setImageURI(value);
    }

    @Override
    public void setSceneIconColorFilter(int color) {
        mIvSceneIcon.setColorFilter(color);
    }
}
