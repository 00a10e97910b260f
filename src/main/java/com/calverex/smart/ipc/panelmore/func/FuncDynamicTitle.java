package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A section title of a settings list, placed by its tag; shown while the section has rows.
 */
public class FuncDynamicTitle extends DevFunc {
    private final String mTag;
    private final int mNameResId;
    private final boolean mSupport;

    public FuncDynamicTitle(String tag, int nameResId) {
        this(tag, nameResId, true);
    }

    public FuncDynamicTitle(String tag, int nameResId, boolean support) {
        super(-1);
        mTag = tag;
        mNameResId = nameResId;
        mSupport = support;
    }

    @Override
    public String getId() {
        return mTag;
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    @Override
    public boolean isSupport() {
        return mSupport;
    }

    @Override
    public String dynamicTypeName() {
        return mTag;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem(mTag, context.getString(mNameResId)));
        return list;
    }
}
