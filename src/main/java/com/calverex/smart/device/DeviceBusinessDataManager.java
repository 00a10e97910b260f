/*
 * Gives callers one shared entry object that hands out managers for device business areas such as
 * info, groups, sharing, OTA, timers and migration. The single instance is created lazily with
 * double-checked locking. Almost every getter builds a new implementation object on each call, so
 * the entry holds no per-manager state and callers get distinct objects from repeated calls. The
 * interceptor manager comes from a factory instead, and the network-settings manager is the only
 * one bound to a device id given by the caller.
 */
package com.calverex.smart.device;

import interceptor.DeviceInterceptorManagerFactory;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.iotcard.IDeviceIotCardManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

import accessories.DeviceAccessoriesManagerImpl;
import detail.DeviceDetailManagerImpl;
import edit.DeviceEditManagerImpl;
import evaluation.DeviceEvaluationManagerImpl;
import group.DeviceGroupManagerImpl;
import info.DeviceInfoManagerImpl;
import iotcard.DeviceIotCardManagerImpl;
import migration.DeviceMigrationManagerImpl;
import multicontrol.DeviceDoubleControlManagerImpl;
import multicontrol.DeviceMultiControlManagerImpl;
import offline.DeviceOfflineReminderManagerImpl;
import ota.DeviceOTAManagerImpl;
import share.DeviceShareManagerImpl;
import timer.DeviceTimerManagerImpl;

import common.DeviceCommonManagerImpl;

/**
 * The uplink entry of device data access and business management.
 */
@Keep
public class DeviceBusinessDataManager implements IDeviceBusinessDataManagerialEntrance {

    /**
     * Declared volatile so that a thread reading a non-null reference outside the lock also sees a
     * fully constructed object; double-checked locking relies on this.
     */
    private static volatile DeviceBusinessDataManager instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DeviceBusinessDataManager() {
    }

    /**
     * The first null check skips locking once the instance exists. Only the first concurrent
     * callers pay for the synchronized block.
     */
    public static DeviceBusinessDataManager getInstance() {
        if (instance == null) {
            synchronized (DeviceBusinessDataManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and acquiring the lock; without this, two
                // instances could be built.
                if (instance == null) {
                    instance = new DeviceBusinessDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public IDeviceCommonManager getCommonManager() {
        // Nothing is cached here or in the getters below, so each call returns a new object rather
        // than a shared one.
        return new DeviceCommonManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceAccessoriesManager getDeviceAccessoriesManager() {
        return new DeviceAccessoriesManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceDetailManager getDeviceDetailManager() {
        return new DeviceDetailManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceDoubleControlManager getDeviceDoubleControlManager() {
        return new DeviceDoubleControlManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceEditManager getDeviceEditManager() {
        return new DeviceEditManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceEvaluationManager getDeviceEvaluationManager() {
        return new DeviceEvaluationManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceGroupManager getDeviceGroupManager() {
        return new DeviceGroupManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceInfoManager getDeviceInfoManager() {
        return new DeviceInfoManagerImpl();
    }

    @Override
    public IDeviceInterceptorManager getDeviceInterceptorManager() {
        // Creation is left to the factory, and this getter, unlike the others, carries no @NonNull
        // annotation.
        return DeviceInterceptorManagerFactory.getDeviceInterceptorManager();
    }

    @Override
    @NonNull
    public IDeviceIotCardManager getDeviceIotCardManager() {
        return new DeviceIotCardManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceMigrationManager getDeviceMigrationManager() {
        return new DeviceMigrationManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceMultiControlManager getDeviceMultiControlManager() {
        return new DeviceMultiControlManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceNetSetManager getDeviceNetSetManager(@NonNull String devId) {
        // The device id is fixed at construction, so a caller needs a separate manager for each
        // device it configures.
        return new DeviceNetSetManager(devId);
    }

    @Override
    @NonNull
    public IDeviceOTAManager getDeviceOTAManager() {
        return new DeviceOTAManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceOfflineReminderManager getDeviceOfflineReminderManager() {
        return new DeviceOfflineReminderManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceShareManager getDeviceShareManager() {
        return new DeviceShareManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceTimerManager getDeviceTimerManager() {
        return new DeviceTimerManagerImpl();
    }

    @Override
    @NonNull
    public IDeviceMigrationManager getMigrationManager() {
        // Returns the same implementation type as getDeviceMigrationManager, as a separate new
        // instance.
        return new DeviceMigrationManagerImpl();
    }

}
