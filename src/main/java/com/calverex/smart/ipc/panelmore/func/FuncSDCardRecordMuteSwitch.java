/*
 * Builds a switch row that mutes or unmutes SD-card recording by publishing a DP to the camera.
 * The row appears only when the camera supports the mute switch. If the camera also has a
 * recording switch, that switch must be on as well. The publish result is reported back to the UI
 * through fixed handler message codes.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * sd视频录制是否静音
 */
public class FuncSDCardRecordMuteSwitch extends DpFunc {

    public FuncSDCardRecordMuteSwitch(IThingMqttCameraDeviceManager ty) {
        super(ty);
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordMuteSwitch";
    }

    @Override
    public int getNameResId() {
        // No name resource; the row's label comes from getDescribe instead.
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_sd_mute_record);
    }

    @Override
    public boolean isSupport() {
        // With no camera manager the row is never shown, which also keeps the later calls from
        // dereferencing null.
        if(mIThingSmartCamera == null){
            return false;
        }
        // When a recording switch exists, muting is offered only while recording is on. For
        // example, support true with recording off gives false even if mute is supported.
        if(mIThingSmartCamera.isSupportSdCardRecordSwitch()){
            return mIThingSmartCamera.isSDCardRecordSwitch()
                    && mIThingSmartCamera.isSupportSdCardRecordMuteSwitch();
        }
        return mIThingSmartCamera.isSupportSdCardRecordMuteSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch state is read live from the camera each time the rows are built.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(mContext), NormaItem.LOCATE.SINGLE, mIThingSmartCamera.isSDCardRecordMuteSwitch()));
        return list;
    }


    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, final Handler uiHandler) {
        // Publishes the "ipc_mute_record" DP for every operate type, passing formNativeSetting
        // through unchanged.
        mIThingSmartCamera.publishDP("ipc_mute_record", formNativeSetting,  new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // On success the handler gets the single code 1679.
                uiHandler.sendEmptyMessage(1679);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                // On failure two codes are posted in order, 1203 and then 1680.
                uiHandler.sendEmptyMessage(1203);
                uiHandler.sendEmptyMessage(1680);

            }
        });
    }

}
