package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public interface ISelectShareDevsDetailsView {
    void updateShareDevsList(List<SharedDevicesInfoBean> list);

    void setSharedUserInfo(String username, String relationName);

    void onReceivedDevRemoved(SharedDevicesInfoBean sharedDevInfoBean);
}
