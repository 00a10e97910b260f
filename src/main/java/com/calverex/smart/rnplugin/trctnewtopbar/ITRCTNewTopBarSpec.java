package com.calverex.smart.rnplugin.trctnewtopbar;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTNewTopBarSpec<T extends View> {

    void setCenterText(T view, String centerText);

    void setIsLeftBack(T view, boolean isBack);

    void setRightImage(T view, String rightImage);

    void setRightText(T view, String rightText);

    void onChange(View view, WritableMap map);
}
