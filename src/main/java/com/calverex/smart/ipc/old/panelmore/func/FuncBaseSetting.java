/*
 * Adds the basic feature list row, relying on the base class for the single clickable row, its id,
 * support and the click message.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class FuncBaseSetting extends DevFunc {

    public FuncBaseSetting(int nMsgClick) {
        super(nMsgClick);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }
}
