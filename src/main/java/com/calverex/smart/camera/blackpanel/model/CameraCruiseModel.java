/*
 * Connects one camera's cruise and motion-tracking settings to a UI handler. Getters read the PTZ
 * manager's cached data-point values, setters publish new values, and results come back as handler
 * messages. A failed publish posts its message code with flag 1 from the callback. Data-point
 * changes reported by the device arrive through onPTZDeviceDpUpdate and post the same codes with
 * flag 0, so the view handles both outcomes on one code. The constructor registers this object as
 * a PTZ listener and onDestroy unregisters it, so onDestroy must run before the model is dropped.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

public class CameraCruiseModel extends BaseMqttModel implements ICameraCruiseModel, CameraNotifyEvent,
        IThingIPCPTZListener {

    private final static String TAG = "CameraCruiseModel";

    @SuppressLint("ThingJavaMethodName")
    public CameraCruiseModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // Registration here pairs with removePTZListener in onDestroy; without that call the
        // manager keeps delivering updates to a finished model.
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public String getCruiseCustomTime() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_time", String.class);
    }

    @Override
    public Object getCruiseMode() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_mode", String.class);
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        // Sends the mode's data-point value. Success posts nothing here; the resulting change is
        // reported by onPTZDeviceDpUpdate under cruise_mode as 7102 with flag 0.
        mMQTTCamera.getPTZManager().setCruiseMode(mode.getDpValue(), new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                // Error code -1432 is shown to the user as a toast from the memory-point limit
                // string, and the 7102 failure message is skipped; every other error posts 7102
                // with flag 1.
                if("-1432".equals(code)) {
                    CameraToastUtil.showToast(mContext, R.string.ipc_errmsg_cruise_memorypint_limit);
                    return;
                }

                mHandler.sendMessage(MessageUtil.getMessage(7102, 1, null));
            }
        });
    }

    @Override
    public void enableHumanFilterSwitch(boolean enable) {
        mMQTTCamera.enableHumanFilterSwitch(enable);
    }

    @Override
    public Object getCruiseTimeMode() {
        return mMQTTCamera.getPTZManager().getCurrentValue("cruise_time_mode", String.class);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isHumanFilterOpen() {
        // Cameras without human-filter support report false without the switch state being read.
        if (mMQTTCamera.isSupportHumanFilter()) {
            return mMQTTCamera.isHumanFilterOpen();
        }
        return false;
    }

    @Override
    public void setCruise24Hours() {
        // Publishes cruise_time_mode as the string "0". Only failure is signalled, as 7103 with
        // flag 1, the same code the cruise_time_mode update posts with flag 0.
        mMQTTCamera.getPTZManager().publishDps("cruise_time_mode", "0", new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7103, 1, null));
            }
        });
    }

    @Override
    public void setCruiseTiming(@NonNull String startTime, @NonNull String endTime) {
        mMQTTCamera.getPTZManager().setCruiseTiming(startTime, endTime, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                // A timing failure posts both 7103 and 7104 with flag 1, so views listening on
                // either the time-mode code or the time code see it; the matching updates post
                // those codes with flag 0.
                mHandler.sendMessage(MessageUtil.getMessage(7103, 1, null));
                mHandler.sendMessage(MessageUtil.getMessage(7104, 1, null));
            }
        });
    }

    @Override
    public boolean isMotionTracking() {
        // Boolean.TRUE.equals turns a missing or null value into false instead of throwing on
        // unboxing.
        return Boolean.TRUE.equals( mMQTTCamera.getPTZManager().getCurrentValue("motion_tracking",Boolean.class));
    }

    @Override
    public void enableMotionTracking(boolean enable) {
        mMQTTCamera.getPTZManager().publishDps("motion_tracking", enable,new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7011, 1, null));
            }
        });
    }

    @Override
    public boolean isSupportMotionTracking() {
        // Support is decided by whether the device declares the motion_tracking data-point code.
        return mMQTTCamera.getPTZManager().querySupportByDPCode("motion_tracking");
    }

    @Override
    public void enableCameraCruiseSwitch(boolean enable) {
        mMQTTCamera.getPTZManager().publishDps("cruise_switch", enable, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7101, 1, null));
            }
        });
    }

    @Override
    public boolean isCameraCruiseOpen() {
        return Boolean.TRUE.equals(mMQTTCamera.getPTZManager().getCurrentValue("cruise_switch",Boolean.class));
    }

    @Override
    public boolean isSupportCameraCruiseOpen() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_switch");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    public void onEvent(SelfRemove remove) {
        // Sets the inherited selfRemove flag when a SelfRemove event is received.
        selfRemove = true;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Notify events are broadcast, so after the base class has seen the event, only those
        // carrying this instance's identity hash code are handled here.
        if (model.getHashCode() != System.identityHashCode(this)) {
            return;
        }

        switch (model.getAction()) {
            case HUNAN_FILTER: {
                // Status 1 maps to flag 0 and any other status to flag 1; the event's object is
                // passed on as the payload either way.
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(7010, 0, model.getObj()));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(7010, 1, model.getObj()));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPTZDeviceDpUpdate(String code) {
        // Null or empty codes are dropped first, since switching on a null string would throw.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        switch (code) {
            case "cruise_switch":
                // Only cruise_switch and cruise_status put the current value into the message; the
                // other codes post flag 0 with no payload, leaving the view to re-read through the
                // getters.
                boolean enableCameraCruiseSwitch = Boolean.TRUE.equals(mMQTTCamera.getPTZManager()
                        .getCurrentValue("cruise_switch", Boolean.class));

                mHandler.sendMessage(MessageUtil.getMessage(7101, 0, enableCameraCruiseSwitch)
                );
                break;
            case "cruise_mode":
                mHandler.sendMessage(MessageUtil.getMessage(7102, 0, null)
                );
                break;
            case "cruise_time_mode":
                mHandler.sendMessage(MessageUtil.getMessage(7103, 0, null)
                );
                break;
            case "cruise_time":
                mHandler.sendMessage(MessageUtil.getMessage(7104, 0, null)
                );
                break;
            case "motion_tracking":
                mHandler.sendMessage(MessageUtil.getMessage(7011, 0, null)
                );
                break;
            case "cruise_status":
                // The cruise status is read as a String and forwarded unchanged as the payload of
                // 7004.
                String status = mMQTTCamera.getPTZManager().getCurrentValue("cruise_status", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7004, 0, status));
                break;
            default:
                break;
        }
    }
}
