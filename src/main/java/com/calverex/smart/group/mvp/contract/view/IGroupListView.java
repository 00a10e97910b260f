package com.calverex.smart.group.mvp.contract.view;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.List;

/** The group page as its presenters drive it. */
public interface IGroupListView {
    void finishActivity();

    List<GroupDeviceDetailBean> getAddedDeviceList();

    List<GroupDeviceDetailBean> getBeAddedDeviceList();

    void loadStart();

    void loadFinish();

    void setGroupTitle(String title);

    void updateAddDeviceList(List<GroupDeviceDetailBean> addBeanList, List<GroupDeviceDetailBean> foundBeanList);
}
