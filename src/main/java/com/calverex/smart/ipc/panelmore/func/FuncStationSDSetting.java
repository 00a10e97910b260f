/*
 * Offers a single clickable row that opens the station's SD card settings. The row is shown only
 * when the device supports a station storage type and reports a positive one. The support test is
 * a static method taking any manager, so it can be called without an instance of this class.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncStationSDSetting extends DevFunc {
    /**
     * Device manager used only for the storage support check; it may be null, which makes the row
     * unsupported.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationSDSetting(int msgClick, IThingMqttCameraDeviceManager camera) {
        super(msgClick);
        mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        // The row has an empty subtitle and no check mark; its title comes from getNameResId.
        result.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));
        return result;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        return isSupportStationStorage(mThingCamera);
    }

    /**
     * Returns false for a null manager, for missing capability and for any storage type that is
     * not a positive Integer.
     */
    public static boolean isSupportStationStorage(IThingMqttCameraDeviceManager camera) {
        if (null == camera) return false;
        if (!camera.isSupportStationStorageType()) return false;
        // The storage type arrives as an Object; only an Integer is read, so any other type, such
        // as a String "1" or a Long, leaves type at 0 and gives false.
        Object storageType = camera.getStationStorageType();
        int type = 0;
        if (storageType instanceof Integer) {
            type = (int) storageType;
        }
        return type > 0;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.STORAGE.getName();
    }
}
