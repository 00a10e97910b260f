package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The memory card screen's model: the card's capacity ("sd_storge": total|used|free in KB) and its
 * format row, whose click asks for a confirmation (2064). The card's reports go to the presenter:
 * status 2061, capacity 2060, format progress 2062 and format start 2063 (arg1 0 done, 1 failed).
 */
public class StorageCardModel extends BasePanelMoreModel implements IStorageCardModel {
    private static final String ID_FORMAT = "FuncSDCardFormat";
    private static final int MSG_CONFIRM_FORMAT = 2064;

    private final List<IDisplayableItem> mData = new ArrayList<>();

    public StorageCardModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    private static String gigabytes(String[] values, int index) {
        try {
            return String.format(Locale.US, "%.2f GB", Long.parseLong(values[index].trim()) / (1024f * 1024f));
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        if (mMQTTCamera == null) {
            return mData;
        }
        mData.add(new SpaceItem());
        if (mMQTTCamera.isSupportStorage()) {
            String[] storage = String.valueOf(mMQTTCamera.getSDCardStorageValue()).split("\\|");
            mData.add(DelegateUtil.generateTitleItem("", mContext.getString(R.string.ipc_sdcard_capacity)));
            mData.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_total),
                    gigabytes(storage, 0), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
            mData.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_used),
                    gigabytes(storage, 1), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
            mData.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_residue),
                    gigabytes(storage, 2), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        if (mMQTTCamera.querySupportByDPCode("sd_format")) {
            mData.add(new SpaceItem());
            mData.add(DelegateUtil.generateCheckClickItem(ID_FORMAT, mContext.getString(R.string.ipc_sdcard_format_item), "",
                    NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return mData;
    }

    @Override
    public void isExistSDCard() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
            mMQTTCamera.requestSDStatus();
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) {
            mMQTTCamera.formatSdcard();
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

    @Override
    public void onOperateClick(String funcId) {
        if (ID_FORMAT.equals(funcId)) {
            mHandler.sendEmptyMessage(MSG_CONFIRM_FORMAT);
        }
    }

    @Override
    public void onOperateCheck(String funcId, boolean isChecked) {
    }

    @Override
    public void onOperateSwitch(String funcId, boolean isOpen) {
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() != CameraNotifyModel.ACTION.SDCARD || cameraNotifyModel.getSubAction() == null) {
            return;
        }
        int what;
        switch (cameraNotifyModel.getSubAction()) {
            case SDCARD_STATUS:
                what = 2061;
                break;
            case REQUEST_STORAGE:
                what = 2060;
                break;
            case PROGRESS:
                what = 2062;
                break;
            case FORMAT:
                what = 2063;
                break;
            default:
                return;
        }
        if (cameraNotifyModel.getStatus() == 1) {
            mHandler.sendMessage(MessageUtil.getMessage(what, 0, cameraNotifyModel.getObj()));
        } else if (cameraNotifyModel.getStatus() == 2 && what != 2060) {
            // a failed capacity request leaves the list as it is
            mHandler.sendMessage(MessageUtil.getMessage(what, 1, what == 2061 ? cameraNotifyModel.getObj() : cameraNotifyModel.getErrorMsg()));
        }
    }
}
