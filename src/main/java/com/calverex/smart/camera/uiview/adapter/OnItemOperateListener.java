package com.calverex.smart.camera.uiview.adapter;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

/**
 * What a settings row reports: a tap, a check, a switch, a slider or a third-party service, each
 * with the row's id.
 */
public interface OnItemOperateListener {
    void onClick(String key);

    void onChecked(String key, boolean checked);

    void onSwitched(String key, boolean switchStatus);

    void onProgressChanged(String key, int value);

    void onThirdSupportClick(ThirdControlBean thirdControlBean);

    void onThirdSupportClick(String jsonSetting);
}
