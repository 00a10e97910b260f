/*
 * Holds the start and end of the motion detection schedule, shows them as two titled rows, and
 * writes them to the camera. The page forwards row clicks through onOperate as start or end
 * messages. It feeds the chosen times back through updateTime or the setters, then calls
 * executeDps, which checks the pair and sends it. Hours and minutes start at -1, meaning not yet
 * set, and all four must be set before anything is sent.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseMotionMonitorTimePiece extends DpFunc {

    private static final String TAG = "FuncBaseMotionMonitorTimePiece";
    private static final String ID_START_ITEM = "id_start_item";
    private static final String ID_END_ITEM = "id_end_item";
    /**
     * Values below this get a leading zero in the data point string, so 5 becomes 05 while 12
     * stays 12.
     */
    private static final int JUDGEMENT_OF_NUM = 10;

    //异常码
    public static final int ERROR_SEGMENT_FAULT = -1;   /* 参数不完整   */
    public static final int ERROR_TIME_ILLEGAL = -2;    /* 开始结束时间不合理    */

    /**
     * -1 marks an unset field; executeDps refuses to send while any of the four is still -1.
     */
    private int mStartTimeHour = -1, mStartTimeMinute = -1;
    private int mEndTimeHour = -1, mEndTimeMinute = -1;
    private int mMsgStartClick;
    private int mMsgEndClick;

    public FuncBaseMotionMonitorTimePiece(IThingMqttCameraDeviceManager thingCamera,
                                          int nMsgStartClick, int nMsgEndClick) {
        super(thingCamera);
        mMsgStartClick = nMsgStartClick;
        mMsgEndClick = nMsgEndClick;
    }

    /**
     * Returns 0, so getId gives the string 0; the two schedule rows use their own ids instead.
     */
    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportFPSSet();
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Only the two row ids produce a message, each carrying the key; any other key is ignored.
        if (ID_END_ITEM.equals(key)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgEndClick, key));
        } else if (ID_START_ITEM.equals(key)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgStartClick, key));
        }
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        list.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_motion_mode_schedule_ontext)));

        IDisplayableItem startCheckClickItem = DelegateUtil.generateCheckClickItem(ID_START_ITEM,
                context.getString(R.string.ipc_motion_mode_schedule_on), getShowStartTime(),
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(startCheckClickItem);

        list.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_motion_mode_schedule_offtext)));

        IDisplayableItem endCheckClickItem = DelegateUtil.generateCheckClickItem(ID_END_ITEM,
                context.getString(R.string.ipc_motion_mode_schedule_off), getEndTime(),
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(endCheckClickItem);
        return list;
    }

    /**
     * Routes a picked time to the side named by the row id; an unknown key changes nothing.
     */
    public void updateTime(String keyName, int hour, int minute) {
        if (ID_START_ITEM.equals(keyName)) {
            setStartTime(hour, minute);
        } else if (ID_END_ITEM.equals(keyName)) {
            setEndTime(hour, minute);
        }
    }

    public void setStartTime(int startTimeHour, int startTimeMinute) {
        this.mStartTimeHour = startTimeHour;
        this.mStartTimeMinute = startTimeMinute;
    }

    /**
     * Expects H:M. If the hour parses but the minute does not, the new hour is kept and the minute
     * keeps its old value. A string with no colon reaches timeSeg[1] and throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    public void setStartTime(String startTime) {
        String[] timeSeg = startTime.split(":");
        try {
            this.mStartTimeHour = Integer.parseInt(timeSeg[0]);
            this.mStartTimeMinute = Integer.parseInt(timeSeg[1]);
        } catch (NumberFormatException e) {
            return;
        }
    }

    public void setEndTime(int endTimeHour, int endTimeMinute) {
        this.mEndTimeHour = endTimeHour;
        this.mEndTimeMinute = endTimeMinute;
    }

    public void setEndTime(String endTime) {
        String[] timeSeg = endTime.split(":");
        try {
            this.mEndTimeHour = Integer.parseInt(timeSeg[0]);
            // Takes only the first two characters of the minute part, trimmed. So 17:30:00 and
            // 17:30 both give 30, and 8:5 followed by a space gives 5. A one-character part such
            // as 8:5 makes substring throw; that is caught, with the hour already set to 8.
            this.mEndTimeMinute = Integer.parseInt(timeSeg[1].substring(0, 2).trim());
        } catch (NumberFormatException e) {
            L.e(TAG, "parseInt error: " + endTime);
        } catch (IndexOutOfBoundsException e) {
            L.e(TAG, "substring error: " + endTime);
        }
    }

    public int executeDps() {
        if (mStartTimeHour == -1
                || mStartTimeMinute == -1
                || mEndTimeHour == -1
                || mEndTimeMinute == -1) {
            return ERROR_SEGMENT_FAULT;
        }
        //end time must be later than start time
        if (!(mEndTimeHour > mStartTimeHour
                || (mEndTimeHour == mStartTimeHour && mEndTimeMinute > mStartTimeMinute))) {
            return ERROR_TIME_ILLEGAL;
        }

        mIThingSmartCamera.setMotionMonitorAllTime(true);
        // Sends the pair as start|end in padded form; for example, 8:05 and 17:30 give
        // 08:05|17:30.
        mIThingSmartCamera.setMotionMonitorTimePiece(getDpsStartTime() + "|" + getDpsEndTime());
        return 0;
    }

    public String getShowStartTime() {
        return getShowTime(mStartTimeHour, mStartTimeMinute);
    }

    public String getEndTime() {
        return getShowTime(mEndTimeHour, mEndTimeMinute);
    }

    public String getDpsStartTime() {
        return getDpsTime(mStartTimeHour, mStartTimeMinute);
    }

    public String getDpsEndTime() {
        return getDpsTime(mEndTimeHour, mEndTimeMinute);
    }

    private String getShowTime(int mHour, int mMinute) {
        return CameraTimeUtil.timeTranslateAMPM(mHour, mMinute, AppUtils.getContext());
    }

    private String getDpsTime(int mHour, int mMinute) {
        // Returns an empty string for an unset side; executeDps never reaches here with one,
        // because it checks first.
        if ((mHour == -1) || (mMinute == -1)) {
            return "";
        }
        StringBuilder minute = new StringBuilder();
        minute.append(getTimeString(mHour));
        minute.append(":");
        minute.append(getTimeString(mMinute));

        return minute.toString();
    }

    private String getTimeString(int time) {
        StringBuilder startTimeMinute = new StringBuilder();
        if (time < JUDGEMENT_OF_NUM) {
            startTimeMinute.append(0);
        }
        startTimeMinute.append(time);
        return startTimeMinute.toString();
    }
}
