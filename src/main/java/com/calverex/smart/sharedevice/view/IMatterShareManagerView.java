package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public interface IMatterShareManagerView {
    void removeItem(int index);

    void resetListView(List<OperationalFabricInfo> infoList);

    void showToastView(String erMsg);

    void stopRefresh();
}
