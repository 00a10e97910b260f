package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/**
 * The camera message center's data: the messages of the chosen day (in pages), the days of a
 * month that hold messages, the message kinds, AI tags and the messages chosen for deleting.
 * Results reach the presenter's handler: 2081 list (arg1 0 ok), 8000/8001 month days, 8100 kinds,
 * 8110 AI tags, 2085 delete (arg1 0 ok).
 */
public interface ICameraMessageCenterModel {

    /** UN_EDIT: browsing; any mode above 0 chooses messages for deleting. */
    enum SelectModeEnum {
        UN_EDIT(0),
        EDIT(1),
        SELECT_NONE(2),
        SELECT_ALL(3);

        private final int state;

        SelectModeEnum(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    void setSelectMode(SelectModeEnum selectMode);

    SelectModeEnum getSelectMode();

    void queryCameraMessageClassify(String devId);

    void queryAITags(String devId, boolean forceRefresh);

    /** The first page of the span (seconds), replacing the list. */
    void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    /** The next page of the span; false when no request was started (nothing more to load). */
    boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    void queryDatesByMonth(int year, int month);

    void showMessageDetails(CameraMessageBean message);

    void deleteChooseMessages();

    void addAllDeleteMessageList();

    void clearDeleteMessageList();

    void switchDeleteMessageToList(CameraMessageBean message);

    List<CameraMessageBean> getCameraMessageList();

    int getWaitingDeleteMessageCount();

    boolean getSupportOSDByDevice();

    /** Days with messages, by month: "yyyyMM" to the days ("dd"). */
    Map<String, List<String>> getCacheDateMap();

    List<AITagBean> getMessageAiTags();

    List<CameraMessageClassifyBean> getCameraMessageClassify();

    boolean disableClickSeeMore();

    boolean isInitCamera();

    void onDestroy();
}
