/*
 * Model for an SD card settings panel that turns camera SD card notifications into handler
 * messages and builds the panel's item list from three function objects. onEventMainThread
 * dispatches notifications by action and passes SDCARD ones to sdcardEventDeal. sdcardEventDeal
 * routes them by sub-action to handler messages 2060 (storage), 2061 (status), 2062 (progress) and
 * 2063 (format), or to resultSuccess/resultError for unmount. getListShowData rebuilds
 * mAllFuncList and mData on every call, and the onOperate* methods search mAllFuncList, so they
 * only find functions once the list has been built. Format, storage, status and unmount requests
 * go to mMQTTCamera and do nothing while it is null.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardFormat;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardStorage;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardUMount;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends BasePanelMoreModel implements IStorageCardModel {
    /**
     * Result codes delivered through resultSuccess/resultError or the handler; SD card status,
     * storage, progress and format events use the raw codes 2060 to 2063 instead.
     */
    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 111;
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 112;
    public static final int MSG_UMOUNT_SUCC = 113;
    public static final int MSG_UMOUNT_FAIL = 114;
    public static final int MSG_FORMAT_SUCC = 115;
    public static final int MSG_FORMAT_FAIL = 116;
    public static final int MSG_SDCARD_IS_NONE = 117;
    public static final int MSG_SDCARD_UMOUNT = 120;
    public static final int MSG_SDCARD_UMOUNT_SUCC = 121;

    /**
     * Generic result codes, sent for record-mode results and for a failed unmount publish.
     */
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    /**
     * mData holds the flattened items of the supported functions; both lists are cleared and
     * refilled by initList.
     */
    protected List<IDisplayableItem> mData = new ArrayList<>();
    protected List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public StorageCardModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /**
     * Status 1 means success and status 2 means failure; any other status and any unlisted
     * sub-action send nothing.
     */
    private void sdcardEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case SDCARD_STATUS://sd卡是否存在
                handleSDCardStatusEvent(notifyModel);
                break;
            case REQUEST_STORAGE:
                switch (notifyModel.getStatus()) {
                    case 1:
                        // On success the event object is passed on, and on failure the error
                        // message is passed; the second argument is 0 or 1 to tell them apart.
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 0, notifyModel.getObj()));// 容量总大小
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 1, notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }

                break;

            case PROGRESS:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, notifyModel.getObj()));//发送格式化卡的进度
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }

                break;
            case FORMAT:
                switch (notifyModel.getStatus()) {
                    case 1:
                        // A successful format carries no object, only the 0 flag.
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 1, notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }

                break;
            case UMOUNT:
                // Every status other than 1 counts as failure, and getObj is cast to String, so on
                // failure it must be a String or null.
                if (notifyModel.getStatus() == 1) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) {
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public String getDevId() {
        // Returns null when no device bean is set.
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // The same mData instance is returned each time, so an earlier caller's list changes when
        // this runs again.
        initList();
        return mData;
    }

    /**
     * Same mapping as the other sub-actions: status 1 sends the object with flag 0, status 2 sends
     * the error message with flag 1.
     */
    public void handleSDCardStatusEvent(CameraNotifyModel notityModel) {
        switch (notityModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 0, notityModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 1, notityModel.getErrorMsg()));

                break;
            default:
                break;
        }
    }

    /**
     * Appends without clearing, so it must run right after mAllFuncList.clear() as initList does,
     * or entries repeat. Order is storage, unmount, format.
     */
    public void initData() {
        mAllFuncList.add(new FuncSDCardStorage(mMQTTCamera));

        // False when there is no camera, which also sets the format entry's flag to true.
        boolean isSupportUmount = mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("sd_umount");
        mAllFuncList.add(new FuncSDCardUMount(MSG_SDCARD_UMOUNT, isSupportUmount));

        /* sd卡格式化 */
        mAllFuncList.add(new FuncSDCardFormat(mMQTTCamera, !isSupportUmount));

    }

    public void initList() {
        mAllFuncList.clear();
        initData();
        mData.clear();
        for (ICameraFunc func : mAllFuncList) {
            // Functions whose isSupport is false add no items but stay in mAllFuncList and can
            // still receive operations.
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void isExistSDCard() {
        // A reply comes back later as an SDCARD event handled by handleSDCardStatusEvent; nothing
        // happens without a camera or without status support.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
            mMQTTCamera.requestSDStatus();// 有sd卡事件回来
        }
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSDCardRecordSwitch();
        }

        return false;
    }

    @Override
    public void onDeviceDpUpdate(String id) {
        // Only the record_switch dp triggers a refresh message; all other ids are ignored.
        if ("record_switch".equals(id)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The base class handles the notification first; this class then adds its own dispatch.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case RECORD_MODEL:// 操作录像模式
                // 1203 is sent before the result message whatever the status, so the list
                // refreshes even on failure.
                mHandler.sendEmptyMessage(1203);
                if (cameraNotifyModel.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    //显示操作失败
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            case MOTION_MONITOR:// 移动侦测事件
                // Only the RECORD_NATIVE sub-action is reported; other motion-monitor events are
                // dropped.
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                    }
                }
                break;
            case SDCARD:
                sdcardEventDeal(cameraNotifyModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOperateCheck(String funcId, boolean isChecked) {
        for (ICameraFunc func : mAllFuncList) {
            // Matches on an exact id or on an id prefix, and the first function in list order
            // wins: funcId "abc_1" reaches a function with id "abc" if it comes first.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateClick(String funcId) {
        for (ICameraFunc func : mAllFuncList) {
            // Click and switch need an exact id match, unlike check.
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String funcId, boolean isOpen) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
                break;
            }
        }
    }

    @Override
    public void requestSDCardUMount() {
        if (mMQTTCamera != null) {
            // Publishing true to sd_umount reports through MSG_SDCARD_UMOUNT_SUCC or
            // MSG_OPERATE_FAIL, separate from the UMOUNT event path that reports
            // MSG_UMOUNT_SUCC/FAIL.
            mMQTTCamera.publishDP("sd_umount", Boolean.TRUE, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsFail(String code, String msg) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }

                @Override
                public void onPublishDpsSuccess() {
                    mHandler.sendEmptyMessage(MSG_SDCARD_UMOUNT_SUCC);
                }
            });
        }
    }

    @Override
    public void requestSDFormatPercent() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestFormatStatus();
        }
    }

    @Override
    public void requestSDStorage() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestSDStorage();
        }
    }
}
