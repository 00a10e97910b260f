/*
 * Central hub that fans device-list and lifecycle events out to registered listeners. An injected
 * IDeviceListManager is started with this object as its callback, so list changes, device adds and
 * device removes arrive through the callback methods. The panel lifecycle service reports panel
 * create, destroy, pause and resume, the BLE operator reports the adapter switching on or off, and
 * the SDK event bus delivers foreground changes. initListener hooks up all of these sources and
 * destroyListener undoes them, while the register and unregister calls maintain the two listener
 * lists that the callbacks iterate.
 */
package com.calverex.smart.bluet.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bluet.api.IDeviceDataSource;
import com.calverex.smart.bluet.api.IDeviceListChangeCallback;
import com.calverex.smart.bluet.api.IDeviceListManager;
import com.calverex.smart.bluet.api.IThingBlueCombineService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.bluet.api.ThingCombineLifeCycleListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingBlueCombineService implements IThingBlueCombineService,
        IDeviceListChangeCallback {
    private static final String TAG = "blue_BlueCombineService";
    /**
     * 蓝牙组合设备刷新
     */
    private final CopyOnWriteArrayList<ThingCombineDeviceUpdateListener> listenerList;

    /**
     * 蓝牙生命周期刷新
     */
    private final CopyOnWriteArrayList<ThingCombineLifeCycleListener> cycleListenerList;

    /**
     * Current device-list provider. injectDeviceListManager replaces it, and it is started or
     * stopped along with this service's listener setup.
     */
    private IDeviceListManager mDeviceListManager;

    /**
     * Both lists are copy-on-write, so each callback iterates a snapshot. Listeners can therefore
     * register or unregister, even from inside a callback, without a concurrent modification
     * error.
     */
    public ThingBlueCombineService() {
        listenerList = new CopyOnWriteArrayList<>();
        cycleListenerList = new CopyOnWriteArrayList<>();
    }


    /**
     * The adapter's on/off state goes only to lifecycle listeners, through onBluetoothChanged.
     */
    private final BluetoothStateChangedListener stateChangedListener = new BluetoothStateChangedListener() {
        @Override
        public void onBluetoothStateChanged(boolean b) {
            for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                listener.onBluetoothChanged(b);
            }
        }
    };

    /**
     * Each panel event is forwarded by device id. Events with a null or empty id are dropped, and
     * the long argument is not used.
     */
    private final PanelLifecycleListener panelLifecycleListener = new PanelLifecycleListener() {
        @Override
        public void onCreate(String devId,long l) {
            if (!TextUtils.isEmpty(devId)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelIn(devId);
                }
            }
        }

        @Override
        public void onDestroy(String devId, long l) {
            if (!TextUtils.isEmpty(devId)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelOut(devId);
                }
            }
        }

        @Override
        public void onPause(String devId, long l) {
            if (!TextUtils.isEmpty(devId)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelPause(devId);
                }
            }
        }

        @Override
        public void onResume(String devId, long l) {
            if (!TextUtils.isEmpty(devId)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelResume(devId);
                }
            }
        }
    };

    /**
     * 注册设备面板生命周期和蓝牙状态的观察
     */
    private void registerDetailObserver() {
        // If no panel lifecycle service is found, panel events are never delivered, but the
        // bluetooth state listener is still registered.
        AbsPanelLifecycleService service = (AbsPanelLifecycleService) MicroContext
                .findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (service != null) {
            service.addPanelLifecycleListener(panelLifecycleListener);
        }
        // The bluetooth state listener is always registered on the main thread. If the caller is
        // already there, registration happens directly; otherwise it is posted to a main-looper
        // Handler, so it takes effect later, after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThingHomeSdk.getBleOperator().registerBluetoothStateListener(stateChangedListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThingHomeSdk.getBleOperator().registerBluetoothStateListener(stateChangedListener);
                }
            });

        }
    }

    /**
     * 注销设备生命周期的观察
     */
    private void unregisterDetailObserver() {
        L.d(TAG, "unRegisterFamilyDetailObserver() called");
        AbsPanelLifecycleService service = (AbsPanelLifecycleService) MicroContext
                .findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (service != null) {
            service.removePanelLifecycleListener(panelLifecycleListener);
        }
        // Unregistration follows the same main-thread rule. Posts to the main looper run in order,
        // so a posted unregister cannot overtake an earlier posted register.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThingHomeSdk.getBleOperator().unregisterBluetoothStateListener(stateChangedListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThingHomeSdk.getBleOperator().unregisterBluetoothStateListener(stateChangedListener);
                }
            });


        }
    }


    /**
     * 采用策略模式，实现不同的提供者，来给此类设备列表的定义
     */
    @Override
    public void injectDeviceListManager(@NonNull IDeviceListManager manager) {
        // Stops the previous provider before replacing it, so only one manager reports to this
        // callback. The new one is started immediately, even before initListener runs.
        if (mDeviceListManager != null) {
            mDeviceListManager.stop();
        }
        mDeviceListManager = manager;
        manager.start(this);
    }



    @Override
    public void initListener() {
        // Restarts a manager that destroyListener stopped. If no manager has been injected yet,
        // only the panel, bluetooth and event bus observers are set up.
        if (mDeviceListManager != null) {
            mDeviceListManager.start(this);
        }
        registerDetailObserver();
        ThingSdk.getEventBus().register(this);

    }

    @Override
    public void destroyListener() {
        if (mDeviceListManager != null) {
            mDeviceListManager.stop();
        }
        unregisterDetailObserver();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * 提供服务注册device更新变化
     */
    @Override
    public void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        // The contains check keeps each listener in the list only once, so repeated registration
        // does not cause duplicate callbacks.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * 解注册device更新
     */
    @Override
    public void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        // Removing a listener that was never registered changes nothing.
        listenerList.remove(listener);
    }

    /**
     * 提供生命周期更新接口
     */
    @Override
    public void registerLifeCycleListener(ThingCombineLifeCycleListener listener) {
        if (!cycleListenerList.contains(listener)) {
            cycleListenerList.add(listener);
        }
    }

    /**
     * 解注册生命周期更新
     */
    @Override
    public void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener) {
        cycleListenerList.remove(listener);
    }


    /**
     * A full refresh: device listeners first receive the relation id and the device list, then
     * lifecycle listeners receive onHomeRefresh.
     */
    @Override
    public void onDeviceListChanged(IDeviceDataSource source) {
        List<DeviceBean> aliveDeviceList = source.getDeviceList();
        long relativeId = source.getRelationId();
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onFamilyDeviceListUpdate(relativeId, aliveDeviceList);
        }

        for (ThingCombineLifeCycleListener listener : cycleListenerList) {
            listener.onHomeRefresh();
        }
    }

    /**
     * 设备走增量更新
     */
    @Override
    public void onDeviceAdd(String devId) {
        // Listeners receive the bean looked up by id in the home data cache, not the id itself;
        // the removal callback below passes only the id.
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onDeviceAdd(device);
        }
    }

    /**
     * 设备走移除流程
     */
    @Override
    public void onDeviceRemove(String devId) {
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onDeviceDelete(devId);
        }
    }


    /**
     * app 切换前后台
     */
    public void onEvent(ForeGroundStatusModel model) {
        // Foreground state from the event bus is passed to lifecycle listeners through
        // onAppVisibilityChanged.
        boolean isForeground = model.isForeground();
        for (ThingCombineLifeCycleListener listener : cycleListenerList) {
            listener.onAppVisibilityChanged(isForeground);
        }
    }
}
