package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

/**
 * The page that picks a gateway's sub-devices to share, as its presenter drives it.
 */
public interface IShareSubDeviceView {
    void updateDevices(List<ShareSubDeviceBean> deviceBeans);
}
