/*
 * Shows one grid row of third-party control entries taken from the list passed to the constructor.
 * The row is shown only when LargeScreenUtil does not report a pad layout. It extends DevFunc
 * rather than DpFunc and reads no data points.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncOtherSupport extends DevFunc {
    /**
     * Stored by reference, so later changes made by the caller to the list appear in rows built
     * afterward.
     */
    private ArrayList<ThirdControlBean> mList;

    public FuncOtherSupport(int funcType, ArrayList<ThirdControlBean> list) {
        super(funcType);
        mList = list;
    }

    @Override
    public int getNameResId() {
        return R.string.thing_equipment_information;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.THIRD_PARTY.getName();
    }

    @Override
    public boolean isSupport() {
        return !LargeScreenUtil.showAsPad(null);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        ArrayList<IDisplayableItem> list = new ArrayList<>();
        // The whole list becomes a single grid item, not one row per entry.
        list.add(DelegateUtil.generateGridListItem(getId(), mList));
        return list;
    }
}
