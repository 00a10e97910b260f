/*
 * Handles SD card operations for a station's sub-camera by forwarding requests to the gateway
 * camera object and turning the gateway's replies into handler messages. Each request method sends
 * its command only when mMQTTGWCamera exists and reports support for that operation. Replies
 * arrive as CameraNotifyModel events or as a "format_status" data point update.
 * handlerStationStorage then posts each reply to mHandler under a code chosen per action.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationDeviceStorageModel extends BaseStationModel implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel {

    public CameraStationDeviceStorageModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }


    @Override
    public void format(int formatType) {
        // formatType is not used here; the gateway is sent one station format command.
        if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationSDFormat()) {
            mMQTTGWCamera.formatStationSdcard();
        }
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public void isExistStorage(int channelId) {
        // channelId is not used; the gateway state query takes no channel.
        if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationSDState()) {
            mMQTTGWCamera.requestStationSDState();
        }
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isSupportUmountSDCard() {
        // A missing gateway camera reads as unsupported instead of failing.
        return mMQTTGWCamera != null ? mMQTTGWCamera.isSupportStationSDUninstall() : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeviceDpUpdate(String dpId) {
        super.onDeviceDpUpdate(dpId);

        // A pushed "format_status" value goes out under 9012, the same code as the
        // STATION_SD_FORMAT_STATE event, so the UI handles both sources the same way.
        if (TextUtils.equals("format_status", dpId)) {
            handlerStationStorage(9012, mMQTTGWCamera.queryValueByDPCode("format_status", Integer.class));
        }
    }


    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        // Events carry the identity hash of the model that asked for them; events meant for other
        // instances are ignored.
        if (event.getHashCode() != System.identityHashCode(this)) {
            return;
        }

        switch (event.getAction()) {
            case STATION_SD_STATUS: //网关SDK获取副摄SD状态
                handlerStationStorage(9010, event.getObj());
                break;

            case STATION_SD_FORMAT: //副摄SD格式化
                handlerStationStorage(9011, event.getObj());
                break;

            case STATION_SD_FORMAT_STATE: //副摄SD格式化状态
                handlerStationStorage(9012, event.getObj());
                break;

            case STATION_SD_STORAGE: //副摄SD容量获取
                handlerStationStorage(9013, event.getObj());
                break;

            case STATION_SD_UMOUNT: //副摄SD卸载
                handlerStationStorage(9021, event.getObj());
                break;
        }
    }

    @Override
    public void requestFormatPercent(int channelId) {
        if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationSDFormatStatus()) {
            mMQTTGWCamera.requestStationSDFormatStatus();
        }
    }

    @Override
    public void requestStorage(int channel) {
        if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationSDStorage()) {
            mMQTTGWCamera.requestStationSDStorage();
        }
    }

    @Override
    public void requestUmountSDCard() {
        if (mMQTTGWCamera != null && mMQTTGWCamera.isSupportStationSDUninstall()) {
            mMQTTGWCamera.uninstallStationSdcard();
        }
    }



    /**
     * 通知界面成功或错误
     */
    private void handlerStationStorage(int msgWhat, Object result) {
        // Sends code 0 with the result as payload when a result exists, and otherwise 1 with no
        // payload; the message code passed in is used unchanged.
        if (result != null) {
            mHandler.sendMessage(MessageUtil.getMessage(msgWhat, 0, result));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(msgWhat, 1));
        }
    }

}
