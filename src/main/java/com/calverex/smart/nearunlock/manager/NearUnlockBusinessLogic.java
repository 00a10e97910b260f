/*
 * Runs a per-device proximity unlock. It brings the lock onto a BLE link, polls signal strength
 * until the phone is close enough, fetches an unlock key from the cloud and publishes it as a data
 * point, then waits for the lock's reply. Each devId's current phase is one CountDownTimer in
 * mCountDownTimerMap: a reconnect timer, then an RSSI polling timer. A separate five-second timer
 * starts after publishing and is not kept in the map. The device listener callbacks move devices
 * between these phases, and the per-device door-open flag in SettingValues gates the steps;
 * terminateNearUnlock is the shared exit.
 */
package com.calverex.smart.nearunlock.manager;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.nearunlock.business.NearUnlockBusiness;
import com.calverex.smart.nearunlock.util.BLEUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single enum constant, so one shared instance holds all timers and counters and is itself the
 * listener registered on each device.
 */
public enum NearUnlockBusinessLogic implements IDevListener {
    INSTANCE;

    private static final String TAG = "NearUnlockBusinessLogic";

    /**
     * Search for dev reconnection time, 1000 * 60 * 10 ms
     */
    private static final long CONNECT_TIMEOUT = 1000 * 60 * 10L;

    private static final long SECOND = 1_000L;

    /**
     * time for query RSSI
     */
    private static final long QUERY_RSSI_TIMEOUT = 1000 * 60 * 10L;

    /**
     * interval of query RSSI
     */
    private static final long QUERY_RSSI_INTERVAL = 500L;

    /**
     * Time to wait for the lock to issue unlocking instruction
     * Also used to judge whether the door is open
     */
    private static final long WAIT_UNLOCK_COMMAND_TIMEOUT = 5 * SECOND;

    /**
     * If the instruction to get password fails, try again 3 times
     */
    private static final int GET_UNLOCK_KEY_RETRY_TIMES = 3;

    /**
     * If the issue of instruction fails, retry 3 times
     */
    private static final int PUBLISH_COMMAND_RETRY_TIMES = 3;

    /**
     * Performs the cloud request for the unlock pass key; onDestroy releases it.
     */
    private final NearUnlockBusiness mNearUnlockBusiness = new NearUnlockBusiness();

    /**
     * Looked up once at construction and may stay null; terminateNearUnlock checks it before
     * stopping the iBeacon scan.
     */
    private NearUnlockExecutorService mNearUnlockExecutorService;

    /**
     * timing task related to short-range lock
     */
    private final Map<String, CountDownTimer> mCountDownTimerMap = new ConcurrentHashMap<>();

    /**
     * the number of issuing get password command failures
     */
    private final Map<String, Integer> mLockGetUnlockKeyCountMap = new ConcurrentHashMap<>();

    /**
     * the number of times the unlocking instruction failed to be issued
     */
    private final Map<String, Integer> mLockPublishCountMap = new ConcurrentHashMap<>();

    NearUnlockBusinessLogic() {
        mNearUnlockExecutorService = MicroContext.findServiceByInterface(NearUnlockExecutorService.class.getName());
        // The Bluetooth state listener is registered only if the enum is first loaded on a thread
        // that has a Looper; otherwise Bluetooth turning off is not watched here.
        if (Looper.myLooper() != null) {
            ThingHomeSdk.getBleOperator().registerBluetoothStateListener(new BluetoothStateChangedListener() {
                @Override
                public void onBluetoothStateChanged(boolean isOn) {
                    if (!isOn) {
                        if (mCountDownTimerMap.size() > 0) {
                            // ConcurrentHashMap key iteration tolerates terminateNearUnlock
                            // removing entries inside this loop without a
                            // ConcurrentModificationException.
                            for (String devId : mCountDownTimerMap.keySet()) {
                                terminateNearUnlock(devId);
                            }
                            // Shown only when at least one device had a running timer, that is, a
                            // session was active.
                            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
                        }
                    }
                }
            });
        }
    }

