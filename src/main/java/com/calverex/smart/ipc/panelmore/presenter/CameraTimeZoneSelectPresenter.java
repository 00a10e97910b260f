package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the time zone choice ("camera_time_zone_select"): the camera's times (playback,
 * messages) are shown in the device's time zone or in the phone's; the checked row keeps the choice.
 */
public class CameraTimeZoneSelectPresenter extends BasePanelMorePresenter {
    private static final String DEVICE = "device";
    private static final String PHONE = "phone";
    private IBaseListView mView;

    public CameraTimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mView.updateSettingList(getListShowData());
    }

    private List<IDisplayableItem> getListShowData() {
        boolean useDevice = SharedPreferencesUtil.isUseDevTimeZone();
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        data.add(DelegateUtil.generateCheckItem(DEVICE, mContext.getString(R.string.ipc_settings_time_zone_device),
                NormaItem.LOCATE.START, useDevice));
        data.add(DelegateUtil.generateCheckItem(PHONE, mContext.getString(R.string.ipc_settings_time_zone_phone),
                NormaItem.LOCATE.END, !useDevice));
        return data;
    }

    public void onChecked(String key, boolean checked) {
        SharedPreferencesUtil.setUseDevTimeZone(DEVICE.equals(key));
        mView.updateSettingList(getListShowData());
    }
}
