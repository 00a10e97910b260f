/*
 * Backs a camera preview screen with preset points, using two channels: mThingSmartCamera for the
 * video connection and preview, and mMQTTCamera for zoom, PTZ, preset, and sleep data points.
 * Results go to the presenter as handler messages: 2033 for connect, 2041 for preview, 2082 for
 * sleep, 7200 for PTZ, and 7201 for presets. Connect, preview, and preset messages use arg1 0 for
 * success and 1 for failure. The instance registers as a PTZ listener when built and unregisters
 * in onDestroy, so onDestroy must run. Events it sends are tagged with its identityHashCode, which
 * onEventMainThread uses to filter preset results.
 */
package com.calverex.smart.ipc.presetpoint.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.EnumSchemaBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.util.List;

public class CameraPresetPointPreviewModel extends BaseCameraModel implements
        CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel, CameraNotifyEvent, IThingIPCPTZListener {
    /**
     * Relies on the base constructor having set mMQTTCamera. Registering here lets
     * onPTZDeviceDpUpdate receive preset data-point changes.
     */
    public CameraPresetPointPreviewModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public void connect() {
        // With no stream camera, nothing happens and no message is posted.
        if (null != mThingSmartCamera) {
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPresetPointPreviewModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // Failure posts arg1 1 with the boxed error code. The presenter's
                    // handleConnect ignores arg1 and re-reads isConnect instead.
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, Integer.valueOf(errCode)));
                    CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START,  String.valueOf(errCode), "",
                            System.identityHashCode(CameraPresetPointPreviewModel.this));
                }
            });
        }
    }

    @Override
    public void setFocus(CameraFocus cameraFocus) {
        // Sends the enum's data-point value with no result callback, so a failed zoom is not
        // reported.
        mMQTTCamera.publishDP("zoom_control", cameraFocus.getDpValue(), null);
    }

    @Override
    public void stopFocus() {
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", true, null);
    }

    @Override
    public boolean isConnect() {
        // The presenter uses this to choose between starting preview and connecting first.
        return mThingSmartCamera.isConnecting();
    }

    @Override
    public void disconnect() {
        if (null != mThingSmartCamera) {
            mThingSmartCamera.disconnect(null);
        }
    }

    @Override
    public void generateMonitor(Object cameraView) {
        mThingSmartCamera.generateCameraView(cameraView);
    }


    @Override
    public void startPlay() {
        // On success, posts 2041 with arg1 0, which the presenter turns into the live UI.
        mThingSmartCamera.startPreview(4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START,
                        System.identityHashCode(CameraPresetPointPreviewModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A sessionId of -1 drops the connection before the failure is reported. The
                // failure event carries the fixed code "10004", not errCode.
                if (sessionId == -1) {
                    disconnect();
                }
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START, "10004",
                        "", System.identityHashCode(CameraPresetPointPreviewModel.this));
            }
        });
    }

    @Override
    public void stopPlay() {
        mThingSmartCamera.stopPreview(null);
    }

    @Override
    public void rotatePoint(String point) {
        // When preset_action is unsupported, the call is a silent no-op with no message back.
        if (mMQTTCamera.isSupportPresetAction()) { //判断是否支持preset_action点位
            mMQTTCamera.setPresetAction(point);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this listener after base teardown so PTZ updates stop reaching a destroyed
        // model.
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void setPresetSet(String pointName) {
        // Only errors are posted here, as 7201 arg1 1 with a null obj. A successful save is
        // reported later through onPTZDeviceDpUpdate or a PRESET_SET event.
        mMQTTCamera.getPTZManager().publishDps("ipc_preset_set", pointName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7201, 1, null));
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }

    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        super.onEventMainThread(msg);
        // Each case acts only while isFont is set. SESSION reports a connect failure as 2033 arg1
        // 1 with the error message.
        switch (msg.getAction()) {
            case SESSION:
                if(isFont) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, msg.getErrorMsg()));
                }
                break;
            case SLEEP:
                if (isFont) {
                    sleepEventDeal(msg);
                }
                break;
            case PRESET_SET:
                if (isFont) {
                    // Handles only PRESET_SET events tagged with this instance's identityHashCode,
                    // so results meant for other instances are ignored.
                    if (msg.getHashCode() == System.identityHashCode(this)) {
                        presetSetDeal(msg);
                    }
                }
                break;
            default:
                break;
        }
    }
    private void presetSetDeal(CameraNotifyModel msg) {
        // Status 1 posts the event's obj as a success, and status 2 posts its error message as a
        // failure. Any other status is dropped.
        switch (msg.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(7201, 0, msg.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(7201, 1, msg.getErrorMsg()));
                break;
            default:
                break;
        }
    }

    private void sleepEventDeal(CameraNotifyModel msg) {
        switch (msg.getStatus()) {
            case 1:
                // The reported sleep state is read back from mMQTTCamera, not taken from the
                // event.
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, msg.getErrorCode(), msg.getErrorMsg());
                break;
            default:break;
        }
    }

    @Override
    public void onPTZDeviceDpUpdate(String string) {
        if ("ipc_preset_set".equals(string)) {
            // Posts the device's current preset value as a success. The presenter compares it
            // against "101" and the selected point.
            String point = mMQTTCamera.getPTZManager().getCurrentValue("ipc_preset_set", String.class);
            mHandler.sendMessage(MessageUtil.getMessage(7201, 0, point));
        }
    }

    @Override
    public boolean isSupportPTZ() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public int supportPtzDirection() {
        // Returns -1 when the PTZ manager, the ptz_control schema, or its range is missing.
        if (null == mMQTTCamera || null == mMQTTCamera.getPTZManager()) {
            return -1;
        }
        EnumSchemaBean enumSchemaBean = (EnumSchemaBean) mMQTTCamera.getPTZManager().getSchemaProperty("ptz_control", EnumSchemaBean.class);
        if (null == enumSchemaBean) {
            return -1;
        }
        List<String> supportValues = enumSchemaBean.getRange();
        if (null == supportValues) {
            return -1;
        }
        // A direction counts only as a complete pair. For example, a range of up, down, and left
        // gives isSupportUpDown true and isSupportLeftRight false, so the result is 2.
        boolean isSupportUpDown = supportValues.contains(PTZDirection.UP.getDpValue()) && supportValues.contains(PTZDirection.DOWN.getDpValue());
        boolean isSupportLeftRight = supportValues.contains(PTZDirection.LEFT.getDpValue()) && supportValues.contains(PTZDirection.RIGHT.getDpValue());
        int result = -1;
        // Both pairs give 0, only left/right gives 1, only up/down gives 2, and neither gives -1.
        if (isSupportUpDown && isSupportLeftRight) {
            result = 0;
        } else if (isSupportLeftRight) {
            result = 1;
        } else if (isSupportUpDown) {
            result = 2;
        }
        return result;
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        mMQTTCamera.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, error));
            }

            @Override
            public void onSuccess() {
                // Success reports the device's current ptz_control value, not the direction sent,
                // so the presenter can detect calibrating or limit states. Errors post 7200 arg1 1
                // with the error text.
                String ptzStatus = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, ptzStatus));
            }
        });
    }

    @Override
    public void stopPtz() {
        // Fire-and-forget: no callback, so a failed stop is not reported.
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public void enableDeviceSleep(boolean sleep) {
        // No result comes back here. The presenter reacts to the 2082 messages posted from SLEEP
        // events.
        mMQTTCamera.enableSleep(sleep);
    }
}
