/*
 * Wraps the personal message setting core's do-not-disturb calls. Each method forwards one
 * asynchronous request and turns its callback into a handler message through BaseModel's
 * resultSuccess or resultError. Every operation has its own WHAT code pair, with success ending in
 * 01 and failure in 02, except the status fetch, which has only a success code. A toast in each
 * callback is gated by TOAST_DEBUG, which starts false and is never changed in this class.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;
    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;
    public static final int WHAT_GET_NODISTURB_DEVICES_FAIL = 202;
    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;

    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;
    public static final int WHAT_GET_NODISTURB_LIST_FAIL = 402;
    public static final int WHAT_REMOVE_NODISTURB_OK = 501;
    public static final int WHAT_REMOVE_NODISTURB_FAIL = 502;
    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;
    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;
    public static final int WHAT_SET_NODISTURB_STATUS_FAIL = 702;

    /**
     * One core instance is created with the model and used by every request in it.
     */
    private final IThingSmartMessageSettingCore mMessageCore = PersonalMessageCore.newThingSmartMessageSettingCore();
    private Context context;

    /**
     * Debug switch for the toasts in each callback. Nothing in this class sets it, so the toasts
     * stay off.
     */
    private boolean TOAST_DEBUG = false;

    /**
     * The handler goes to BaseModel, which carries the result messages, and the context is kept
     * here only for the debug toasts.
     */
    public NodisturbModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.context = context;
    }

    /**
     * alarmId selects the existing alarm to edit, and the other arguments pass to the core
     * unchanged. On success the core's Boolean arrives under code 601.
     */
    public void editNodisturbAlarm(long alarmId, String startTime, String stopTime, String name, String abilityIds) {
        mMessageCore.editNodisturbAlarm(alarmId, startTime, stopTime, name, abilityIds,new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                }
                resultSuccess(WHAT_UPDATE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                }
                // Failures are reported to the handler. Only the status fetch posts nothing on
                // error.
                resultError(WHAT_UPDATE_NODISTURB_FAIL, errorCode, errorMessage);
            }
        });
    }

    /**
     * On success the device list arrives under code 201.
     */
    public void getNoDisturbDeviceList() {
        mMessageCore.getNoDisturbDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> arrayList) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                }
                resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, arrayList);
            }
            // A failure here is reported to the handler with code 202.
            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
                }
                resultError(WHAT_GET_NODISTURB_DEVICES_FAIL, errorCode, error);
            }
        });
    }

    /**
     * On success the Boolean switch state arrives under code 101.
     */
    public void getNoDisturbStatus() {
        mMessageCore.getNoDisturbStatus(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);
                }
                resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbStatus onFailure");
                }
            }
        });
    }

    /**
     * The list of alarm entries arrives under code 401, and errors under 402.
     */
    public void getNodisturbList() {
        mMessageCore.getNodisturbList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> arrayList) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "refreshList onSuccess:");
                }
                resultSuccess(WHAT_GET_NODISTURB_LIST_OK, arrayList);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "refreshList onFailure");
                }
                resultError(WHAT_GET_NODISTURB_LIST_FAIL, errorCode, error);
            }
        });
    }

    /**
     * The time, name and ability strings pass to the core as given. On success the core's Long
     * arrives under code 301, and errors under 302.
     */
    public void noDisturbAddAlarm(String startTime, String stopTime, String name, String abilityIds) {
        mMessageCore.noDisturbAddAlarm(startTime, stopTime, name, abilityIds, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                }
                resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                }
                resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, errorCode, error);
            }
        });
    }

    /**
     * open is captured by the callback so that it can be reported back on success.
     */
    public void nodisturbSetting(final boolean open) {
        mMessageCore.nodisturbSetting(open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + result);
                }
                // The handler gets the requested open state, not the returned flag, and only when
                // the core returns true. A false result and an error are both reported as failures.
                if (result) {
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, open);
                } else {
                    // This failure carries no error code or message, unlike the onError path,
                    // which forwards both.
                    resultError(WHAT_SET_NODISTURB_STATUS_FAIL, null, null);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onFailure");
                }
                resultError(WHAT_SET_NODISTURB_STATUS_FAIL, errorCode, error);
            }
        });
    }

    /**
     * Holds nothing to release, and no pending core request is cancelled here.
     */
    public void onDestroy() {

    }

    public void removeNodisturb(long alarmId) {
        // The handler receives the core's Boolean result. Errors are reported as failures.
        mMessageCore.removeNodisturb(alarmId, new IThingDataCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                }
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, result);
            }

            @Override
            public void onError(String errorCode, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
                }
                // Failure code 502 pairs with success code 501 above.
                resultError(WHAT_REMOVE_NODISTURB_FAIL, errorCode, s1);
            }
        });
    }

}
