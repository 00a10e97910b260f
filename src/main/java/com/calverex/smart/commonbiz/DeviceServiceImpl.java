/*
 * Keeps one OperateAndStatusManager per device or group in a concurrent map, creating it the first
 * time a device or group bean is updated and destroying it when that device or group is removed,
 * dropped after the client loses it, or the whole cache is cleared. Each update also hands the
 * bean to the dp parser plugin and returns the parser it produces. Publishing dps looks up the
 * manager by key and forwards the payload to it. Group dismissal picks a sig mesh, ble mesh or
 * plain group instance and reports success through onGroupDissolved. Removal requests and relation
 * changes are passed to the remove managers, and listener registration is forwarded to DeviceTool
 * and GroupTool.
 */
package com.calverex.smart.commonbiz;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.manager.GroupTool;
import com.calverex.smart.commonbiz.manager.IpcSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.OperateAndStatusManager;
import com.calverex.smart.commonbiz.manager.infrared.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.remove.DeviceRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.GroupRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.MultiRemoveManager;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.calverex.smart.commonbiz.api.AbsDeviceService")
public class DeviceServiceImpl extends AbsDeviceMonitorService {

    /**
     * Keys come from DeviceTool.generateKey or GroupTool.generateKey when entries are added.
     * Device removal and device publishing look entries up by the raw devId instead. A
     * ConcurrentHashMap allows gets, puts and removals without outside locking.
     */
    private Map<String, OperateAndStatusManager> mOperateAndStatusManager = new ConcurrentHashMap<>();
    private DeviceTool mDeviceTool = new DeviceTool();
    private GroupTool mGroupTool = new GroupTool();
    private final IInfraredSubDevDisplayManager mInfraredSubDevDisplayManager = new InfraredSubDevDisplayManagerImpl();
    private final IIPCSubDevDisplayManager mIpcSubDevDisplayManager = new IpcSubDevDisplayManagerImpl();
    private static final String TAG = "DeviceServiceImpl";
    private final GroupRemoveManager mGroupRemoveManager = new GroupRemoveManager();
    private final DeviceRemoveManager mDeviceRemoveManager = new DeviceRemoveManager();
    private final IAppDpParserPlugin mPlugin = PluginManager.service(IAppDpParserPlugin.class);
    /**
     * Used by both publishDps overloads when the caller passes a null callback. It only logs, and
     * it logs both outcomes at error level.
     */
    private final IResultCallback mIResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e(TAG, code + error);
        }
        @Override
        public void onSuccess() {
            L.e(TAG, "onSuccess");
        }
    };

    /**
     * Returns without ever calling the callback when the id is empty or does not parse to a
     * nonzero long. For example, "abc" falls back to the 0L default and returns early. It also
     * returns silently when no cached GroupBean exists or no group instance can be built.
     */
    @Override
    public void dismissGroup(String groupId, IResultCallback callback) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        long groupIdNum = ParseUtils.parse2Long(groupId, 0L);
        if (0 == groupIdNum) {
            return;
        }

        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupIdNum);
        if (null == groupBean) {
            return;
        }

        // A group counts as mesh only if it has a non-empty mesh id and its type is 1. Sig mesh is
        // chosen when a sig mesh bean is registered for that mesh id; otherwise the group is
        // treated as ble mesh.
        if (!TextUtils.isEmpty(groupBean.getMeshId()) && 1 == groupBean.getType()) {
            // blemesh or sig mesh.
            IThingGroup sigGroup;
            if (DeviceCoreProxy.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                sigGroup = DeviceCoreProxy.newSigMeshGroupInstance(groupIdNum);
            } else {
                // ble mesh.
                sigGroup = DeviceCoreProxy.newBlueMeshGroupInstance(groupIdNum);
            }
            if (null == sigGroup) {
                return;
            }
            sigGroup.dismissGroup(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if(null != callback){
                        callback.onError(code,error);
                    }
                }

                @Override
                public void onSuccess() {
                    // Local dissolution handling runs before the caller's success callback, so the
                    // caller sees it already applied.
                    onGroupDissolved(groupIdNum);
                    if(null != callback){
                        callback.onSuccess();
                    }
                }
            });
        } else {
            // other groups.
            IThingGroup group = DeviceCoreProxy.newGroupInstance(groupIdNum);
            if (null == group) {
                return;
            }
            group.dismissGroup(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if(null != callback){
                        callback.onError(code,error);
                    }
                }

                @Override
                public void onSuccess() {
                    onGroupDissolved(groupIdNum);
                    if(null != callback){
                        callback.onSuccess();
                    }
                }
            });
        }

    }

    @Override
    public IInfraredSubDevDisplayManager getInfraredSubDevShownManager() {
        return mInfraredSubDevDisplayManager;
    }

    @Override
    public IIPCSubDevDisplayManager getIpcSubDevDisplayManager() {
        return mIpcSubDevDisplayManager;
    }

    /**
     * Both getDeviceParse overloads return null for any id.
     */
    @Override
    public IClientParseBean getDeviceParse(long devId) {
        return null;
    }

    @Nullable
    @Override
    public IClientParseBean getDeviceParse(String devId) {
        return null;
    }

    @Nullable
    @Override
    public IClientParseBean updateDeviceParseData(DeviceBean bean) {
        // A null bean returns null with no side effects.
        if (bean == null) {
            return null;
        }
        update(bean);
        // The parser produced by update is discarded, so this path always returns null.
        return null;
    }


    @NonNull
    @Override
    public IDeviceDpParser update(@NonNull DeviceBean deviceBean) {
        // A manager is created only the first time a key appears. An existing device manager is
        // left untouched, unlike the group path, which refreshes it.
        String key = mDeviceTool.generateKey(deviceBean);
        if (mOperateAndStatusManager.get(key) == null) {
            mOperateAndStatusManager.put(key, mDeviceTool.generateManager(deviceBean));
        }
        // The plugin is updated and its parser is returned whether or not a manager was just
        // created.
        return mPlugin.update(deviceBean);
    }

    @Override
    public void removeDeviceParseData(String devId) {
        // Teardown order is: drop the plugin parser, then the device listener, then remove the
        // manager from the map and destroy it.
        if(TextUtils.isEmpty(devId)){
            L.w(TAG, "Sorry, not allowed devId=null here{removeDeviceParseData}.");
            return;
        }
        mPlugin.remove(devId);
        mDeviceTool.removeDevListener(devId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(devId);
        if (manager != null) {
            manager.onDestroy();
        }
    }

    @Nullable
    @Override
    public IDeviceDpParser getParser(String devId) {
        return mPlugin.getParser(devId);
    }

    @Nullable
    @Override
    public IClientParseBean updateGroupParseData(GroupBean bean) {
        if (bean == null) {
            return null;
        }
        update(bean);
        return null;
    }

    @NonNull
    @Override
    public IDeviceDpParser update(@NonNull GroupBean group) {
        String key = mGroupTool.generateKey(group);
        OperateAndStatusManager manager = mOperateAndStatusManager.get(key);

        if (manager == null) {
            mOperateAndStatusManager.put(key, mGroupTool.generateManager(group));
        } else {
            // An already registered group manager is refreshed with the group id as a string, for
            // example 42L becomes "42".
            manager.updateData(String.valueOf(group.getId()));
        }

        return mPlugin.update(group);
    }

    @Override
    public void removeGroupParseData(long groupId) {
        // Zero and negative ids are rejected before anything is removed.
        if(groupId <= 0){
            L.w(TAG, "Sorry, not allowed groupId=0 here{removeGroupParseData}.");
            return;
        }
        mPlugin.remove(String.valueOf(groupId));
        // The static generateKey(long) derives the map key from the numeric id, so removal does
        // not need the GroupBean.
        String tid = GroupTool.generateKey(groupId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(tid);
        if (manager != null) {
            manager.onDestroy();
        }
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        L.d(TAG, "publish dps:" + devId + " === " + dps);
        if(null == devId){
            L.w(TAG, "Sorry, not allowed devId=null here{publishDps}.");
            return;
        }
        // If no manager is registered for devId, the dps are dropped and neither callback is
        // called.
        OperateAndStatusManager manager = mOperateAndStatusManager.get(devId);
        if (manager != null) {
            if(null != callback){
                manager.publishDps(dps, callback);
                return;
            }
            manager.publishDps(dps, mIResultCallback);
        }
    }

    @Override
    public void publishDps(long groupId, String dps, IResultCallback callback) {
        L.d(TAG, "publish dps:" + groupId + " === " + dps);
        // Unlike the device overload, there is no id check here. An unknown or zero id simply
        // finds no manager, and the publish is silently dropped.
        String tid = GroupTool.generateKey(groupId);
        OperateAndStatusManager manager = mOperateAndStatusManager.get(tid);
        if (manager != null) {
            if(null != callback){
                manager.publishDps(dps, callback);
                return;
            }
            manager.publishDps(dps, mIResultCallback);
        }
    }

    @Override
    public void clearCache() {
        // Every manager is destroyed before the map is cleared, so no manager is discarded without
        // onDestroy.
        for (OperateAndStatusManager value : mOperateAndStatusManager.values()) {
            value.onDestroy();
        }


        mOperateAndStatusManager.clear();
        mDeviceTool.onDestroy();

        // The hardware plugin's devices are deleted only when that plugin service is available.
        IThingHardwarePlugin p = PluginManager.service(IThingHardwarePlugin.class);
        if (p != null) {
            p.getHardwareInstance().deleteAllDev();
        }
    }

    @Override
    public void clearCacheWhenClientLose(List<String> offlineDevIdList, List<Long> offlineGroupIdList) {

        // Both lists must be non-null, or the loops throw NullPointerException. Null entries
        // inside a list are logged and skipped.
        for (String id : offlineDevIdList) {
            if(id != null){
                removeDeviceParseData(id);
                continue;
            }
            L.w(TAG, "Sorry, not allowed devId=null here{clearCacheWhenClientLose}.");
        }

        for (Long id : offlineGroupIdList) {
            if(id != null){
                // The Long is unboxed to long, and removeGroupParseData then rejects values of 0
                // or less.
                removeGroupParseData(id);
                continue;
            }
            L.w(TAG, "Sorry, not allowed groupId=null here{clearCacheWhenClientLose}.");
        }

    }

    @Override
    public void notifyRelationChanged(long groupId) {
        // Both the device and the group remove managers receive the relation change for the same
        // group id.
        mDeviceRemoveManager.notifyRelationChanged(groupId);
        mGroupRemoveManager.notifyRelationChanged(groupId);
    }

    @Override
    public void onLogout() {
        // Logout also clears the infrared settings memory cache, which onDestroy leaves alone.
        clearCache();
        mInfraredSubDevDisplayManager.clearSettingsMemoryCache();
    }

    @Override
    public void onDestroy() {
        clearCache();
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        mDeviceTool.registerClientStatusListener(deviceListener);
        mGroupTool.registerClientStatusListener(groupListener);
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener deviceListener, OnGroupStatusListener groupListener) {
        mDeviceTool.unregisterClientStatusListener(deviceListener);
        mGroupTool.unregisterClientStatusListener(groupListener);
    }

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback resultCallback) {
        // Single-device removal is fully delegated. The local manager teardown happens in
        // onDeviceRemoved.
        mDeviceRemoveManager.removeDevice(devId, resultCallback);
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {
        mGroupRemoveManager.removeGroup(groupId, callback);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        if(null == devId){
            L.w(TAG, "Sorry, not allowed devId=null here{onDeviceRemoved}.");
            return;
        }
        // Superclass handling runs first, then the same teardown sequence as
        // removeDeviceParseData.
        super.onDeviceRemoved(devId);
        mPlugin.remove(devId);
        mDeviceTool.removeDevListener(devId);
        OperateAndStatusManager manager = mOperateAndStatusManager.remove(devId);
        if (manager != null) {
            manager.onDestroy();
        }
    }

    @Override
    public void removeDeviceAndGroup(List<DeviceRemovedBean> removedBeans, IDeviceRemovedResultCallback resultCallback) {
        // Mixed device and group removal goes through the shared MultiRemoveManager singleton
        // rather than this instance's remove managers.
        MultiRemoveManager.getInstance().multiRemove(removedBeans, resultCallback);
    }
}
