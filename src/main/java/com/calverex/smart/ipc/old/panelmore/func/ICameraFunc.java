package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One camera function in a settings list: its rows, whether the camera has it, and what a user
 * action on its row does.
 */
public interface ICameraFunc {

    enum OPERATE_TYPE {
        CLICK, CHECK, SWITCH, SEEK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler);
}
