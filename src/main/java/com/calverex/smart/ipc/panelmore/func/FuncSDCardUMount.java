package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory card's unmount row, offered when the camera has the "sd_umount" data point. A click
 * sends the message given (the model's unmount request).
 */
public class FuncSDCardUMount extends DevFunc {
    private final boolean mSupport;

    public FuncSDCardUMount(int msgClick, boolean support) {
        super(msgClick);
        mSupport = support;
    }

    @Override
    public String getId() {
        return "FuncSDCardUMount";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_umount_item;
    }

    @Override
    public boolean isSupport() {
        return mSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }
}
