/*
 * Exposes a Bluetooth LE device manager and phone, SMS and notification permission helpers to
 * React Native JavaScript under one module name. Each JS call lands on an annotated method that
 * forwards to mThingBleManager, which is looked up once from a plugin service and may be null, so
 * most BLE calls silently do nothing without it. Results go back either through the JS Callback
 * arguments or as device events emitted through RCTDeviceEventEmitter. Permission requests keep
 * their resolve and reject callbacks in fields until onRequestPermissionsResult or
 * onActivityResult fires. Transparent-data listeners are cached in the RCTBleHelper singleton by
 * devId so the matching unsubscribe call can hand the same instance back to the manager.
 */
package com.calverex.smart.rnplugin.trctblemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.api.DeviceDataBean;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.messagepush.phonelib.PhoneHelper;
import com.calverex.smart.messagepush.utils.NotifyUtils;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTBLEManager extends ReactContextBaseJavaModule implements ITRCTBLEManagerSpec, ActivityEventListener, PermissionListener {

    /**
     * Request codes used to route results in onRequestPermissionsResult and onActivityResult; the
     * three must stay distinct or one flow's result would be handled by another.
     */
    private static final int REQUEST_CALL_PHONE = 10001;
    private static final int REQUEST_NOTIFICATION = 10002;
    private static final int REQUEST_SMS = 10003;
    /**
     * Stays null when no IThingBlePlugin service is registered; most BLE methods then return
     * without invoking any callback, so JS may wait with no reply.
     */
    @Nullable
    private IThingBleManager mThingBleManager;
    /**
     * Pending resolve and reject callbacks from the latest requestCallPhonePermission call; a
     * second request before the result arrives overwrites the first pair.
     */
    private Callback mCallPhoneCallback;
    private Callback mCallPhoneFail;
    /**
     * Pending resolve and reject callbacks from the latest requestSMSPermission call, read and
     * cleared by smsPermissionsResult.
     */
    private Callback mSMSCallback;
    private Callback mSMSFail;
    /**
     * Set by openNotificationSettingPage and read when the settings screen returns through
     * onActivityResult.
     */
    private Callback mNotifyCallback;
    /**
     * One checker shared by every connectBleDevice call, each of which starts its own 40 second
     * wait.
     */
    private final ThingBluetoothDeviceOnlineCheck mOnlineCheck = new ThingBluetoothDeviceOnlineCheck();

    /**
     * Registers as an activity event listener so the notification settings result reaches
     * onActivityResult; the BLE manager lookup happens once here and is never retried.
     */
    public TRCTBLEManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            return;
        }
        mThingBleManager = thingBlePlugin.getThingBleManager();
    }

    @Override
    public String getName() {
        // Module name that JS uses to reach this class; changing it breaks every JS caller even
        // though it differs from the class name.
        return "TYRCTBLEManager";
    }

    /**
     * 监听电话权限结果
     */
    private void callPhonePermissionsResult(Activity activity, int[] grantResults) {
        // An empty grantResults array leaves this true, so a cancelled request is treated as fully
        // granted.
        boolean isAllPermission = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllPermission = false;
                break;
            }
        }
        // Without a stored resolve callback nothing is reported, not even through mCallPhoneFail.
        if (mCallPhoneCallback != null) {
            if (isAllPermission) {
                // The phone service is started before JS hears of success.
                PhoneHelper.Companion.get().startPhoneService(activity);
                mCallPhoneCallback.invoke(true);
            } else {
                // True only if all three permissions would show a rationale; for example
                // CALL_PHONE denied once but READ_CONTACTS denied with "don't ask again" yields
                // false, so the reject callback fires instead of resolve.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);
                if (showRationale) {
                    mCallPhoneCallback.invoke(false);
                    mCallPhoneCallback = null;
                } else if (mCallPhoneFail != null) {
                    mCallPhoneFail.invoke(false);
                    mCallPhoneFail = null;
                }
            }
        }
    }

    /**
     * 短信权限结果
     */
    private void smsPermissionsResult(Activity activity, int[] grantResults) {
        boolean isAllPermission = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllPermission = false;
                break;
            }
        }
        if (mSMSCallback != null) {
            if (isAllPermission) {
                mSMSCallback.invoke(true);
            } else {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECEIVE_SMS);
                if (showRationale) {
                    mSMSCallback.invoke(false);
                    mSMSCallback = null;
                } else if (mSMSFail != null) {
                    mSMSFail.invoke(false);
                    mSMSFail = null;
                }
            }
        }
    }

    /**
     * Used only on Android S and later by requestCallPhonePermission; returns five permissions
     * when PermissionsUtils reports READ_PHONE_STATE, otherwise the same list of four without it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String[] getPermissionsList() {
        if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) {
            L.i("MessagePush_TAG", "getPermissionsList add READ_PHONE_STATE");
            return new String[]{
                    Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE
            };
        } else {
            L.i("MessagePush_TAG", "getPermissionsList not READ_PHONE_STATE");
            return new String[]{
                    Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE
            };
        }
    }

    /**
     * Succeeds with an empty string only if the device becomes locally online within the check
     * window; the device must already exist in the core device cache.
     */
    @ReactMethod
    @Override
    public void connectBleDevice(String devId, Callback successCallback, Callback errorCallback) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId) == null) {
            errorCallback.invoke("error");
            return;
        }

        // The connect is fired first so the online check can observe it; 40 * 1000L gives a 40000
        // ms window. The check still runs when the BLE manager is null, and then likely ends in
        // the error callback.
        startConnectBleDevice(devId);
        mOnlineCheck.checkoutLocalOnline(40 * 1000L, devId, new ThingBluetoothDeviceOnlineCheck.OnlineCheckCallback() {
            @Override
            public void onResult(boolean searchLocal) {
                if (searchLocal) {
                    successCallback.invoke("");
                } else {
                    errorCallback.invoke("error");
                }
            }
        });
    }

    /**
     * Unknown devIds fail at once; otherwise success is reported as soon as the disconnect is
     * issued, not when the link actually drops.
     */
    @ReactMethod
    @Override
    public void disconnectBleDevice(String devId, Callback successCallback, Callback errorCallback) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId) == null) {
            errorCallback.invoke("error");
            return;
        }

        if (mThingBleManager != null) {
            // The manager API takes a list, so a single-element list carries the one device.
            List<BleConnectBuilder> builderList = new ArrayList<>(1);
            BleConnectBuilder builder = new BleConnectBuilder().
                    setDevId(devId);
            builderList.add(builder);
            mThingBleManager.disconnectBleDevice(builderList);
            successCallback.invoke("");
        }
    }

    /**
     * Fire-and-forget forced direct connect with no result reported; connectBleDevice relies on
     * this and its own online check to report the outcome.
     */
    @ReactMethod
    @Override
    public void startConnectBleDevice(String devId) {
        if (mThingBleManager != null) {
            BleConnectBuilder builder = new BleConnectBuilder().
                    setDirectConnect(true).setLevel(BleConnectBuilder.Level.FORCE).setDevId(devId);
            List<BleConnectBuilder> builderList = new ArrayList<>();
            builderList.add(builder);
            mThingBleManager.connectBleDevice(builderList);
        }
    }

    @ReactMethod
    @Override
    public void getBLEOnlineState(String devId, Callback callback) {
        // Passes the manager's local-online flag straight to JS; the callback is never invoked
        // when the manager is null.
        if (mThingBleManager != null) {
            callback.invoke(mThingBleManager.isBleLocalOnline(devId));
        }
    }

    @ReactMethod
    @Override
    public void subscribeBleConnectStatus(String devId) {
        if (mThingBleManager != null) {
            // The manager keys this listener by devId, so unsubscribing needs only the id and
            // nothing is cached here.
            mThingBleManager.registerDeviceConnectStatus(devId, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String devId, String status) {
                    WritableMap map = Arguments.createMap();
                    // The device id itself is used as the key, so a status change for device "abc"
                    // is emitted as {abc: status} and not as fields named devId and status.
                    map.putString(devId, status);
                    bleConnectStatusChange(map);
                }
            });
        }
    }

    /**
     * Also callable from JS, so JS can raise the same event that native listeners emit; the null
     * check stops the emit when there is no React context.
     */
    @ReactMethod
    @Override
    public void bleConnectStatusChange(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("bleConnectStatusChange", map);
    }

    @ReactMethod
    @Override
    public void unsubscribeBleConnectStatus(String devId) {
        if (mThingBleManager != null) {
            mThingBleManager.unregisterDevcieConnectStatus(devId);
        }
    }

    @ReactMethod
    @Override
    public void subscribeBleTransparentDataReport(String devId) {
        // An empty devId or a missing manager registers nothing, and a later unsubscribe then
        // finds no cached listener.
        if (!TextUtils.isEmpty(devId) && mThingBleManager != null) {
            OnBleDataTransferListener listener = new OnBleDataTransferListener() {
                @Override
                public void onReceive(byte[] data) {
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    // Raw bytes cross the bridge as a hex string built by RCTBleHelper.
                    map.putString("data", RCTBleHelper.getInstance().bytesToHexString(data));
                    bleTransparentDataReport(map);
                }
            };
            // Cached before registering so unsubscribeBleTransparentDataReport can pass this same
            // instance back to the manager.
            RCTBleHelper.getInstance().cacheDevDataTransferListener(devId, listener);
            mThingBleManager.registerTransferListener(devId, listener);
        }
    }

    @ReactMethod
    @Override
    public void bleTransparentDataReport(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("bleTransparentDataReport", map);
    }

    @ReactMethod
    @Override
    public void unsubscribeBleTransparentDataReport(String devId) {
        if (!TextUtils.isEmpty(devId) && mThingBleManager != null) {
            // Only a cached listener is unregistered, and the cache entry is removed first, so a
            // repeated unsubscribe does nothing.
            OnBleDataTransferListener listener = RCTBleHelper.getInstance().getDevDataTransferListener(devId);
            if (listener != null) {
                RCTBleHelper.getInstance().removeCacheDevDataTransferListener(devId);
                mThingBleManager.unregisterTransferListener(devId, listener);
            }
        }
    }

    @ReactMethod
    @Override
    public void publishBleTransparentData(String devId, String data, Callback success, Callback failed) {
        // Empty data is rejected before the manager is checked; non-empty data is expected to be
        // hex and is turned into bytes by RCTBleHelper.
        if (TextUtils.isEmpty(data)) {
            failed.invoke("data is empty");
            return;
        }
        if (mThingBleManager != null) {//向设备发送数据
            mThingBleManager.publishTransferData(devId, RCTBleHelper.getInstance().hexStringToBytes(data),
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // Only the message reaches JS; the error code is dropped.
                            failed.invoke(error);
                        }

                        @Override
                        public void onSuccess() {
                            success.invoke("");
                        }
                    });
        }
    }

    /**
     * Registers a response listener for device data packets and forwards each packet as a
     * hex-string event.
     */
    @ReactMethod
    @Override
    public void subscribeBleTransparentPackReport(String devId) {
        L.i(getName(), "subscribeBleTransparentPackReport:" + devId);

        if (!TextUtils.isEmpty(devId) && mThingBleManager != null) {
            OnBleToDeviceListener listener = new OnBleToDeviceListener() {
                @Override
                public void onReceive(String receivedDevId, DeviceDataBean deviceDataBean) {
                    L.i(getName(), "bleTransparentPackReport:" + RCTBleHelper.getInstance().bytesToHexString(deviceDataBean.getData()));
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("data", RCTBleHelper.getInstance().bytesToHexString(deviceDataBean.getData()));
                    bleTransparentPackReport(map);
                }
            };
            RCTBleHelper.getInstance().cacheDevPackTransferListener(devId, listener);
            // This registration carries no devId; the devId only ties the listener to its cache
            // entry so it can be removed later.
            mThingBleManager.registerBleRespListener(listener);
        }
    }

    @ReactMethod
    @Override
    public void bleTransparentPackReport(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("bleTransparentPackReport", map);
    }

    /**
     * Removes the cached pack listener and unregisters it, doing nothing when no listener was
     * cached for devId.
     */
    @ReactMethod
    @Override
    public void unsubscribeBleTransparentPackReport(String devId) {
        L.i(getName(), "unsubscribeBleTransparentPackReport:" + devId);

        if (!TextUtils.isEmpty(devId) && mThingBleManager != null) {
            OnBleToDeviceListener listener = RCTBleHelper.getInstance().getDevPackTransferListener(devId);
            if (listener != null) {
                RCTBleHelper.getInstance().removeCacheDevPackTransferListener(devId);
                mThingBleManager.unRegisterBleRespListener(listener);
            }
        }
    }

    /**
     * Sends through publishTransparentData, a different manager channel from publishTransferData
     * used by publishBleTransparentData, and logs the hex payload first.
     */
    @ReactMethod
    @Override
    public void publishBleTransparentPack(String devId, String data, Callback success, Callback failed) {
        L.i(getName(), "publishBleTransparentPack:" + data);

        if (TextUtils.isEmpty(data)) {
            failed.invoke("data is empty");
            return;
        }
        if (mThingBleManager != null) {//向设备发送数据
            mThingBleManager.publishTransparentData(devId, RCTBleHelper.getInstance().hexStringToBytes(data),
                    new OnBleSendChannelListener() {
                        @Override
                        public void onSuccess() {
                            L.i(getName(), "publishBleTransparentPack onSuccess");
                            // Both callbacks are null-checked here, unlike the other publish
                            // method.
                            if (success != null) {
                                success.invoke("");
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            L.e(getName(), "publishBleTransparentPack onFailure:" + msg);
                            if (failed != null) {
                                failed.invoke(msg);
                            }
                        }
                    });
        }
    }

    /**
     * Copies "command" (string) and "type" (int) from dataMap and adds devId; dataMap must carry
     * both keys with those types.
     */
    @ReactMethod
    @Override
    public void postBleBigDataChannel(String devId, ReadableMap dataMap, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            Map<String, Object> dataResult = new HashMap<>();
            dataResult.put("command", dataMap.getString("command"));
            dataResult.put("type", dataMap.getInt("type"));
            dataResult.put("devId", devId);
            // The listener type passed to postDataChannel selects the variant; this one reports
            // only a final string result or a failure message.
            mThingBleManager.postDataChannel(dataResult, new DataChannelListener() {

                @Override
                public void onSuccess(String returnResult) {
                    success.invoke(returnResult);
                }

                @Override
                public void onFail(int code, String msg) {
                    failed.invoke(msg);
                }
            });
        }
    }

    /**
     * Same request map as postBleBigDataChannel, but progress goes out as
     * onBleBigDataChannelProgress events while the transfer runs.
     */
    @ReactMethod
    @Override
    public void postBleBigDataChannelWithProgress(String devId, ReadableMap dataMap, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            Map<String, Object> dataResult = new HashMap<>();
            dataResult.put("command", dataMap.getString("command"));
            dataResult.put("type", dataMap.getInt("type"));
            dataResult.put("devId", devId);
            mThingBleManager.postDataChannel(dataResult, new DataCustomChannelListener() {

                @Override
                public void onDataFinish(Map<String, Object> data) {
                    // Success always gets an empty map; the finished data map is not forwarded.
                    success.invoke(Arguments.createMap());
                }

                @Override
                public void onProgress(int progress) {
                    // Each progress tick becomes an event carrying the integer progress and the
                    // requesting devId.
                    WritableMap map = Arguments.createMap();
                    map.putInt("progress", progress);
                    map.putString("devId", devId);
                    onBleBigDataChannelProgress(map);
                }

                @Override
                public void onFail(int code, String msg) {
                    failed.invoke(msg);
                }
            });
        }
    }

    /**
     * Not exposed to JS; only native progress listeners call it to emit the event.
     */
    @Override
    public void onBleBigDataChannelProgress(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onBleBigDataChannelProgress", map);
    }

    /**
     * Same request map again, with a listener that also reports received data points, upload
     * progress and the final data map.
     */
    @ReactMethod
    @Override
    public void postBleBigDataChannelWithUploadCloudProgress(String devId, ReadableMap dataMap, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            Map<String, Object> dataResult = new HashMap<>();
            dataResult.put("command", dataMap.getString("command"));
            dataResult.put("type", dataMap.getInt("type"));
            dataResult.put("devId", devId);
            mThingBleManager.postDataChannel(dataResult, new DataCustom2ChannelListener() {

                @Override
                public void onDpsReceived(List<ChannelDataDps> data) {
                    // When the device sends no data points, the event is still emitted with an
                    // empty "data" array.
                    WritableArray array = Arguments.createArray();
                    if (data != null && data.size() > 0) {
                        for (ChannelDataDps item : data) {
                            WritableMap map = Arguments.createMap();
                            map.putString("dpsTime", item.getDpsTime());
                            // Each entry becomes {dpsTime, dps}, with dps converted to a
                            // WritableMap by TRCTCommonUtil.
                            map.putMap("dps", TRCTCommonUtil.parseToWritableMap(item.getDps()));
                            array.pushMap(map);
                        }
                    }
                    WritableMap map = Arguments.createMap();
                    map.putArray("data", array);
                    onBleBigDataChannelDeviceToAppSuccess(map);
                }

                @Override
                public void onProgress(int progress) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("progress", progress);
                    map.putString("devId", devId);
                    onBleBigDataChannelProgress(map);
                }

                @Override
                public void onDataFinish(Map<String, Object> data) {
                    // Unlike the progress-only variant, the finished data map is converted and
                    // passed to success.
                    success.invoke(Arguments.makeNativeMap(data));
                }

                @Override
                public void onFail(int code, String msg) {
                    failed.invoke(msg);
                }

                @Override
                public void onUploadProgress(int progress) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("progress", progress);
                    map.putString("devId", devId);
                    // Upload progress uses its own event name so JS can tell it apart from device
                    // transfer progress.
                    onBleBigDataChannelUploadCloudProgress(map);
                }
            });
        }
    }

    /**
     * Emits upload progress; called only from the native listener in
     * postBleBigDataChannelWithUploadCloudProgress.
     */
    @Override
    public void onBleBigDataChannelUploadCloudProgress(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onBleBigDataChannelUploadCloudProgress", map);
    }

    /**
     * Emits the device data points built in onDpsReceived.
     */
    @Override
    public void onBleBigDataChannelDeviceToAppSuccess(ReadableMap map) {
        if (getReactApplicationContext() == null) {
            return;
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onBleBigDataChannelDeviceToAppSuccess", map);
    }

    @ReactMethod
    @Override
    public void getEncryptLocalKeyWithDevId(String devId, String localKey, Callback success) {
        // RCTBleHelper computes the value and is the one that invokes success.
        RCTBleHelper.getInstance().getEncryptLocalKeyWithDevId(devId, localKey, success);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Checks the current activity rather than the activity argument; resultCode and data are
        // ignored because the listener state is simply read again.
        if (getCurrentActivity() == null) {
            return;
        }
        // 通知
        if (requestCode == REQUEST_NOTIFICATION) {
            if (mNotifyCallback != null) {
                mNotifyCallback.invoke(NotifyUtils.isNotificationListenerEnabled());
            }
        }
    }

    // 查询电话与短信权限是否存在
    @ReactMethod
    @Override
    public void isPermissionPhoneSMSExist(Callback callback) {
        // True only when PermissionsUtils reports both the phone and the SMS permission groups.
        L.d("MessagePush_TAG", "isPermissionPhoneSMSExist");
        boolean isExist = PermissionsUtils.isPermissionPhone() && PermissionsUtils.isPermissionSMS();
        if (callback != null) {
            callback.invoke(isExist);
        }
    }

    // 查询打电话权限是否开启
    @ReactMethod
    @Override
    public void isCallPhoneGranted(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        L.d("MessagePush_TAG", "isCallPhoneGranted");
        // Three cases: with phone and READ_CONTACTS PhoneHelper decides; with phone only,
        // CALL_PHONE alone decides; with neither, true is reported because nothing has to be
        // granted.
        boolean isPermissionPhone = PermissionsUtils.isPermissionPhone();
        boolean isReadContact = PermissionsUtils.isPermissionExist(Manifest.permission.READ_CONTACTS);
        if (isPermissionPhone && isReadContact) {
            boolean isGranted = PhoneHelper.Companion.get().isGranted(getCurrentActivity());
            L.d("MessagePush_TAG", "isGranted:" + isGranted);
            callback.invoke(isGranted);
        } else if (isPermissionPhone) {
            callback.invoke(ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        } else {
            callback.invoke(true);
        }
    }

    // 查询关联通知权限是否开启
    @ReactMethod
    @Override
    public void isNotificationGranted(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Reads the notification listener setting on each call; no permission request is involved.
        callback.invoke(NotifyUtils.isNotificationListenerEnabled());
    }

    // 查询短信读取权限是否开启
    @ReactMethod
    @Override
    public void isSMSGranted(Callback callback) {
        L.d("MessagePush_TAG", "isSMSGranted");
        if (getCurrentActivity() == null) {
            return;
        }
        // When PermissionsUtils reports no SMS permission, true is reported because nothing needs
        // granting.
        if (PermissionsUtils.isPermissionSMS()) {
            callback.invoke(ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED);
        } else {
            callback.invoke(true);
        }
    }

    // 跳转至App设置页
    @ReactMethod
    @Override
    public void openAppSettingPage() {
        if (getCurrentActivity() == null) {
            return;
        }
        // Opens the app's system settings page; nothing is reported back to JS.
        PhoneHelper.Companion.get().openAppSettingPage(getCurrentActivity());
    }

    // 跳转至关联通知设置页
    @ReactMethod
    @Override
    public void openNotificationSettingPage(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Kept until onActivityResult sees REQUEST_NOTIFICATION and is not cleared afterwards.
        mNotifyCallback = callback;
        NotifyUtils.openNotificationSettingPage(getCurrentActivity(), REQUEST_NOTIFICATION);
    }

    // 请求打电话权限
    @ReactMethod
    @Override
    public void requestCallPhonePermission(Callback resolve, Callback reject) {
        L.d("MessagePush_TAG", "requestCallPhonePermission");
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Stored before the request so the asynchronous result can find them.
        mCallPhoneCallback = resolve;
        mCallPhoneFail = reject;
        // Despite the name this is the device's runtime SDK level.
        int targetVersion = Build.VERSION.SDK_INT;
        if (PermissionsUtils.isPermissionPhone()) {
            if (activity instanceof PermissionAwareActivity) {
                // On S and later the list comes from getPermissionsList (four or five entries), on
                // P up to S four fixed entries, and below P three entries without
                // ANSWER_PHONE_CALLS.
                if (targetVersion >= Build.VERSION_CODES.S) {
                    PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                    permissionAwareActivity.requestPermissions(getPermissionsList(), REQUEST_CALL_PHONE, this);
                } else if (targetVersion >= Build.VERSION_CODES.P) {
                    PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                    permissionAwareActivity.requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}, REQUEST_CALL_PHONE, this);
                } else {
                    PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                    permissionAwareActivity.requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}, REQUEST_CALL_PHONE, this);
                }
            } else {
                // The exception leaves the callbacks stored and is raised from the React method
                // call.
                throw new UnsupportedOperationException(
                        activity.getClass().getSimpleName()
                                + " must implement "
                                + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            // No phone permission to request, so it resolves true at once and clears both stored
            // callbacks.
            resolve.invoke(true);
            mCallPhoneCallback = null;
            mCallPhoneFail = null;
        }
    }

    // 请求读取短信权限
    @ReactMethod
    @Override
    public void requestSMSPermission(Callback resolve, Callback reject) {
        L.d("MessagePush_TAG", "requestSMSPermission");
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Stored until smsPermissionsResult reads them; a new call replaces any earlier pair.
        mSMSCallback = resolve;
        mSMSFail = reject;
        if (PermissionsUtils.isPermissionSMS()) {
            if (activity instanceof PermissionAwareActivity) {
                PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                permissionAwareActivity.requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_SMS, this);
            } else {
                throw new UnsupportedOperationException(
                        activity.getClass().getSimpleName()
                                + " must implement "
                                + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            resolve.invoke(true);
            mSMSCallback = null;
            mSMSFail = null;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning true tells React Native this listener can be removed; it is also returned on
        // early exits.
        if (permissions == null || grantResults == null) {
            return true;
        }
        if (getCurrentActivity() == null) {
            return true;
        }
        // Routes by request code; any other code is ignored.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhonePermissionsResult(getCurrentActivity(), grantResults);
        } else if (requestCode == REQUEST_SMS) {
            smsPermissionsResult(getCurrentActivity(), grantResults);
        }
        return true;
    }

    @ReactMethod
    @Override
    public void getLocalSupportAppList(Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        // Each Integer from NotifyUtils is copied into a WritableArray because the bridge cannot
        // pass a Java List directly.
        List<Integer> list = NotifyUtils.getLocalSupportAppList(getCurrentActivity());
        WritableArray array = Arguments.createArray();
        for (Integer integer : list) {
            array.pushInt(integer);
        }
        callback.invoke(array);
    }
}
