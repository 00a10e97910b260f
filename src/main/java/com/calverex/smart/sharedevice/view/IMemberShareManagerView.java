package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.List;

public interface IMemberShareManagerView {
    void showTopTipView(boolean isShow);

    void finishActivity();

    void removeItem(int index);

    void notifyItem(int index);

    void reloadData();

    void resetListView(List<SharedUserInfoExtBean> userInfoBeans);

    void showToastView(String erMsg);

    void stopRefresh();
}
