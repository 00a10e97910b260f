/*
 * Drives a device-side log upload over MQTT and reports its progress to the network-check view.
 * startUploadDeviceLog reads the device's supportLogUpd meta flag from the server. It then sends a
 * logUpd_Start order on protocol 22 and arms a 30-second countdown. The listener registered in the
 * constructor handles protocol 23 replies for this device: it switches to a 65-second countdown on
 * logUpd_Start and ends the request on logUpd_Fin. countdownTimer doubles as the "waiting" flag,
 * because timerCancel zeroes it, so replies after a timeout, finish or stop are ignored. onDestroy
 * must run to unregister the listener and stop the timer.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.model.UploadLogBusiness;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 获取设备日志
 */
@Keep
public class ObtainLogByMQTTPresenter extends BasePresenter {

    private static final String TAG_LOG = "DEVICE_LOG";

    /**
     * Orders to the device go out on protocol 22; only messages on protocol 23 are treated as
     * replies.
     */
    private static final int MQ_ORDER_TYPE = 22;
    private static final int MQ_TRANSFER_TYPE = 23;

    /**
     * Values of receiveStatus. RECEIVE_START's value 0 is also passed to receiveDeviceLogResult
     * when the device info can't be read.
     */
    public static final int RECEIVE_START = 0;
    public static final int RECEIVING = 1;

    private Timer timer;
    /**
     * Seconds left in the current wait. Both reply branches require it to be above 0, and
     * timerCancel sets it to 0, so it also marks whether a reply is still expected.
     */
    private long countdownTimer = 30;
    private TimerTask countdownTask;
    private Context mContext;
    private String mDevId;
    private INetworkCheck.INetworkCheckView mView;
    private UploadLogBusiness business;
    /**
     * Becomes RECEIVING once the device acknowledges logUpd_Start with status 0, so a repeated
     * start reply is ignored. It is reset on finish and on stop.
     */
    private int receiveStatus = RECEIVE_START;