    /**
     * connect device
     * @param devId devId
     */
    public void connectDevice(String devId) {
        // 1. check blueTooth
        if (!BLEUtil.checkBLEEnabled()) {
            // Ending the session also clears the door-open flag, so later callbacks for this
            // device stop.
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
            return;
        }
        // 2.verify the validity of devId
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A missing bean, or one whose id differs from the requested devId, ends the session
        // without a notice.
        if (deviceBean == null || !TextUtils.equals(deviceBean.getDevId(), devId)) {
            L.e(TAG, "findDevice-- not found device3: " + devId);
            terminateNearUnlock(devId);
            return;
        }
        connectDevice(devId, deviceBean);
    }

    /**
     * connect device
     * @param devId devId
     * @param deviceBean deviceBean
     */
    private void connectDevice(String devId, DeviceBean deviceBean) {
        // Registering this enum lets onStatusChanged move the device from the reconnect timer to
        // RSSI polling once BLE comes up.
        IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
        }

        SettingValues settingValues = SettingValues.newInstance(devId);
        // activeTime is read only for the log line below.
        int activeTime = settingValues.getActiveTime();
        // Both the overall online flag and the BLE channel must be up; being online only through a
        // gateway starts the reconnect phase.
        boolean isBLEOnline = deviceBean.getIsOnline() && deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
        L.e(TAG, "connectDevice: isOnline: " + isBLEOnline + ", disconnectGateway: " + settingValues.isDisconnectGateway() + ", activeTime: " + activeTime);
        CountDownTimer countDownTimer;
        if (isBLEOnline) {
            // Already connected over BLE: go straight to querying RSSI
            countDownTimer = new QueryRSSILevelCountdownTimer(QUERY_RSSI_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
        } else {
            // Reconnect phase: a tick every 30 000 ms for CONNECT_TIMEOUT (600 000 ms), so about
            // 20 connect requests before onFinish ends the session.
            countDownTimer = new ConnectDeviceCountdownTimer(CONNECT_TIMEOUT, 30000, devId);
        }
        // Start the device connection, query RSSI timing task
        cancelTimer(devId);
        mCountDownTimerMap.put(devId, countDownTimer.start());
    }

    /**
     * disconnect device
     * @param devId devId
     */
    private void disconnectDevice(String devId) {
        // The SDK disconnect call takes a list, so a one-element list holding just this devId is
        // built.
        List<BleConnectBuilder> bleConnectBuilders = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(devId);
        bleConnectBuilders.add(builder);
        ThingHomeSdk.getBleManager().disconnectBleDevice(bleConnectBuilders);
    }


    /**
     * Reconnect-phase timer; onStatusChanged cancels and replaces it when BLE comes online,
     * otherwise it runs to its timeout.
     */
    public class ConnectDeviceCountdownTimer extends CountDownTimer {

        private boolean isFirstTick = true;

        private final String devId;

        public ConnectDeviceCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            L.e(TAG, "connectDevice devId: " + devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, reConnectDevice");
            reConnectDevice(devId);

            // The first tick runs right after start(), and the gateway is left alone then; from
            // the next tick, 30 s later, a connected gateway is disconnected.
            if (!isFirstTick && GatewayManager.INSTANCE.checkIsConnectedGateWay(devId)) {
                GatewayManager.INSTANCE.disConnectGateway(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
            }
            isFirstTick = false;
        }

        @Override
        public void onFinish() {
            // Runs only if the timer was never cancelled, meaning BLE did not come up within ten
            // minutes.
            L.e(TAG, "reConnectDevice onFinish");
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_TIMEOUT);
        }
    }

    /**
     * RSSI-phase timer: a read every 500 ms for ten minutes, about 1200 reads. Its presence in
     * mCountDownTimerMap is what queryRSSILevel and onStatusChanged test to know the device is in
     * this phase.
     */
    public class QueryRSSILevelCountdownTimer extends CountDownTimer {

        private final String devId;

        public QueryRSSILevelCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            L.e(TAG, "queryRSSILevel devId: " + devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, queryRSSILevel");
            queryRSSILevel(devId);
        }

