/*
 * Assembles the doorbell voice message settings page and dispatches its actions. The constructor
 * asks the camera once which data points exist and builds a fixed, ordered list of functions, each
 * given its support flag. getListShowData then flattens the items of the supported functions into
 * one reused list. Clicks, operations and seek changes go to the first function whose id equals
 * the given id, with the page handler passed along. When any of the five doorbell data points
 * changes, MSG_UPDATE is posted so the page can rebuild its list.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.CallMissTimeoutFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageLengthFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageSwitchFun;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerFun;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerSetFun;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class DoorbellMessageSettingModel extends BasePanelMoreModel {

    /**
     * The order of this list is the display order of the page.
     */
    private List<ICameraFunc> funcList;
    private List<IDisplayableItem> displayableItems;

    public DoorbellMessageSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        funcList = new ArrayList<>();
        displayableItems = new ArrayList<>();
        initFuns();
    }

    private void initFuns() {

        // Takes the first slot of the page, ahead of the voice manager entry.
        funcList.add(new FuncEmpty(""));

        // Each support flag is read once here and fixed for the life of the model; later data
        // point updates trigger MSG_UPDATE but do not re-query support.
        boolean querySupportByDPCode = mMQTTCamera.querySupportByDPCode("voice_manager");
        funcList.add(new VoiceManagerFun(MSG_CLICK_VOICE_MANAGER, querySupportByDPCode));

        boolean leaveMessage = mMQTTCamera.querySupportByDPCode("leave_message");
        // The header and the message switch both use the leave_message flag, so they appear or
        // disappear together.
        funcList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.doorbell_overtime_vmsg_conf, leaveMessage));

        funcList.add(new DoorbellMessageSwitchFun(mMQTTCamera, leaveMessage));

        boolean leaveMessageLength = mMQTTCamera.querySupportByDPCode("leave_message_length");
        funcList.add(new DoorbellMessageLengthFun(mMQTTCamera, MSG_CLICK_DOORBELL_LENGTH, leaveMessageLength));

        boolean callMissTimeout = mMQTTCamera.querySupportByDPCode("call_miss_timeout");
        funcList.add(new CallMissTimeoutFun(mMQTTCamera, callMissTimeout));

        boolean voice_message_set = mMQTTCamera.querySupportByDPCode("voice_message_set");
        funcList.add(new VoiceManagerSetFun(MSG_CLICK_VOICE_MANAGER_SET, mMQTTCamera, voice_message_set));

    }

    public List<IDisplayableItem> getListShowData() {
        // Clears and refills the same list instance, so a list returned earlier changes with the
        // next call.
        displayableItems.clear();
        for (ICameraFunc iCameraFunc : funcList) {
            if (iCameraFunc.isSupport()) {
                List<IDisplayableItem> displayableItemClassType = iCameraFunc.getDisplayableItemClassType(mContext);
                displayableItems.addAll(displayableItemClassType);
            }
        }
        return displayableItems;
    }

    /**
     * Always sends a CLICK with the flag set to true; id must be non-null because equals is called
     * on it.
     */
    public void onClick(String id) {
        for (ICameraFunc func : funcList) {
            if (id.equals(func.getId())) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, true, mHandler);
                break;
            }
        }
    }

    /**
     * Sends {@link #MSG_UPDATE} when one of the doorbell message data points changes.
     *
     * @param dpCode code of the changed data point
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        // These are the same five codes queried in initFuns; updates to other data points post
        // nothing here.
        if ("leave_message".equals(dpCode) || "leave_message_length".equals(dpCode) ||
                "voice_manager".equals(dpCode) || "voice_message_set".equals(dpCode) || "call_miss_timeout".equals(dpCode)) {
            mHandler.sendEmptyMessage(MSG_UPDATE);
        }
    }


    /**
     * Passes the caller's type and update flag through unchanged, to the first function whose id
     * matches.
     */
    public void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE type, boolean isUpdate) {
        for (ICameraFunc func : funcList) {
            if (id.equals(func.getId())) {
                func.onOperate(id, type, isUpdate, mHandler);
                break;
            }
        }
    }

    public void onSeekChanged(String id, int progress) {
        for (ICameraFunc func : funcList) {
            if (id.equals(func.getId())) {
                // Uses the onOperate overload that takes an int progress instead of a boolean
                // flag.
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, progress, mHandler);
                break;
            }
        }
    }


    /**
     * The codes from 104 to 106 are passed into the matching functions' constructors in initFuns.
     */
    public static final int MSG_UPDATE = 101;
    public static final int MSG_UPDATE_SUCCESS = 102;
    public static final int MSG_UPDATE_FAIL = 103;

    public static final int MSG_CLICK_DOORBELL_LENGTH = 104;//点击门铃最大留言长度
    public static final int MSG_CLICK_VOICE_MANAGER = 105;// 点击语音管理
    public static final int MSG_CLICK_VOICE_MANAGER_SET = 106;// 点击录音设置

}
