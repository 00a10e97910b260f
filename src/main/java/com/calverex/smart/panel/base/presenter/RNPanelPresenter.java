/*
 * Hosts a React Native device panel inside an Activity: it reads launch flags from the Activity's
 * intent, routes app-side events to one RNPanelEventManager, and declares the device operations
 * that subclasses must supply. The constructor reads the share flag, creates the manager, then
 * registers on the SDK event bus and for Bluetooth state broadcasts; onDestroy undoes both and
 * tears down the manager. Bus events, Bluetooth on/off changes, pause and resume, and sub-device
 * dp updates from an optional gateway listener all reach the JavaScript side through that same
 * manager. setReactContext hands the manager its React context.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.panel.base.event.GeneralEventModel;
import com.calverex.smart.panel.base.event.IGeneralEvent;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.AlarmTimerEvent;
import com.calverex.stencil.event.type.AlarmTimerEventModel;

import java.util.List;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public abstract class RNPanelPresenter extends BasePresenter implements AlarmTimerEvent, IGeneralEvent {

    /**
     * Intent extra key read once by initShareData; if the extra is missing, the panel is treated
     * as not shared.
     */
    public static final String EXTRA_SHARE = "share";
    public static final String TAG = "RNPanelPresenter";
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;//不支持分组设备,只有绑定信息
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;//支持分组设备，没有群组
    public final int TYPE_MENU_GROUP = 3;//用于群组
    /*Mesh 群组*/
    public static final int TYPE_MENU_MESH_GROUP = 7;
    //支持分组
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    //不支持分组
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    /**
     * Intent extra key read by isOTACheckDisabled on every call rather than cached.
     */
    protected static final String EXTRA_OTA_CHECK_ENABLED = "otaEnable";//是否检测固件升级
    protected final Activity mContext;
    protected RNPanelEventManager mManager;
    private IThingGateway mGateWayDeviceByDevId;
    private boolean mShare;
    /**
     * Only ACTION_STATE_CHANGED is in the filter registered by the constructor. Transitional
     * states such as turning on or turning off fall through, so only STATE_OFF and STATE_ON reach
     * the manager.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches neither STATE_OFF nor STATE_ON, so
                    // nothing is sent.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    L.d(TAG, "bluetooth state change:" + state);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        mManager.notifyBluetoothChanged(false);
                    } else if (state == BluetoothAdapter.STATE_ON) {
                        mManager.notifyBluetoothChanged(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inverts the otaEnable extra. With no extra it reads true, so this returns false. Only an
     * explicit false makes it return true.
     */
    public final boolean isOTACheckDisabled() {
        return !mContext.getIntent().getBooleanExtra(EXTRA_OTA_CHECK_ENABLED, true);
    }

    public abstract String getTitle();

    public abstract void gotoMoreActivity();

    public abstract void gotoDpAlarmActivity(String moduleId, String path, int stuId, int deviceType);

    /**
     * No-op by default; subclasses may override it.
     */
    public void gotoBleAlarmActivity(String moduleId, String path, int stuId, int deviceType) {

    }

    public abstract void gotoAlarmActivity(String deviceType);

    public abstract void saveDeviceProperty(String dpId, String saveValue, IResultCallback callback);

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public abstract int getMenuType();

    public abstract void send(String code, IResultCallback callback);

    public abstract void sendByInternet(String code, IResultCallback callback);

    public abstract void sendByIntranet(String code, IResultCallback callback);

    /**
     * The default body never calls the callback, so callers wait forever unless a subclass
     * overrides it.
     */
    public void getDpsInfo(List<Integer> ids, IResultCallback callback) {

    }

    public void sendCustomOrderDpData(String functionCode,String dps, IResultCallback callback){

    }
    @SuppressWarnings("rawtypes")
    public abstract WritableMap getDevInfo(DeviceBean param);

    public abstract Object getDevInfo();

    public abstract void getDp(String code, IResultCallback callback);

    /**
     * The order matters. initShareData reads mContext, so mContext is assigned first. mManager is
     * created before the bus and receiver registrations because both of their handlers call into
     * it.
     */
    public RNPanelPresenter(Activity homeActivity) {
        mContext = homeActivity;
        initShareData();
        mManager = new RNPanelEventManager();
        ThingSdk.getEventBus().register(this);
        IntentFilter mStatusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // A null Activity skips registration; onDestroy unregisters under the same guard.
        if (homeActivity != null && mStatusReceive != null) {
            homeActivity.registerReceiver(mStatusReceive, mStatusFilter);
        }
    }

    private void initShareData() {
        mShare = mContext.getIntent().getBooleanExtra(EXTRA_SHARE, false);
    }

    @Override
    public void onEvent(AlarmTimerEventModel event) {
        mManager.alarmTimerUpdate();
    }

    @Override
    public void onEvent(GeneralEventModel event) {
        mManager.generalEvent(event);
    }

    public RNPanelEventManager getRNPanelEventManager() {
        return mManager;
    }

    public boolean isShare() {
        return mShare;
    }

    /**
     * Nulling mStatusReceive after unregistering means a second call skips unregisterReceiver.
     * Android throws IllegalArgumentException when a receiver is unregistered twice.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (mContext != null && mStatusReceive != null) {
            mContext.unregisterReceiver(mStatusReceive);
            mStatusReceive = null;
        }

        // Only registerGateWay assigns this, so it stays null unless that method got past its
        // early return.
        if (mGateWayDeviceByDevId != null) {
            mGateWayDeviceByDevId.unRegisterSubDevListener();
        }
        mManager.onDestroy();

    }

    /**
     * Forwards the host's pause and resume to the manager as background and foreground events.
     */
    public void onPause() {
        mManager.sendEnterBackgroundEvent();
    }

    public void onResume() {
        mManager.sendEnterForegroundEvent();
    }

    public void setReactContext(ReactContext reactContext) {
        mManager.setReactContext(reactContext);
    }

    /**
     * 子设备中如果带有大网关，需要主动监听子设备的变化
     */
    public void registerGateWay(String devId) {
        // When a device's communication id equals its own id, the method returns with nothing
        // registered. Only a device reached through a different communication id goes on.
        String cid = InnerDeviceCoreProxy.getDeviceBean(devId).getCommunicationId();
        if (TextUtils.equals(devId, cid)) {
            return;
        }
        // The gateway instance is keyed by the communication id read above, not by devId.
        mGateWayDeviceByDevId = InnerDeviceCoreProxy.newGatewayInstance(InnerDeviceCoreProxy.getDeviceBean(devId).getCommunicationId());
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String cid, String data) {
                // The callback's arguments are ignored. Stored dps are republished instead: for
                // the panel device's node id N, each bean under the same communication id whose
                // node id starts with N, but is not N, is sent. Example: with N = "01", nodes
                // "0101" and "0102" are published, while "01" and "02" are not.
                DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
                if (deviceBean != null) {
                    String communityId = deviceBean.getCommunicationId();
                    String nodeId = deviceBean.getNodeId();
                    // An empty node id would prefix-match every sub-device, so the scan is skipped
                    // in that case.
                    if (!TextUtils.isEmpty(nodeId)) {
                        List<DeviceBean> deviceBeans = InnerDeviceCoreProxy.getSubDeviceBean(communityId);
                        for (DeviceBean bean : deviceBeans) {
                            String node = bean.getNodeId();
                            if (node != null && !nodeId.equals(node) && node.startsWith(nodeId)) {
                                mManager.publishSubDevDps(bean.getDevId(), JSON.toJSONString(bean.getDps()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onSubDevInfoUpdate(String s) {
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds) {

            }

            @Override
            public void onSubDevAdded(String s) {

            }

            @Override
            public void onSubDevRemoved(String s) {

            }
        };
        mGateWayDeviceByDevId.registerSubDevListener(subDevListener);
    }
}
