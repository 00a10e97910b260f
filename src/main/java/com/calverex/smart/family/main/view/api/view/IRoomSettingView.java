package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

/**
 * The room's page: its name, the devices in it and the home's other devices.
 */
public interface IRoomSettingView {

    void updateRoomSuc(String roomName);

    void saveSuc();

    void updateData(List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList);

    void saveError(String code, String error);
}
