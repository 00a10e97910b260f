package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;
import com.calverex.smart.timer.sdk.data.ThingTimerService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The receiver's do-not-disturb: the switch (its data point) and the periods, each kept as two
 * timers of the device under one alias: the start timer turns do-not-disturb on, the end timer
 * turns it off.
 */
public class ReceiverNoDisturbPresenter extends BasePanelMorePresenter {
    /** The receiver's do-not-disturb data point, and the timer task its periods are kept under. */
    public static final String DP_NO_DISTURB = "ipc_receiver_disturb";
    public static final String TIMER_TASK = "ipc_receiver_disturb";

    private final Context mContext;
    private final IReceiverNoDisturbView mView;
    private final String mDevId;
    private final IThingMqttCameraDeviceManager mCamera;
    private final ThingTimerService mTimerService = new ThingTimerService();

    public ReceiverNoDisturbPresenter(Context context, IReceiverNoDisturbView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mDevId = devId;
        mCamera = new MqttIPCCameraDeviceManager(devId, this);
    }

    public boolean isNoDisturbSupport(String devId) {
        return mCamera.querySupportByDPCode(DP_NO_DISTURB);
    }

    public boolean isNoDisturbOpen(String devId) {
        return Boolean.TRUE.equals(mCamera.queryValueByDPCode(DP_NO_DISTURB, Boolean.class));
    }

    public void changeNoDisturbStatus(final boolean isOpen) {
        mCamera.publishDP(DP_NO_DISTURB, isOpen, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mView.changeNoDisturbStatus(isOpen);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
                mView.changeNoDisturbStatus(!isOpen);
            }
        });
    }

    /** Reads the periods: the device's timers of the task, paired by their alias. */
    public void getNoDisturbPeriod(String devId) {
        mTimerService.getTimerList(TIMER_TASK, devId, new IThingSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                mView.refreshNoDisturbList(toPeriods(result));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        });
    }

    static List<CameraReceiverNotDisturbPeriodBean> toPeriods(List<AlarmTimerBean> timers) {
        Map<String, CameraReceiverNotDisturbPeriodBean> periods = new LinkedHashMap<>();
        if (timers == null) {
            return new ArrayList<>();
        }
        for (AlarmTimerBean timer : timers) {
            if (TextUtils.isEmpty(timer.getAliasName())) {
                continue;
            }
            CameraReceiverNotDisturbPeriodBean period = periods.get(timer.getAliasName());
            if (period == null) {
                period = new CameraReceiverNotDisturbPeriodBean();
                period.setAliasName(timer.getAliasName());
                period.setLoops(timer.getLoops());
                periods.put(timer.getAliasName(), period);
            }
            if (turnsOn(timer.getValue())) {
                period.setStartId(timer.getTimerId());
                period.setStartTime(timer.getTime());
            } else {
                period.setEndId(timer.getTimerId());
                period.setEndTime(timer.getTime());
            }
        }
        List<CameraReceiverNotDisturbPeriodBean> list = new ArrayList<>();
        for (CameraReceiverNotDisturbPeriodBean period : periods.values()) {
            if (period.getStartId() != null && period.getEndId() != null) {
                list.add(period);
            }
        }
        return list;
    }

    private static boolean turnsOn(String dps) {
        try {
            return new JSONObject(dps).optBoolean(DP_NO_DISTURB, false);
        } catch (JSONException e) {
            return false;
        }
    }

    public void removeNoDisturbPeriod(String startId, String endId) {
        mTimerService.deleteTimers(mDevId, Arrays.asList(startId, endId), new IThingSmartResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getNoDisturbPeriod(mDevId);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        });
    }

    @Override
    public void onDestroy() {
        mCamera.onDestroy();
        super.onDestroy();
    }
}
