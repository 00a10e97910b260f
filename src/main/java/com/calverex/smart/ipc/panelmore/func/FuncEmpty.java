/*
 * A placeholder function that adds one blank SpaceItem to the list and is told apart from other
 * placeholders only by the tag given at construction.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 默认空白Func
 */
public class FuncEmpty extends DevFunc {
    private String tag;

    public FuncEmpty(String tag) {
        // Passes -1 to DevFunc as its type value.
        super(-1);
        this.tag = tag;
    }

    @Override
    public String dynamicTypeName() {
        // Returns the caller's tag, so several spacers can carry different type names.
        return tag;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lists = new ArrayList<>();
        lists.add(new SpaceItem());
        return lists;
    }

    @Override
    public int getNameResId() {
        // 0 stands for no name resource; this row has no label.
        return 0;
    }
}
