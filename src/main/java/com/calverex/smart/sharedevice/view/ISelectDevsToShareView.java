package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.List;

public interface ISelectDevsToShareView {
    void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> shareDeviceUIBeanList);

    void updateDeviceShareList(HomeWrapperBean homeWrapperBean);

    void updateDeviceShareStatus(ShareDeviceUIBean shareDeviceUIBean);

    void finish();
}
