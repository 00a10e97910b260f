package com.calverex.smart.uibizcomponents.scenesTab;

import android.net.Uri;

import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

/** A scene tab's item: icon and name. */
public interface IScenesTabItemView {
    ScenesTabItemFeatureBean getFeature();

    ThingSimpleDraweeView getSceneIcon();

    ThingTextView getSceneTextView();

    void setContent(String value);

    void setIconImageURI(Uri value);

    void setSceneIconColorFilter(int color);
}
