package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for rows that show only a title and send one fixed message when used. The row id comes from
 * the name resource, so two subclasses with the same name resource get the same id.
 */
public abstract class DevFunc implements ICameraFunc {
    protected final int mMsgClick;

    public DevFunc(int nMsgClick) {
        mMsgClick = nMsgClick;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Sends the click message for any key, operate type and isOpen value.
        handler.sendEmptyMessage(mMsgClick);
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, int value, Handler handler) {
    }
}
