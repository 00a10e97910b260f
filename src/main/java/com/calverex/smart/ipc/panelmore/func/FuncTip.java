package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of explanation under a row (tag), with no action.
 */
public class FuncTip extends DevFunc {
    private final String mTag;
    private final String mTip;

    public FuncTip(String tag, String tip) {
        super(-1);
        mTag = tag;
        mTip = tip;
    }

    @Override
    public String getId() {
        return mTag;
    }

    @Override
    public String dynamicTypeName() {
        return mTag;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem(mTag, mTip == null ? "" : mTip));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, android.os.Handler handler) {
    }
}
