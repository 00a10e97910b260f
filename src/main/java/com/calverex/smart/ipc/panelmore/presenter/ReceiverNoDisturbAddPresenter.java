package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;
import com.calverex.smart.timer.sdk.data.ThingTimerService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Saves one do-not-disturb period of the receiver as its two timers (see
 * ReceiverNoDisturbPresenter): a new period adds both, an edited one updates both.
 */
public class ReceiverNoDisturbAddPresenter extends BasePanelMorePresenter {
    private final Context mContext;
    private final IReceiverNoDisturbAddView mView;
    private final String mDevId;
    private final ThingTimerService mTimerService = new ThingTimerService();

    public ReceiverNoDisturbAddPresenter(Context context, IReceiverNoDisturbAddView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mDevId = devId;
    }

    private ThingTimerBuilder timer(long timerId, String time, boolean on, String loops, String alias) {
        String actions;
        try {
            actions = new JSONObject().put("time", time)
                    .put("dps", new JSONObject().put(ReceiverNoDisturbPresenter.DP_NO_DISTURB, on)).toString();
        } catch (JSONException e) {
            actions = "";
        }
        return new ThingTimerBuilder.Builder()
                .taskName(ReceiverNoDisturbPresenter.TIMER_TASK)
                .devId(mDevId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .status(1)
                .loops(loops)
                .aliasName(alias)
                .actions(actions)
                .timerId(timerId)
                .build();
    }

    public void saveNoDisturbAlarm(final String startTime, final String endTime, final String loops) {
        final String alias = startTime + "-" + endTime + "-" + System.currentTimeMillis();
        mTimerService.addTimer(timer(0, startTime, true, loops, alias), new IThingSmartResultCallback<String>() {
            @Override
            public void onSuccess(final String startId) {
                mTimerService.addTimer(timer(0, endTime, false, loops, alias), new IThingSmartResultCallback<String>() {
                    @Override
                    public void onSuccess(String endId) {
                        mView.saveAlarmSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The start timer alone would turn do-not-disturb on with nothing to turn
                        // it off, and the list hides an unpaired timer, so it is removed again.
                        mTimerService.deleteTimers(mDevId, Collections.singletonList(startId),
                                new IThingSmartResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                    }
                                });
                        CameraToastUtil.shortToast(mContext, R.string.fail);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        });
    }

    public void editNoDisturbPeriod(String startId, final String endId, String startTime, final String endTime,
                                    final String loops, final String aliasName) {
        mTimerService.updateTimer(timer(Long.parseLong(startId), startTime, true, loops, aliasName), new IThingSmartResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mTimerService.updateTimer(timer(Long.parseLong(endId), endTime, false, loops, aliasName), new IThingSmartResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        mView.saveAlarmSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        CameraToastUtil.shortToast(mContext, R.string.fail);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        });
    }
}
