package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.view.View;

import com.calverex.smart.uibizcomponents.sceneAutoCard.HorizontalViewGroup;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.calverex.smart.widget.ThingTextView;

import java.util.List;

/** An automation card: title, subtitle, device icons and an on/off switch. */
public interface ISceneAutoCardView {
    HorizontalViewGroup obtainVgDevContainer();

    SceneAutoCardViewFeatureBean getFeature();

    boolean getSwitchState();

    ThingTextView obtainTvArrowIcon();

    ThingTextView obtainTvSubTitle();

    ThingTextView obtainTvSwitchIcon();

    void setDeviceIcons(List<AutoCardSceneIcon> autoCardSceneIcons);

    void setRightTopArrowClickListener(View.OnClickListener onClickListener);

    void setSubTitle(String subTitle);

    void setSwitchIconClickListener(View.OnClickListener onClickListener);

    void setSwitchState(boolean switchState);

    void setTitle(String title);

    void showInvalidIcon(boolean isInvalid);
}
