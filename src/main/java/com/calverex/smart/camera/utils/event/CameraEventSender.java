package com.calverex.smart.camera.utils.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Posts the result of a camera operation (a data point set, a connection, a query) on the SDK event
 * bus as a CameraNotifyModel: status 1 for success, 2 for failure.
 */
public final class CameraEventSender {

    private CameraEventSender() {
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj, int hashCode) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction);
        model.setStatus(CameraNotifyModel.STATUS_SUCCESS);
        model.setObj(obj);
        model.setHashCode(hashCode);
        ThingSmartSdk.getEventBus().post(model);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int hashCode) {
        sendSuccessEvent(devId, action, subAction, null, hashCode);
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String errorCode, String errorMsg, int hashCode) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction);
        model.setStatus(CameraNotifyModel.STATUS_FAIL);
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);
        model.setHashCode(hashCode);
        ThingSmartSdk.getEventBus().post(model);
    }
}
