package com.calverex.smart.plugin.tunihomedevicelistmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.DeviceIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.GroupIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnShareListChangeBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OwnerId;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.RoomList;

/**
 * Home device, group and room queries, plus home change events, for the uni plugin channel. Each
 * query reports through callback on success and through errorCallback for bad input. Ids that are
 * longs on the SDK side, such as group ids, are returned as strings so large values keep full
 * precision on the JS side. A missing SDK list gives an empty success result, not an error. The
 * on* methods only send events on the plugin event bus. Those events fire only between
 * registerHomeListListener and unregisterHomeListListener.
 */
public interface ITUNIHomeDeviceListManagerSpec {

    /**
     * Get a list of device IDs under a home
     *
     * @param id               home id  (please use string type. search it in google :"js long long problem")
     */
    void getDeviceIdList(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Get a list of device IDs under a home, If the ownerId owner device is SigMeshWifi,
     Then only subsets from the corresponding protocol family are listed
     *
     * @param id               home id  (please use string type. search it in google :"js long long problem")
     */
    void getDeviceIdListWithDevId(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Get the group ID list under the home
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void getGroupIdList(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Register a home list listener
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void registerHomeListListener(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Unregister the home list listener
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void unregisterHomeListListener(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On home device add
     */
    void onHomeDeviceAdd(OnDeviceAddBody onDeviceAddBody);

    /**
     * On home device removed
     */
    void onHomeDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody);

    /**
     * On home group add
     */
    void onHomeGroupAdd(OnGroupAddBody onGroupAddBody);

    /**
     * On home group removed
     */
    void onHomeGroupRemoved(OnGroupRemovedBody onGroupRemovedBody);

    /**
     * Get shared devices
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void getShareDeviceIdList(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Get share group
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void getShareGroupIdList(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Get room
     *
     * @param id                home id  (please use string type. search it in google :"js long long problem")
     */
    void getRoomList(@NonNull OwnerId id, ITUNIChannelCallback<ThingPluginResult<RoomList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * On share list change
     */
    void onShareListChange(OnShareListChangeBody onShareListChangeBody);
}
