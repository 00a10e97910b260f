/*
 * Process-wide singleton that, once started, listens to the combine device service for device-list
 * and panel lifecycle updates and passes them to the bluetooth plugin's connect service. A full
 * device-list refresh becomes a displayDeviceList call. Opening or closing a device panel becomes
 * enterDeviceConsole or exitDeviceConsole for that id. startDeviceBusiness attaches the manager
 * and stopDeviceBusiness detaches it; the remaining callbacks do nothing.
 */
package com.calverex.smart.bluet.bs;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.bluet.api.ThingCombineLifeCycleListener;
import com.calverex.smart.bluet.service.ThingBlueBsInit;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 在组合业务线中去管理所有的蓝牙连接
 */
public class ThingBlueDeviceConnectManager implements
        ThingCombineDeviceUpdateListener,
        ThingCombineLifeCycleListener {
    private static final String TAG = "blue_BlueConnectManager";
    /**
     * Resolved once, when the singleton is built. If no plugin is available at that moment, every
     * forwarding callback is skipped for the life of the process.
     */
    private IThingBlueServicePlugin mBluePlug;

    private ThingBlueDeviceConnectManager() {
        mBluePlug = PluginManager.service(IThingBlueServicePlugin.class);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static final class Inner {
        private static final ThingBlueDeviceConnectManager instance = new ThingBlueDeviceConnectManager();

        private Inner() {
        }
    }

    public static ThingBlueDeviceConnectManager getInstance() {
        return Inner.instance;
    }

    /**
     * Registers this object for both device updates and lifecycle events; stopDeviceBusiness
     * removes the same two registrations.
     */
    public void startDeviceBusiness() {
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().registerCombineDeviceListener(this);
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().registerLifeCycleListener(this);

    }

    public void stopDeviceBusiness() {
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().unregisterCombineDeviceListener(this);
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().unregisterLifeCycleListener(this);
    }


    @Override
    public void onDeviceAdd(DeviceBean device) {

    }

    @Override
    public void onDeviceDelete(String devId) {

    }

    @Override
    public void onFamilyDeviceListUpdate(long relationId, List<DeviceBean> aliveDeviceList) {
        // The relation id is not used; only the alive device list is passed on.
        if (mBluePlug != null) {
            mBluePlug.getBleConnectService().displayDeviceList(aliveDeviceList);
        }
    }

    @Override
    public void onAppVisibilityChanged(boolean hintVisibility) {

    }

    @Override
    public void onBluetoothChanged(boolean on) {

    }

    @Override
    public void onHomeRefresh() {

    }


    /**
     * 设备页的连接管理
     */
    @Override
    public void onPanelIn(String devId) {
        if(mBluePlug!=null){
            mBluePlug.getBleConnectService().enterDeviceConsole(devId);
        }
    }

    @Override
    public void onPanelOut(String devId) {
        if(mBluePlug!=null){
            mBluePlug.getBleConnectService().exitDeviceConsole(devId);
        }
    }

    @Override
    public void onPanelPause(String devId) {
    }

    @Override
    public void onPanelResume(String devId) {

    }
}
