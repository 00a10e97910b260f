package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One camera function in a settings list: its rows, whether the camera has it, its place in the
 * list (dynamicTypeName) and what a user action on its row does.
 */
public interface ICameraFunc {

    enum OPERATE_TYPE {
        CLICK, CHECK, SWITCH, SEEK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    String dynamicTypeName();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler);

    void onOperate(String key, OPERATE_TYPE operateType, int value, Handler handler);
}
