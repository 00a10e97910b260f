package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

public interface IGroupShareEditView {
    void updateShareList(List<SharedUserInfoExtBean> userInfoBeans);
}
