/*
 * Base model for a camera panel that keeps the current device record, listens for device
 * notifications on the SDK event bus and forwards them to presenters as live-data keys. The
 * constructor registers an MQTT device manager for the device, and for a gateway sub-device a
 * second one for the parent, then subscribes to the event bus. onDestroy undoes these
 * registrations and drops the record. onEventMainThread is the main path: it closes the camera
 * screens or asks for a removal dialog on removal, refreshes the record on update or status
 * notices, and posts the matching keys.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ActivityStackUtil;

public abstract class BaseMQTTModel extends BaseModel implements CameraNotifyEvent, OnDeviceChangedListener {

    /**
     * String keys shared with presenters, which observe and switch on these same constants, so
     * each value must stay unique.
     */
    public static class MQTTEventKey {
        public static final String DEV_UPDATE = "device_update";
        public static final String NETWORK_CHANGE = "network_change";
        public static final String DEV_STATUS_CHANGE = "device_status_change";
        public static final String DEV_SESSION_CHANGE = "dev_session_change";
        public static final String VIDEO_FRAME_INFO_CHANGE = "video_frame_info_change";
        public static final String VIDEO_FIRST_FRAME = "video_first_frame";
        public static final String SDCARD_STATUS_CHANGE = "sdcard_status_change";
        public static final String VIDEO_FRAME_INFO = "video_frame_info";
    }

    /**
     * Cached device record, refreshed by reset and set to null by onDestroy or when the SDK lookup
     * no longer finds the device.
     */
    protected DeviceBean mDeviceBean;
    /**
     * Id passed to the constructor, kept apart from mDeviceBean so a notification can still be
     * matched to this device after the record turns null.
     */
    private String mDevId;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    /**
     * When true, a removal notice just closes the camera screens instead of showing the unbound
     * dialog; nothing in this class sets it.
     */
    protected boolean selfRemove;
    protected int sdkProvider;
    protected String parentId, mNodeId;

    private static final String TAG = "BaseMqttModel";

    public BaseMQTTModel(String devId) {
        mDevId = devId;

        // The manager for the device itself is created before the lookup, so it exists, and is
        // released in onDestroy, even when the lookup fails.
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();

        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);

        // For an unknown device the camera screens are closed and the constructor stops here:
        // sdkProvider stays 0, no gateway manager is made and the event bus registration is
        // skipped.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }

        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);

        // sub-device behind a gateway: also listen to the parent device
        if (sdkProvider == 3) {
            parentId = mDeviceBean.getParentDevId();
            mNodeId = mDeviceBean.getNodeId();
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1, this);
            mMQTTGWCamera.registorThingDeviceListener();
        }

        ThingSmartSdk.getEventBus().register(this);
    }

    /**
     * True only when an activity with this name is on the stack and not finishing.
     */
    private boolean isActivityExist(String activityName) {
        Activity activity = ActivityStackUtil.findActivityByName(activityName);
        if (activity != null && !activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-reads the record only when the cached one belongs to devId, so notices for other devices
     * leave it alone. The lookup may return null, which the DEVICE_STATUS branch checks.
     */
    private void reset(String devId) {
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(devId)) {
            if (!TextUtils.isEmpty(devId)) {
                mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            }
        }
    }

    /**
     * Returns the cached record's id rather than mDevId, so this gives null after onDestroy or a
     * failed lookup.
     */
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    public boolean inOnline() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    public boolean isShare() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsShare();
        }
        return false;
    }

    /**
     * True between onResume and onPause; set here for subclasses to read.
     */
    protected boolean isFont;

    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onResume() {
        isFont = true;
    }

    /**
     * Unregisters from the event bus and releases each manager the constructor created. After
     * this, every getter returns null or false.
     */
    @Override
    public void onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this);


        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }

        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }

        mDeviceBean = null;
    }


    @Override
    public void onEventMainThread(CameraNotifyModel notify) {
        // On removal, it closes the screens if selfRemove is set. It also closes them if this is a
        // gateway sub-device whose station screen is still open. Otherwise it asks the home route
        // to show the unbound dialog.
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == notify.getAction()) {
            if (selfRemove) {
                //自己主动删除设备
                ActivityUtils.finishCamera();
                return;
            }
            if (sdkProvider == 3 && isActivityExist("com.calverex.smart.ipc.station.activity.CameraStationActivity")) {
                ActivityUtils.finishCamera();
            } else {
                L.i(TAG, "ipc device remove Dialog " + hashCode());

                // The dialog is requested through the router by event_type, dialog_id and
                // dialog_txt rather than shown by this model.
                UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "home");
                urlBuilder.putString("event_type", "show_dialog");
                urlBuilder.putString("dialog_id", "devRemove");
                urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
                UrlRouter.execute(urlBuilder);
            }
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == notify.getAction()) {
            // 收到设备更新通知，也需要更新当前设备Bean
            reset(notify.getDevId());
            // resendOffer and the DEV_UPDATE post run for whatever device the notice names, while
            // reset changes the record only when the ids match.
            ThingP2PSdk.getP2P().resendOffer(notify.getDevId());
            sendLiveData(MQTTEventKey.DEV_UPDATE, true);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == notify.getAction()) {
            // The notice object is passed through unchanged; presenters cast it to Boolean, so it
            // must hold one.
            sendLiveData(MQTTEventKey.NETWORK_CHANGE, notify.getObj());
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == notify.getAction()) {
            sendLiveData(MQTTEventKey.DEV_STATUS_CHANGE, notify.getObj());

            // 收到设备在线状态通知，也需要更新当前设备Bean
            reset(notify.getDevId());

            // Closes the camera only when the refreshed lookup gave null for this model's own
            // device, for example a status notice for mDevId after the device is gone from the
            // home data.
            if (mDeviceBean == null && notify.getDevId().equals(mDevId)) {
                L.e(TAG, this + " device bean is null");
                ActivityUtils.finishCamera();
            }
        }

    }

    // ############ implements OnDeviceChangedListener ###########
    @Override
    public void onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate");
    }

    @Override
    public void onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved");
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
        L.d(TAG, "onDeviceStatusChanged:" + online);
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean online) {
        L.d(TAG, "onDeviceNetworkStatusChanged:" + online);
    }

    @Override
    public void onDeviceDpUpdate(String dps) {
        L.d(TAG, "onDeviceDpUpdate:" + dps);
    }

}
