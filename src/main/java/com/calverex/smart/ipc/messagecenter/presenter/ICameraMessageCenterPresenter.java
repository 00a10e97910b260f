package com.calverex.smart.ipc.messagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterPresenter {

    /** date: yyyyMMdd, a day of the camera's time zone. */
    void queryMessageDataList(String date, boolean showLoading);

    /** Today's messages. */
    void queryMessageDataList();

    void queryCalendarData(int year, int month);

    void queryAITags(String devId);

    void showMessageDetails(CameraMessageBean message);

    void deleteChooseMessages();

    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode);

    void switchDeleteMessageToList(CameraMessageBean message);

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    List<CameraMessageBean> getCameraMessageList();

    int getWaitingDeleteMessageCount();

    boolean getSupportOSDByDevice();

    boolean disableClickSeeMore();

    Map<String, List<String>> getCacheDateMap();

    void setSelectClassify(CameraMessageClassifyBean classifyBean);

    void setSelectAiTags(String[] selectedTags);

    void queryMoreMessageDataList();

    void queryMessageListBySelectedDate(boolean showLoading);

    boolean checkCameraInit();

    int[] getDeviceCustomResolution();

    void onDestroy();
}
