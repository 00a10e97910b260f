/*
 * Presenter for a camera's message list. The constructor creates the model with this presenter's
 * handler, sets the UN_EDIT selection mode and starts the classify and AI-tag queries. It also
 * reads the device time zone and custom resolution once. Each list query turns the selected day
 * into start and end bounds in seconds, in the device time zone, and adds the chosen classify code
 * and AI tags as filters. The model reports results as Handler messages, and handleMessage pushes
 * the model's current state into the view. Selection and deletion calls are forwarded to the
 * model.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.video.bean.MediaType;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CameraMessageCenterPresenter extends BasePresenter implements ICameraMessageCenterPresenter {

    private static final String TAG = "CameraMoreMotionPresenter";

    private ICameraMessageCenterView mView;
    private ICameraMessageCenterModel mModel;
    private Context mContext;

    /**
     * Millisecond timestamp of the day being shown. It stays 0 until a query sets it, and
     * queryMoreMessageDataList does nothing while it is not positive.
     */
    private long selectedDate;
    private CameraMessageClassifyBean selectClassify;
    private String devId;
    private String[] selectedAiTags;
    /**
     * Set from the model's return value when paging starts, and cleared only in handleGetMotion. A
     * second page request is dropped while one is pending.
     */
    private boolean isLoadingMore;
    private TimeZone timeZone;

    /**
     * Read once in the constructor and returned as the same array on every call.
     */
    private final int[] deviceCustomResolution;


    public CameraMessageCenterPresenter(Context context, String devId, ICameraMessageCenterView mView) {
        super(context);
        this.mContext = context;
        // The model posts its asynchronous results to this presenter's mHandler, so they arrive in
        // handleMessage.
        this.mModel = new CameraMessageCenterModel(context, devId, this.mHandler);
        this.mView = mView;
        this.devId = devId;
        this.mModel.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        this.mModel.queryCameraMessageClassify(devId);
        this.mModel.queryAITags(devId, false);
        timeZone = CameraTimeUtil.getTimeZone(devId);
        deviceCustomResolution = IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId);
    }


    /**
     * Checks attachments in the order videos, audios, pictures, and the first non-empty kind
     * decides the result. A message with no attachments gives NA.
     */
    private MediaType makeMediaType(CameraMessageBean message) {
        if (message.getAttachVideos() != null && message.getAttachVideos().length > 0) {
            return MediaType.VIDEO;
        } else if (message.getAttachAudios() != null && message.getAttachAudios().length > 0) {
            return MediaType.VIDEO;
        } else if (message.getAttachPics() != null && message.getAttachPics().length() > 0) {
            return MediaType.PIC;
        }
        return MediaType.NA;
    }


    @Override
    public void queryMessageDataList(String date, boolean showLoading) {
        // The date string must match yyyyMMdd and is parsed in the device time zone, so it maps to
        // that zone's midnight. A malformed string is only logged: selectedDate keeps its old
        // value and no query is sent.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            df.setTimeZone(CameraTimeUtil.getTimeZone(devId));
            selectedDate = df.parse(date).getTime();
            queryMessageListBySelectedDate(showLoading);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMessageDataList() {
        // Uses the current time in the device time zone, not the phone's zone, with the loading
        // indicator shown.
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        queryMessageListBySelectedDate(true);
    }



    private void queryMessageDataList(long selectedDate) {
        // The bounds are cut to whole seconds by integer division and cast to int. Subtracting 1
        // ms keeps the end inside the day when getTodayEnd returns the next day's first
        // millisecond.
        long startTime = CalendarUtils.getTodayStart(selectedDate, timeZone);
        long endTime = CalendarUtils.getTodayEnd(selectedDate, timeZone) - 1;
        mModel.queryOtherDayMessageList((int) (startTime / 1000), (int) (endTime / 1000)
                , selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);
    }

    @Override
    public void queryCalendarData(int year, int month) {
        Map<String, List<String>> dateMap = getCacheDateMap();
        // The key is the year followed by a two-digit month. Month 3 adds "03", while month 11
        // adds "11" unchanged.
        String key = String.valueOf(year);
        if (month < 10) {
            key += "0" + month;
        } else {
            key += String.valueOf(month);
        }
        // A fetch from the model is needed if the cache is empty or lacks this month. The reply
        // then reaches the view through message 8000. Otherwise the view is updated at once from
        // the cache.
        if (dateMap == null || dateMap.size() == 0) {
            mModel.queryDatesByMonth(year, month);
            return;
        }
        List<String> dateList = dateMap.get(key);
        if (dateList == null || dateList.size() == 0) {
            mModel.queryDatesByMonth(year, month);
            return;
        }
        mView.updateCalendarData(dateMap);
    }

    @Override
    public void queryAITags(String devId) {
        mModel.queryAITags(devId, true);
    }

    @Override
    public void showMessageDetails(CameraMessageBean message) {
        if (null == message) return;
        mModel.showMessageDetails(message);
    }



    @Override
    public void deleteChooseMessages() {
        mModel.deleteChooseMessages();
    }


    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode) {
        // The mode is stored before the delete list changes. SELECT_ALL fills the list with every
        // message, and any other mode clears it.
        mModel.setSelectMode(selectMode);
        switch (selectMode) {
            case SELECT_ALL:
                mModel.addAllDeleteMessageList();
                break;
            default:
                mModel.clearDeleteMessageList();
                break;
        }
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean message) {
        mModel.switchDeleteMessageToList(message);
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }


    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mModel.getCameraMessageList();
    }


    @Override
    public int getWaitingDeleteMessageCount() {

        return mModel.getWaitingDeleteMessageCount();
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Returns false instead of failing when there is no model.
        return mModel != null && mModel.getSupportOSDByDevice();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every message code, handled or not, is then passed to the base class, whose result is
        // returned.
        switch (msg.what) {
            case 8000:
                mView.updateCalendarData(mModel.getCacheDateMap());
                break;
            case 8001:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            case 2085:
                // An arg1 of 0 counts as a successful delete, and any other value as a failure.
                mView.deleteCallback(msg.arg1 == 0);
                break;
            case 8110:
                handleAiTags(msg.obj);
                break;
            case 8100:
                handleClassify();
                break;
            case 2081:
                handleGetMotion(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleAiTags(Object obj) {
        boolean hasTags=false;
        // Any obj that is not a Boolean is treated as no tags.
        if(obj instanceof Boolean){
            hasTags=(boolean)obj;
        }
        mView.updateAITags(mModel.getMessageAiTags(),hasTags);
    }

    private void handleClassify() {
        mView.updateClassifyData(mModel.getCameraMessageClassify());
    }

    private void handleGetMotion(Message msg){
        // The loading view is hidden and the paging flag cleared on success and failure alike, so
        // paging can run again after an error.
        mView.hideLoading();
        isLoadingMore = false;
        if (msg.arg1 == 0) {
            mView.updateMessageList(mModel.getCameraMessageList());
        } else {
            CameraToastUtil.showToast(mContext, R.string.fail);
        }
    }

    @Override
    public boolean disableClickSeeMore() {
        return mModel.disableClickSeeMore();
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return mModel.getCacheDateMap();
    }

    @Override
    public void setSelectClassify(CameraMessageClassifyBean classifyBean) {
        this.selectClassify = classifyBean;
        // A new classify reloads the current day with loading shown. setSelectAiTags does not
        // reload, so new tags apply only to the next query.
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void setSelectAiTags(String[] selectedTags) {
        selectedAiTags=selectedTags;
    }

    @Override
    public void queryMoreMessageDataList() {
        if (isLoadingMore) {
            L.d(TAG, "queryMoreMessageDataList isLoadingMore true");
            return;
        }
        if (selectedDate <= 0) {
            return;
        }
        long startTime = CalendarUtils.getTodayStart(selectedDate, timeZone);
        long endTime = CalendarUtils.getTodayEnd(selectedDate, timeZone) - 1;
        // If the model returns false, the flag stays clear and the next call may try again.
        isLoadingMore = mModel.queryCameraMessageList((int) (startTime / 1000),
                (int) (endTime / 1000), selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);
    }

    @Override
    public void queryMessageListBySelectedDate(boolean showLoading) {
        if (showLoading) {
            mView.showLoading();
        }
        queryMessageDataList(selectedDate);
    }


    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public int[] getDeviceCustomResolution() {
        return deviceCustomResolution;
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the model is released if one exists.
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
