package com.calverex.smart.rnplugin.trctnewtopbar;

import com.facebook.react.bridge.WritableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTNewTopBarSpec {

    void setCenterText(RelativeLayout view, String centerText);

    void setIsLeftBack(RelativeLayout view, boolean isBack);

    void setRightImage(RelativeLayout view, String rightImage);

    void setRightText(RelativeLayout view, String rightText);

    void onChange(View view, WritableMap map);
}
