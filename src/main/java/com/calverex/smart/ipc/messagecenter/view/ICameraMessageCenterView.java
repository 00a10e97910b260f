package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterView {

    void updateMessageList(List<CameraMessageBean> messageList);

    void updateCalendarData(Map<String, List<String>> data);

    void updateClassifyData(List<CameraMessageClassifyBean> data);

    void updateAITags(List<AITagBean> aiTags, boolean forceRefresh);

    void deleteCallback(boolean isSuccess);

    void showLoading();

    void hideLoading();
}