        @Override
        public void onFinish() {
            L.e(TAG, "queryRSSILevel onFinish");
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.QUERY_RSSI_TIMEOUT);
        }
    }

    /**
     * Never stored in mCountDownTimerMap, so cancelTimer and terminateNearUnlock do not cancel it;
     * it stands down by itself once the door-open flag is cleared.
     */
    public class DoorOpenStatusCountdownTimer extends CountDownTimer {

        private static final String TAG = "DoorOpenStatusListener";

        private final String devId;

        private final SettingValues devSettings;

        public DoorOpenStatusCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            devSettings = SettingValues.newInstance(devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, doorOpenStatusListener");
            // A cleared flag means onDpUpdate or terminateNearUnlock has already ended the
            // session, so the wait is dropped.
            if (!devSettings.isDoorAllowedOpen()) {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            L.d(TAG, "onFinish, doorOpenStatusListener");
            // Checked again because the flag may be cleared between the last tick and finish.
            if (!devSettings.isDoorAllowedOpen()) {
                return;
            }
            // Five seconds with the flag still set and no confirmation end the session with the
            // just-published notice rather than a success notice.
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.UNLOCK_JUST_PUBLISH_SUCCESS);
        }
    }

    /**
     * get unlockPassKey
     * @param devId devId
     */
    private void getPassKeyToUnlock(String devId) {
        // Removing the RSSI timer first means RSSI reads still in flight find no
        // QueryRSSILevelCountdownTimer and are ignored, so they cannot start a second unlock.
        cancelTimer(devId);
        SettingValues devSettings = SettingValues.newInstance(devId);
        // Every exit path clears this flag; once it is cleared, including during retries, no key
        // is requested.
        if (!devSettings.isDoorAllowedOpen()) {
            terminateNearUnlock(devId);
            return;
        }
        mNearUnlockBusiness.getUnlockPassKey(devId, new Business.ResultListener<DpValueBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DpValueBean apiResponse, String apiName) {
                Integer count = mLockGetUnlockKeyCountMap.get(devId);
                L.e(TAG, "getUnlockPassKey-- error" + "\uff1a" + bizResponse.getErrorMsg() + "devId: " + devId + " count: " + count);
                // First failure stores 1 and retries, second stores 2 and retries, third sees 2,
                // which is not below GET_UNLOCK_KEY_RETRY_TIMES - 1, and gives up: three requests
                // in all.
                if (count == null) {
                    mLockGetUnlockKeyCountMap.put(devId, 1);
                    getPassKeyToUnlock(devId);
                    return;
                }
                if (count < GET_UNLOCK_KEY_RETRY_TIMES - 1) {
                    mLockGetUnlockKeyCountMap.put(devId, count + 1);
                    getPassKeyToUnlock(devId);
                    return;
                }
                L.e(TAG, "getUnlockPassKeyError");
                // Removed on success and on final failure so the next session counts from zero.
                mLockGetUnlockKeyCountMap.remove(devId);
                disconnectDevice(devId);
                terminateNearUnlock(devId);
                FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DpValueBean apiResponse, String apiName) {
                // Clearing the key counter here gives each publish retry below, which re-enters
                // getPassKeyToUnlock, a fresh set of key attempts.
                mLockGetUnlockKeyCountMap.remove(devId);
                String dpId = apiResponse.getDpId();
                String dpValue = apiResponse.getDpValue();
                Map<String, Object> dps = new HashMap<>();
                // The key arrives as Base64 text and is sent as hex under the returned dp id; for
                // example "AQI=" decodes to bytes 0x01, 0x02, which are then written as hex.
                dps.put(dpId, HexUtil.bytesToHexString(Base64.decodeBase64(dpValue.getBytes())));
                L.e(TAG, "getUnlockPassKey-- result" + JSON.toJSONString(dps));
                IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
                if (device != null) {
                    // Registered so that onDpUpdate receives the lock's reply to this publish.
                    device.registerDevListener(NearUnlockBusinessLogic.this);
                    // issue unlocking command
                    device.publishDps(JSON.toJSONString(dps), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Integer count = mLockPublishCountMap.get(devId);
                            L.e(TAG, "publishDps-- error" + "\uff1a" + error + "devId: " + devId + " count: " + count);
                            // Publish failures are counted like key failures, three publishes at
                            // most, but each retry fetches a new key through getPassKeyToUnlock
                            // instead of resending the same value.
                            if (count == null) {
                                mLockPublishCountMap.put(devId, 1);
                                getPassKeyToUnlock(devId);
                                return;
                            }
                            if (count < PUBLISH_COMMAND_RETRY_TIMES - 1) {
                                mLockPublishCountMap.put(devId, count + 1);
                                getPassKeyToUnlock(devId);
                                return;
                            }
                            L.e(TAG, "publishDpsError");
                            mLockPublishCountMap.remove(devId);
                            disconnectDevice(devId);
                            terminateNearUnlock(devId);
                            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
                        }

                        @Override
                        public void onSuccess() {
                            L.e(TAG, "publishDps-- success");
                            mLockPublishCountMap.remove(devId);
                            // Ticks each second for five seconds, waiting for onDpUpdate to report
                            // the unlock.
                            new DoorOpenStatusCountdownTimer(WAIT_UNLOCK_COMMAND_TIMEOUT, 1000, devId).start();
                        }
                    });
                } else {
                    // With no device handle nothing can be published, so the session ends with the
                    // same notice as exhausted retries.
                    disconnectDevice(devId);
                    terminateNearUnlock(devId);
                    FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
                }
            }
        });
    }

    /**
     * query RSSI
     * @param devId devId
     */
    private void queryRSSILevel(final String devId) {
        // Before reading RSSI, check whether the device is online.
        // If the device is offline, submit an attempt to reconnect the device
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A known device whose BLE channel is down gets a connect request on every 500 ms tick;
        // the RSSI read below is still attempted.
        if (deviceBean != null && !deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
            L.e(TAG, "readBleRssi: reConnectDevice");
            reConnectDevice(devId);
        }

        ThingHomeSdk.getBleManager().readBleRssi(devId, new BleRssiListener() {
            @Override
            public void onResult(boolean isSuccess, int rssi) {
                // A failed read is skipped and the next tick tries again.
                if (!isSuccess) {
                    L.e(TAG, "readBleRssi: error");
                    return;
                }
                SettingValues settingValues = SettingValues.newInstance(devId);
                // check RSSI
                String goalRssiText = settingValues.getRssi();
                // goalRssi stays 0 when parsing fails, and 0 disables the distance test, so any
                // successful read passes.
                int goalRssi = 0;
                // Every '-' is removed so the threshold is compared as a positive magnitude
                // against Math.abs(rssi).
                if (goalRssiText.contains("-")) {
                    goalRssiText = goalRssiText.replace("-", "");
                }
                try {
                    goalRssi = Integer.parseInt(goalRssiText);
                } catch (NumberFormatException e) {
                    L.e(TAG, e.getMessage(), e);
                }
                L.e(TAG, "queryRSSILevel: curRSSI is: " + rssi + ", goal: " + goalRssi);
                // Example: setting "-70" gives goal 70; a reading of -80 has magnitude 80 > 70 and
                // polling continues, while -65 gives 65 ≤ 70 and the unlock starts.
                if (goalRssi != 0 && Math.abs(rssi) > goalRssi) {
                    L.e(TAG, "queryRSSILevel-- RSSI unFit");
                } else {
                    // Only unlock while the RSSI query timer is still active
                    if (mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer) {
                        L.e(TAG, "openDoor");
                        getPassKeyToUnlock(devId);
                        FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.QUERY_RSSI_SUCCESS);
                    } else {
                        // Reached when the RSSI timer was replaced or removed while this
                        // asynchronous read was pending.
                        L.e(TAG, "queryRSSILevel-- ignore because of time finish");
                    }
                }
            }
        });
    }

    /**
     * reConnect Device
     * @param devId devId
     */
    private void reConnectDevice(String devId) {
        L.e(TAG, "reConnectDevice-- devId: " + devId);
        List<BleConnectBuilder> bleConnectBuilders = new ArrayList<>();
        // Direct connect with a scan timeout of CONNECT_TIMEOUT, 600 000 ms, which fits in the int
        // the builder takes; called from both timers and from onStatusChanged.
        BleConnectBuilder builder = new BleConnectBuilder()
                .setDevId(devId)
                .setDirectConnect(true)
                .setScanTimeout((int) CONNECT_TIMEOUT);

        bleConnectBuilders.add(builder);
        ThingHomeSdk.getBleManager().connectBleDevice(bleConnectBuilders);
    }

    public void onDestroy() {
        // Only the cloud helper is released; timers and device listeners are not touched.
        mNearUnlockBusiness.onDestroy();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.e(TAG, "onDpUpdate-- devId: " + devId + ", dpStr: " + dpStr);
        // Maps the raw dp JSON, keyed by dp id, to a map keyed by dp code so the checks below can
        // use code names.
        Map<String, Object> value = ThingHomeSdk.getDataInstance().getStandardConverter().convertIdToCodeMap(dpStr, devId);
        if (value != null && !value.isEmpty()) {
            // An update carrying record or password_offline_time is ignored entirely, even if
            // other codes come with it, so it neither ends nor completes the session.
            if (value.containsKey("record") || value.containsKey("password_offline_time")) {
                return;
            }
            SettingValues devSettings = SettingValues.newInstance(devId);
            // Any other update arriving after the flag was cleared ends the session and
            // unregisters this listener.
            if (!devSettings.isDoorAllowedOpen()) {
                terminateNearUnlock(devId);
                return;
            }
            // unlock_ble_ibeacon is the lock's confirmation; clearing the flag also makes a
            // pending DoorOpenStatusCountdownTimer stand down without its own notice.
            if (value.containsKey("unlock_ble_ibeacon")) {
                L.e(TAG, "open response ok");
                devSettings.setAllowDoorOpenFlag(false);
                disconnectDevice(devId);
                terminateNearUnlock(devId);
                FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.UNLOCK_SUCCESS);
            }
        }
    }

    /**
     * Removal is not handled; the device's timer runs until it finishes or is cancelled.
     */
    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.e(TAG, "onStatusChanged, devId: " + devId + ", online: " + online);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Status changes for unknown devices are ignored.
        if (deviceBean == null) {
            return;
        }
        boolean isBLEOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
        L.e(TAG, "onStatusChanged ble online: " + isBLEOnline);
        if (online && isBLEOnline) {
            SettingValues settingValues = SettingValues.newInstance(devId);
            if (!settingValues.isDoorAllowedOpen()) {
                L.e(TAG, "door has open once.");
                terminateNearUnlock(devId);
                return;
            }
            // An RSSI timer already running is kept, so repeated online events do not restart the
            // ten-minute window.
            if (devId != null && mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer) {
                return;
            }

            // Start the device connection, query RSSI timing task
            L.e(TAG, "onStatusChanged-- queryRSSI");
            // Cancelling the reconnect timer keeps its onFinish timeout from ending the session
            // later.
            cancelTimer(devId);
            CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(QUERY_RSSI_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
            mCountDownTimerMap.put(devId, countDownTimer.start());
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
            return;
        }
        // Device is online through the gateway: disconnect the gateway
        if (online && deviceBean.isCloudOnline()) {
            L.e(TAG, "onStatusChanged gateway online, disConnectGateway");
            GatewayManager.INSTANCE.disConnectGateway(deviceBean);
            return;
        }
        // Going offline during RSSI polling triggers a reconnect; in the reconnect phase that
        // timer already reconnects every 30 s.
        if ((devId != null && mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer)) {
            L.e(TAG, "onStatusChanged: " + "reConnectDevice");
            reConnectDevice(devId);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * cancel near unlock
     * @param devId devId
     */
    public void cancelNearUnlock(String devId) {
        L.e(TAG, "cancelNearUnlock, devId:" + devId);
        // Cancel timer
        if (devId != null && mCountDownTimerMap.containsKey(devId)) {
            CountDownTimer countDownTimer = mCountDownTimerMap.remove(devId);
            if (countDownTimer != null) countDownTimer.cancel();
        }
        // Unlike cancelTimer, this also detaches the device listener, so no further status or dp
        // callbacks arrive.
        DeviceManager.INSTANCE.unregisterDevListener(devId);
    }

    /**
     * cancel Timer
     * @param devId devId
     */
    public void cancelTimer(String devId) {
        // Same null-key guard; the device listener stays registered, which phase switches and the
        // pending unlock reply need.
        if (devId == null) return;
        CountDownTimer countDownTimer = mCountDownTimerMap.remove(devId);
        if (countDownTimer != null) {
            L.e(TAG, "cancelTimer: ");
            countDownTimer.cancel();
        }
    }

    /**
     * find device
     * @param devId devId
     */
    public void findDevice(String devId) {
        //find all home device
        getLocalHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Searches the current home's local cache rather than getDataInstance, then enters
                // the private connectDevice directly.
                for (DeviceBean deviceBean : bean.getDeviceList()) {
                    if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                        connectDevice(devId, deviceBean);
                        return;
                    }
                }
                // A device missing from the cached home ends the session.
                L.e(TAG, "findDevice-- not found device2: " + devId + ", because dev is not in local cache.");
                terminateNearUnlock(devId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "findDevice-- not found device3: " + devId + ", errCode: " + errorCode + ", errMsg: " + errorMsg);
                terminateNearUnlock(devId);
            }
        });
    }

    /**
     * terminateNearUnlock
     * @param devId devId
     */
    public void terminateNearUnlock(String devId) {
        L.e(TAG, "terminateNearUnlock, devId:" + devId);
        // Clearing the flag halts the other paths: getPassKeyToUnlock, onDpUpdate, onStatusChanged
        // and the door-status timer all stop once they see it cleared.
        SettingValues settingValues = SettingValues.newInstance(devId);
        settingValues.setAllowDoorOpenFlag(false);
        // Both retry counters are dropped so a later session starts fresh.
        mLockGetUnlockKeyCountMap.remove(devId);
        mLockPublishCountMap.remove(devId);
        // Cancels the current phase timer and unregisters the listener; the door-status timer is
        // not in the map and ends on the cleared flag instead.
        cancelNearUnlock(devId);
        L.e(TAG, "cancelBeaconScanFilter: 2, devId: " + devId);
        if (mNearUnlockExecutorService != null) {
            mNearUnlockExecutorService.stopScanIBeaconScan(devId);
        } else {
            L.e(TAG, "mNearUnlockExecutorService = null");
        }
    }

    /**
     * openDoorDirectly
     * @param devId devId
     */
    public void openDoorDirectly(String devId) {
        // 1. check blueTooth
        if (!BLEUtil.checkBLEEnabled()) {
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
            return;
        }

        // Skips the reconnect phase and starts RSSI polling at once; if BLE is down, each tick's
        // queryRSSILevel issues a reconnect.
        IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
        }
        // Start the device connection, query RSSI timing task
        cancelTimer(devId);
        CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(QUERY_RSSI_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
        mCountDownTimerMap.put(devId, countDownTimer.start());
        // Same CONNECT_SUCCESS notice that connectDevice shows when the device is already on BLE.
        FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
    }

    /**
     * get home Detail
     * @param callback IThingHomeResultCallback
     */
    private void getLocalHomeDetail(IThingHomeResultCallback callback) {
        // Reports an error with empty code and message when the family service is missing, no home
        // is selected (id 0) or the cache returns no valid home.
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            callback.onError("", "");
            return;
        }
        long currentHomeId = absFamilyService.getCurrentHomeId();
        if (currentHomeId == 0) {
            L.e(TAG, "current homeId is not ready.");
            callback.onError("", "");
            return;
        }
        // Reads only the local home cache, so findDevice cannot find a device that is not cached
        // yet.
        ThingHomeSdk.newHomeInstance(currentHomeId).getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (bean == null || bean.getHomeId() == 0) {
                    callback.onError("", "");
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
