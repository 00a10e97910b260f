/*
 * Base for settings functions bound to one data point. It holds the device manager and two
 * optional handler message codes. genCommonCallBack turns those codes into a publish callback, and
 * subclasses supply the description, the current value and the items. Seek operations are a no-op
 * here unless a subclass overrides them.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * Dp点定义的功能
 *
 */
public abstract class DpFunc implements ICameraFunc {
    protected IThingMqttCameraDeviceManager mIThingSmartCamera;
    /**
     * Handler message codes for publish results. A value of -1 means no message, and the
     * one-argument constructor sets both codes to -1.
     */
    protected int pushSuccessAction, pushFailAction;

    public DpFunc(IThingMqttCameraDeviceManager IThingMqttCameraDeviceManager) {
        pushSuccessAction = -1;
        pushFailAction = -1;
        this.mIThingSmartCamera = IThingMqttCameraDeviceManager;
    }

    public DpFunc(int pushSuccessAction, int pushFailAction, IThingMqttCameraDeviceManager IThingMqttCameraDeviceManager) {
        this.pushSuccessAction = pushSuccessAction;
        this.pushFailAction = pushFailAction;
        this.mIThingSmartCamera = IThingMqttCameraDeviceManager;
    }

    public abstract String getDescribe(Context context);

    public abstract Object getCurrentValue();

    
    @Override
    public String dynamicTypeName() {
        // There is no dynamic type name by default.
        return null;
    }

    /**
     * The callback sends only the codes that are not -1. For example, built with (5, -1), it sends
     * 5 on success and nothing on failure.
     */
    public IPublishDpsCallback genCommonCallBack(Handler handler) {
        return new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String errCode, String errMsg) {
                // -1 means no message is sent
                if (pushFailAction != -1) {
                    handler.sendEmptyMessage(pushFailAction);
                }
            }

            @Override
            public void onPublishDpsSuccess() {
                if (pushSuccessAction != -1) {
                    handler.sendEmptyMessage(pushSuccessAction);
                }
            }
        };
    }

    @Override
    public void onOperate(String dpId, OPERATE_TYPE type, int value, Handler handler) {

    }
}
