package com.calverex.smart.device.info.model;

import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.ArrayList;

/**
 * The device information rows: loaded for a device and reported to the presenter.
 */
public interface IDevInfoModel {
    void getData(String devId);

    ArrayList<IThingItem> getItemData();

    void onDestroy();
}
