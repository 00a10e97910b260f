/*
 * Keeps the ids of devices that DeviceChecker accepts, following device add and delete callbacks
 * and whole-home list updates, and adds a beacon scan filter for each tracked id. While at least
 * one id is tracked, a 500 ms poll reads the RSSI of each device that is online over BLE. Scanned
 * beacon results are matched to tracked devices by uuid. Both polled and scanned readings go to
 * BeaconTriggerHandlerManager.receiveBeaconSignal. Nothing is tracked until initDeviceListener has
 * registered the device listener.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bluet.api.BeaconFilterSetting;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check.DeviceChecker;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public enum BeaconFenceManager {
    INSTANCE;

    private static final String TAG = "BeaconFenceManager";

    /**
     * Copy-on-write so the poll thread and the beacon callback can iterate a snapshot while the
     * device callbacks add or remove ids.
     */
    private CopyOnWriteArrayList<String> beaconFenceDevices = new CopyOnWriteArrayList<>();

    private ScheduledExecutorService mScheduledExecutorService;

    private IBeaconFilterManager beaconFilterManager;

    private BlueCommonService blueCommonService;

    /**
     * Written by startTask and stopTask, so repeated uploadTask calls neither reschedule a running
     * poll nor stop an idle one twice.
     */
    private volatile boolean isRunningTask = false;

    /**
     * 设置后台搜索的任务
     */
    private Runnable task = () -> {
        // Runs on the executor thread every 500 ms and reads ids straight from the shared list.
        if (beaconFenceDevices.size() > 0) {
            for (String devId : beaconFenceDevices) {
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if (deviceBean != null) {
                    // A device that is offline over BLE has its enter and exit states both set to
                    // false, so later readings can trigger either event.
                    if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                        BeaconTriggerHandlerManager.INSTANCE.resetSendState(devId);
                        continue;
                    }
                    IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
                    if (thingBlePlugin == null) {
                        // Ends the whole run, so the remaining ids wait for the next tick 500 ms
                        // later.
                        return;
                    }
                    // The RSSI arrives in a callback; only successful reads are passed on, with
                    // the value as the RSSI.
                    thingBlePlugin.getThingBleManager().readBleRssi(devId, (isSuccess, value) -> {
                        if (isSuccess) {
                            BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean, value);
                        }
                    });
                }
            }
        }
    };

    BeaconFenceManager() {
        // Both services are looked up once, when the enum constant is first used; if either is
        // missing then, it stays null and the calls that need it are skipped from then on.
        blueCommonService = (BlueCommonService) MicroServiceManager.getInstance().findServiceByInterface(BlueCommonService.class.getName());
        IThingBlueServicePlugin plugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (plugin != null) {
            beaconFilterManager = plugin.getBeaconFilterManager();
        }
    }

    private ThingCombineDeviceUpdateListener thingCombineDeviceUpdateListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            if (deviceBean == null) return;
            if (DeviceChecker.getInstance().isSupportBeaconFence(deviceBean)) {
                // The contains check keeps one scan filter per id, but uploadTask still runs so
                // polling starts even for an id already tracked.
                if (!beaconFenceDevices.contains(deviceBean.getDevId())) {
                    beaconFenceDevices.add(deviceBean.getDevId());
                    registerBeaconListener(deviceBean.getDevId());
                }
                uploadTask();
            }
        }

        @Override
        public void onDeviceDelete(String devId) {
            // An untracked id does nothing; uploadTask is not called here, so the poll stays
            // scheduled after the last id is removed and each run then finds an empty list.
            if (beaconFenceDevices.contains(devId)) {
                beaconFenceDevices.remove(devId);
                unregisterBeaconListener(devId);
            }
        }

        @Override
        public void onFamilyDeviceListUpdate(long homeId, List<DeviceBean> list) {
            // The id list is rebuilt from the new home's devices, and filters of previously tracked
            // ids are removed first. A null list returns before uploadTask, so polling keeps running
            // with no ids.
            for (String devId : beaconFenceDevices) {
                unregisterBeaconListener(devId);
            }
            beaconFenceDevices.clear();
            if (list == null) return;
            for (DeviceBean deviceBean : list) {
                if (DeviceChecker.getInstance().isSupportBeaconFence(deviceBean)) {
                    if (!beaconFenceDevices.contains(deviceBean.getDevId())) {
                        beaconFenceDevices.add(deviceBean.getDevId());
                        registerBeaconListener(deviceBean.getDevId());
                    }
                }
            }
            uploadTask();
        }
    };

    /**
     * 注册beacon的监听过滤条件
     */
    private void registerBeaconListener(String devId) {
        if (beaconFilterManager != null) {
            // The filter carries only the device id, wrapped in a one-element list.
            beaconFilterManager.addBeaconScanFilterMonitor(Collections.singletonList(new BeaconFilterSetting.Builder().setId(devId).build()));
        }
    }

    /**
     * 开启轮询任务
     */
    private void startTask() {
        // The flag is checked and set before any executor work, so a second call while the poll
        // runs returns at once.
        if (isRunningTask) return;
        isRunningTask = true;
        try {
            //扫描之前是否有任务是开启状态，如果是则关闭之前的任务，若是无，则为空不进入。
            if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
                // shutdownNow interrupts a run in progress and drops any pending run of the old
                // executor.
                mScheduledExecutorService.shutdownNow();
            }

            // A single-thread executor means runs never overlap, and the first run starts 500 ms
            // after scheduling.
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            //每500毫秒执行一次任务
            mScheduledExecutorService.scheduleAtFixedRate(task, 500, 500, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            L.e(TAG, "startTask: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 关闭轮询任务
     */
    private void stopTask() {
        if (!isRunningTask) return;
        // The flag is cleared first, so a later startTask builds a fresh executor.
        isRunningTask = false;
        try {
            if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
                mScheduledExecutorService.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消beacon过滤条件
     */
    private void unregisterBeaconListener(String devId) {
        if (beaconFilterManager != null) {
            beaconFilterManager.removeBeaconScanFilterMonitor(Collections.singletonList(new BeaconFilterSetting.Builder().setId(devId).build()));
        }
    }

    /**
     * 根据设备数量开启或关闭轮询任务
     */
    private void uploadTask() {
        // For example, adding the first accepted device makes the size 1 and starts the poll,
        // while a home update with no accepted devices clears the list and stops it.
        if (beaconFenceDevices.size() > 0) {
            startTask();
        } else {
            stopTask();
        }
    }

    /**
     * 注册设备变化监听和beacon接收回调
     */
    public void initDeviceListener() {
        if (blueCommonService != null)
            blueCommonService.registerCombineDeviceListener(thingCombineDeviceUpdateListener);
        if (beaconFilterManager != null) {
            // Scan results carry a uuid, not a device id, so each tracked id is resolved through
            // the device cache and compared by uuid; only the first match receives the RSSI.
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(beaconResult -> {
                for (String devId : beaconFenceDevices) {
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                    if (deviceBean != null && beaconResult != null && TextUtils.equals(deviceBean.getUuid(), beaconResult.getUuid())) {
                        BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean, beaconResult.getRssi());
                        break;
                    }
                }
            });
        }
    }

}