    public ObtainLogByMQTTPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        this.mView = view;
        this.mContext = context;
        // Used as the target of every order and to match incoming messages by their data id.
        this.mDevId = intent.getStringExtra("devId");
        business = new UploadLogBusiness();
        // The listener stays registered from here until onDestroy, so replies can arrive as soon
        // as the presenter exists.
        registerMQTTMessageListener();
    }

    /**
     * 监听mqtt数据
     */
    private void registerMQTTMessageListener() {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // Without the device plugin no listener is registered, so no reply is ever seen and only
        // the timeout can end a request.
        if (thingDevicePlugin == null) {
            return;
        }
        thingDevicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mMQTTInterceptListener);
    }


    /**
     * 通过mqtt下发命令让设备端开始上传日志命令
     */
    private void sendUploadDeviceLogOrder() {
        HashMap<String, Object> mqttParams = new HashMap<>();
        mqttParams.put("reqType", "logUpd_Start");
        HashMap<String, Object> data = new HashMap<>();
        // The start order carries a data object holding ts 60.
        data.put("ts", 60);
        mqttParams.put("data", data);
        L.i(TAG_LOG, "put mqtt 22，order：logUpd_Start");
        FileManagerUtils.sendMqttMessage(mDevId, mqttParams, MQ_ORDER_TYPE);
        // Waits 30 seconds for the device to acknowledge. If no accepted logUpd_Start reply
        // arrives, the timeout reports 3 and sends logUpd_Stop.
        startCountdownTimer(30);
    }

    /**
     * 开启日志上传超时倒计时
     *
     * @param timeout 超时时长
     */
    private void startCountdownTimer(int timeout) {
        // Each call cancels any running Timer before it creates a new one, so only one countdown
        // is live.
        timerCancel();
        // Must follow timerCancel, which has just set the count to 0.
        countdownTimer = timeout;
        timer = new Timer();
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread, so the view callback below is also made
                // from that thread.
                countdownTimer--;
                if (countdownTimer == 0) {
                    L.i(TAG_LOG, "Received Mqtt timeout");
                    mView.receiveDeviceLogResult(null, 3);
                    timerCancel();
                    putStopReceiveOrder();
                }
            }
        };
        // A delay of 0 makes the first tick decrement at once. With timeout 30 the count reaches 0
        // on the 30th tick, about 29 seconds after scheduling.
        timer.schedule(countdownTask, 0, 1000);
    }

    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {

        @Override
        public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
            return false;
        }

        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            try {
                if (mqttMessageBean != null && TextUtils.equals(mDevId, mqttMessageBean.getDataId()) && mqttMessageBean.getProtocol() == MQ_TRANSFER_TYPE) {
                    if (mqttMessageBean.getData() != null) {
                        // The payload is converted to a fastjson tree and its nested "data" object
                        // is read. A missing status fails the int unboxing and a missing reqType
                        // fails the switch; both end in the catch below.
                        JSONObject jsonObject = ((JSONObject) JSON.toJSON(mqttMessageBean.getData())).getJSONObject("data");
                        if (jsonObject != null) {
                            L.i(TAG_LOG, "Received Mqtt data: " + jsonObject.toJSONString());
                            int status = (int) jsonObject.get("status");
                            switch ((String) (jsonObject.get("reqType"))) {
                                case "logUpd_Start":
                                    // Accepted only while the first wait is running and no start
                                    // has been acknowledged. The timer is cancelled whatever the
                                    // status is.
                                    if (countdownTimer > 0 && receiveStatus == RECEIVE_START) {
                                        timerCancel();
                                        if (status == 0) {
                                            L.i(TAG_LOG, "Received Mqtt logUpd_Start order, and not timeout");
                                            // After the acknowledgement the presenter waits up to
                                            // 65 seconds for logUpd_Fin.
                                            startCountdownTimer(65);
                                            receiveStatus = RECEIVING;
                                            mView.receiveDeviceLogResult(null, 1);
                                        } else {
                                            // Status 1 shows the "in progress" text and any other
                                            // non-zero status shows the failure text. The timer is
                                            // already stopped, so no timeout result or stop order
                                            // follows.
                                            String msg = status == 1 ? mContext.getString(R.string.device_network_log_in_progress) : mContext.getString(R.string.device_network_upload_fail);
                                            mView.showBizToast(msg);
                                        }
                                    }
                                    break;
                                case "logUpd_Fin":
                                    // receiveStatus is not checked here, so a Fin with status 0
                                    // during the first 30-second wait also ends the request. A
                                    // non-zero status is ignored and the wait runs on until it
                                    // finishes or times out.
                                    if (countdownTimer > 0 && status == 0) {
                                        receiveStatus = RECEIVE_START;
                                        timerCancel();
                                        L.i(TAG_LOG, "Received Mqtt logUpd_Fin order, and not timeout");
                                        mView.receiveDeviceLogResult(null, 2);
                                    }
                                    break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 逻辑是否显示上传日志按钮
     */
    public void checkIsShowUploadBtn() {
        // While isMqOnline() is false, the cached device meta decides first. The server query
        // below runs in every case and can set the button again.
        if (!FileManagerUtils.isMqOnline()) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
            if (deviceBean != null && deviceBean.getMeta() != null) {
                try {
                    Boolean supportLogUpdB = (Boolean) deviceBean.getMeta().get("supportLogUpd");
                    // A true flag shows the button and false leaves it unchanged. A missing flag
                    // throws on unboxing and hides the button in the catch.
                    if (supportLogUpdB) {
                        mView.showUploadBtn(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showUploadBtn(false);
                }
            } else {
                mView.showUploadBtn(false);
            }
        }

        // Applies the same flag rule to the meta returned by the server. A failed query hides the
        // button.
        business.queryDevInfo(mDevId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DevInfoBean devInfoBean, String s) {
                L.i(TAG_LOG, "get deviceInfo fail");
                mView.showUploadBtn(false);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DevInfoBean devInfoBean, String s) {
                if (devInfoBean != null && devInfoBean.getMeta() != null) {
                    try {
                        Boolean supportLogUpdB = (Boolean) devInfoBean.getMeta().get("supportLogUpd");
                        if (supportLogUpdB) {
                            mView.showUploadBtn(true);
                        }
                    } catch (Exception e) {
                        L.i(TAG_LOG, "get mete info fail");
                        e.printStackTrace();
                        mView.showUploadBtn(false);
                    }
                } else {
                    L.i(TAG_LOG, "get deviceInfo fail");
                    mView.showUploadBtn(false);
                }
            }
        });
    }


    /**
     * 取消超时倒计时
     */
    private void timerCancel() {
        try {
            // Zeroing the count closes the window that both reply branches check, so later replies
            // do nothing.
            countdownTimer = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (countdownTask != null) {
                countdownTask.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过mqtt下发命令让设备端马上停止上传日志，释放资源
     */
    public void putStopReceiveOrder() {
        // Cancels the wait first so that a reply arriving after the stop is ignored. The stop
        // order carries no data object.
        timerCancel();
        receiveStatus = RECEIVE_START;
        HashMap<String, Object> mqttParams = new HashMap<>();
        mqttParams.put("reqType", "logUpd_Stop");
        L.i(TAG_LOG, "put mqtt 22，order：logUpd_Stop");
        FileManagerUtils.sendMqttMessage(mDevId, mqttParams, MQ_ORDER_TYPE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, no more replies reach this presenter. The timer is then cancelled
        // so no timeout fires on a destroyed view.
        unregisterMQTTMessageListener();
        timerCancel();
    }

    /**
     * 注销mqtt监听
     */
    private void unregisterMQTTMessageListener() {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return;
        }
        thingDevicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * 判断设备是否在线
     *
     * @return 在线状态
     */
    public boolean isCloudOnline() {
        // Reads only the local device cache. A device missing from it counts as offline.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.isCloudOnline();
        }
        return false;
    }


    /**
     * 开始从设备端拉取设备日志
     */
    public void startUploadDeviceLog() {
        // The server is queried on each call, and the start order is sent only when meta
        // supportLogUpd is true.
        business.queryDevInfo(mDevId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DevInfoBean devInfoBean, String s) {
                L.i(TAG_LOG, "get deviceInfo fail");
                // A failed lookup reports 0 to the view.
                mView.receiveDeviceLogResult(null, RECEIVE_START);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DevInfoBean devInfoBean, String s) {
                if (devInfoBean != null && devInfoBean.getMeta() != null) {
                    try {
                        Boolean supportLogUpdB = (Boolean) devInfoBean.getMeta().get("supportLogUpd");
                        // A false flag does nothing: no loading, no order and no result callback.
                        if (supportLogUpdB) {
                            mView.showUploadLoading(mContext.getString(R.string.device_network_obtaining_log));
                            sendUploadDeviceLogOrder();
                        }
                    } catch (Exception e) {
                        L.i(TAG_LOG, "get mete info fail");
                        e.printStackTrace();
                        // A missing flag throws on unboxing, so 0 is reported here as well.
                        mView.receiveDeviceLogResult(null, RECEIVE_START);
                    }
                } else {
                    L.i(TAG_LOG, "get deviceInfo fail");
                    timerCancel();
                    mView.receiveDeviceLogResult(null, RECEIVE_START);
                }
            }
        });
    }


}
