/*
 * Serves a home's device, group, shared and room lists to the plugin channel and forwards home
 * change events onto the event bus. Each query validates the OwnerId and reads the home's data
 * from ThingHomeSdk's data instance. It converts the beans to id strings and answers through
 * TUNIResultUtil: success on callback, INCORRECT_PARAM on errorCallback. The two listener fields
 * turn SDK events into body objects and pass them to the on* methods. Those publish them as events
 * named "TUNIHomeDeviceListManager." plus the method name. Events flow between
 * registerHomeListListener and unregisterHomeListListener.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.DeviceIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.GroupIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnShareListChangeBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OwnerId;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.RoomData;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.RoomList;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no per-call state; apart from the tag, its only fields are the two final listener objects,
 * so the same instances are registered and later unregistered.
 */
public class TUNIHomeDeviceListManager extends ThingBaseUniPlugin implements ITUNIHomeDeviceListManagerSpec {
    private static final String TAG = "TUNIHomeDeviceListManager";

    public TUNIHomeDeviceListManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void getDeviceIdList(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Null or non-positive home ids are rejected on errorCallback and callback is not called;
        // a valid id always ends in a success, possibly with an empty list.
        if (ownerId == null || ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The list returned by the SDK is sorted in place below before its ids are copied out.
        List<DeviceBean> homeDeviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(ownerId.ownerId);
        if (homeDeviceList != null) {
            // Sorts descending by home display order, so orders 3, 7, 5 come out as 7, 5, 3; equal
            // orders keep their relative order because Collections.sort is stable.
            Collections.sort(homeDeviceList, new Comparator<DeviceBean>() {
                @Override
                public int compare(DeviceBean d1, DeviceBean d2) {
                    if (d2.getHomeDisplayOrder() > d1.getHomeDisplayOrder()) {
                        return 1;
                    }
                    if (d2.getHomeDisplayOrder() == d1.getHomeDisplayOrder()) {
                        return 0;
                    }

                    return -1;
                }
            });
        }
        DeviceIdList deviceIdList = new DeviceIdList();
        deviceIdList.devIds = new ArrayList<>();
        // A null list from the SDK is not an error: the caller gets success with an empty devIds
        // list.
        if (homeDeviceList == null) {
            L.w(TAG, "homeDeviceList is null");
        } else {
            for (DeviceBean deviceBean : homeDeviceList) {
                deviceIdList.devIds.add(deviceBean.devId);
            }
            L.i(TAG, "devIds is " + deviceIdList.devIds);
        }
        TUNIResultUtil.success(callback, deviceIdList);
    }

    @Override
    public void getDeviceIdListWithDevId(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Each fallback below delegates to getDeviceIdList: no cube HTTP bridge, an empty devId,
        // an unknown owner device, or an owner that is not SigMeshWifi. In those cases the result
        // is the whole home's list, and that method's id validation applies.
        IThingCubeHttpBridge iThingCubeHttpBridge = PluginManager.service(IThingCubeHttpBridge.class);
        if (iThingCubeHttpBridge == null) {
            L.i(TAG, "cubeHttpBridge is null");
            getDeviceIdList(ownerId, callback, errorCallback);
            return;
        }
        if (TextUtils.isEmpty(ownerId.devId)) {
            L.i(TAG, "devId is empty");
            getDeviceIdList(ownerId, callback, errorCallback);
            return;
        }
        // Reached only when a devId was given; the home id must still be positive or the request
        // fails with INCORRECT_PARAM.
        if (ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceBean ownerDevice = ThingHomeSdk.getDataInstance().getDeviceBean(ownerId.devId);
        if (ownerDevice == null) {
            L.w(TAG, "ownerDevice is null");
            getDeviceIdList(ownerId, callback, errorCallback);
            return;
        }
        if (!ownerDevice.isSigMeshWifi()) {
            L.i(TAG, "ownerDevice is not sig mesh wifi");
            getDeviceIdList(ownerId, callback, errorCallback);
            return;
        }
        // The owner's cube status decides the filter: when the owner id is a cube id only cube ids
        // are kept, otherwise only non-cube ids. Example: owner is a cube id, home devices A
        // (cube) and B (not) give ["A"].
        boolean isCubeSubDev = iThingCubeHttpBridge.thingCubeHybridUtils().isCubeDevId(ownerId.devId);
        List<DeviceBean> homeDeviceList = ThingHomeSdk.getDataInstance().getHomeDeviceList(ownerId.ownerId);
        DeviceIdList deviceIdList = new DeviceIdList();
        deviceIdList.devIds = new ArrayList<>();
        // Here a null home list answers success with an empty list directly instead of falling
        // back.
        if (homeDeviceList == null) {
            L.w(TAG, "homeDeviceList is null");
            TUNIResultUtil.success(callback, deviceIdList);
            return;
        }
        // Same descending home display order as getDeviceIdList, applied before filtering so the
        // kept ids stay in that order.
        Collections.sort(homeDeviceList, new Comparator<DeviceBean>() {
            @Override
            public int compare(DeviceBean d1, DeviceBean d2) {
                if (d2.getHomeDisplayOrder() > d1.getHomeDisplayOrder()) {
                    return 1;
                }
                if (d2.getHomeDisplayOrder() == d1.getHomeDisplayOrder()) {
                    return 0;
                }
                return -1;
            }
        });
        for (DeviceBean deviceBean : homeDeviceList) {
            // isCubeDevId is evaluated once per home device; ids whose cube status differs from
            // the owner's are dropped.
            if (iThingCubeHttpBridge.thingCubeHybridUtils().isCubeDevId(deviceBean.devId) == isCubeSubDev) {
                deviceIdList.devIds.add(deviceBean.devId);
            }
        }
        L.i(TAG, "devIds is " + deviceIdList.devIds);
        TUNIResultUtil.success(callback, deviceIdList);
    }

    @Override
    public void getGroupIdList(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (ownerId == null || ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        GroupIdList groupIdList = new GroupIdList();
        groupIdList.groupIds = new ArrayList<>();
        // Group ids are returned as decimal strings in the SDK's order, e.g. 1042 becomes "1042";
        // no sorting is applied.
        List<GroupBean> groupList = ThingHomeSdk.getDataInstance().getHomeGroupList(ownerId.ownerId);
        if (groupList == null) {
            L.w(TAG, "groupList is null");
        } else {
            for (GroupBean groupBean : groupList) {
                groupIdList.groupIds.add(String.valueOf(groupBean.getId()));
            }
        }
        TUNIResultUtil.success(callback, groupIdList);
    }

    @Override
    public void getRoomList(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<RoomList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (ownerId == null || ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        List<RoomBean> homeRoomList = ThingHomeSdk.getDataInstance().getHomeRoomList(ownerId.ownerId);
        RoomList roomList = new RoomList();
        roomList.roomDatas = new ArrayList<>();
        if (homeRoomList == null) {
            L.w(TAG, "homeRoomList is null");
        } else {
            // One entry per room, in SDK order, and each runs its own room device lookup and sort,
            // so the work grows with the number of rooms.
            for (RoomBean roomBean : homeRoomList) {
                RoomData roomData = new RoomData();
                roomData.roomId = roomBean.getRoomId();
                roomData.name = roomBean.getName();
                roomData.deviceIds = getDeviceIdsByRoom(roomBean.getRoomId());
                roomList.roomDatas.add(roomData);
            }
            L.i(TAG, "room size is " + roomList.roomDatas.size());
        }
        TUNIResultUtil.success(callback, roomList);
    }

    /**
     * Returns the ids of a room's devices sorted ascending by display order, or an empty list when
     * the SDK returns null or nothing; the result is never null.
     */
    private List<String> getDeviceIdsByRoom(long roomId) {
        List<String> devIds = new ArrayList<>();
        List<DeviceBean> roomDeviceList = ThingHomeSdk.getDataInstance().getRoomDeviceList(roomId);
        if (roomDeviceList != null) {
            // Ascending, the opposite of the home-level sort: orders 3, 7, 5 give 3, 5, 7.
            Collections.sort(roomDeviceList, new Comparator<DeviceBean>() {
                @Override
                public int compare(DeviceBean d1, DeviceBean d2) {
                    if (d1.getDisplayOrder() > d2.getDisplayOrder()) {
                        return 1;
                    }
                    if (d1.getDisplayOrder() == d2.getDisplayOrder()) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        if (roomDeviceList == null || roomDeviceList.isEmpty()) {
            L.w(TAG, "getRoomDeviceList is null!!!");
            return devIds;
        }
        for (DeviceBean d : roomDeviceList) {
            devIds.add(d.devId);
        }

        L.i(TAG, "getDeviceIdsByRoom devIds size = " + devIds.size());
        return devIds;
    }

    @Override
    public void getShareDeviceIdList(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (ownerId == null || ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Shared devices are listed in SDK order without sorting; a null list yields success with
        // no ids.
        List<DeviceBean> shareDeviceList = ThingHomeSdk.getDataInstance().getHomeShareDeviceList(ownerId.ownerId);
        DeviceIdList deviceIdList = new DeviceIdList();
        deviceIdList.devIds = new ArrayList<>();
        if (shareDeviceList == null) {
            L.w(TAG, "shareDeviceList is null");
        } else {
            for (DeviceBean deviceBean : shareDeviceList) {
                deviceIdList.devIds.add(deviceBean.devId);
            }
            L.i(TAG, "devIds is " + deviceIdList.devIds);
        }
        TUNIResultUtil.success(callback, deviceIdList);
    }

    @Override
    public void getShareGroupIdList(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (ownerId == null || ownerId.ownerId <= 0) {
            L.e(TAG, "ownerId illegal");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        GroupIdList groupIdList = new GroupIdList();
        groupIdList.groupIds = new ArrayList<>();
        // Same as getGroupIdList but for groups shared into the home: ids as strings, unsorted,
        // empty on null.
        List<GroupBean> shareGroupList = ThingHomeSdk.getDataInstance().getHomeShareGroupList(ownerId.ownerId);
        if (shareGroupList == null) {
            L.w(TAG, "shareGroupList is null");
        } else {
            for (GroupBean groupBean : shareGroupList) {
                groupIdList.groupIds.add(String.valueOf(groupBean.getId()));
            }
        }
        TUNIResultUtil.success(callback, groupIdList);
    }

    @Override
    public void onHomeDeviceAdd(OnDeviceAddBody onDeviceAddBody) {
        // Without a uni context the event is dropped; nothing is kept for later delivery.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager.onHomeDeviceAdd", onDeviceAddBody);
        }
    }

    @Override
    public void onHomeDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager.onHomeDeviceRemoved", onDeviceRemovedBody);
        }
    }

    @Override
    public void onHomeGroupAdd(OnGroupAddBody onGroupAddBody) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager.onHomeGroupAdd", onGroupAddBody);
        }
    }

    @Override
    public void onHomeGroupRemoved(OnGroupRemovedBody onGroupRemovedBody) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager.onHomeGroupRemoved", onGroupRemovedBody);
        }
    }

    @Override
    public void onShareListChange(OnShareListChangeBody onShareListChangeBody) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager.onShareListChange", onShareListChangeBody);
        }
    }


    /**
     * Converts home status callbacks into event bodies: device ids pass through as strings, and
     * group ids (long) become decimal strings. Mesh additions are ignored. It is attached to one
     * home at a time through registerHomeListListener.
     */
    private final IThingHomeStatusListener homeStatusListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String s) {
            OnDeviceAddBody onDeviceAddBody = new OnDeviceAddBody();
            onDeviceAddBody.deviceId = s;
            // Each added device id is published at once through onHomeDeviceAdd, with no filtering
            // or batching.
            onHomeDeviceAdd(onDeviceAddBody);
        }

        @Override
        public void onDeviceRemoved(String s) {
            OnDeviceRemovedBody onDeviceRemovedBody = new OnDeviceRemovedBody();
            onDeviceRemovedBody.deviceId = s;
            onHomeDeviceRemoved(onDeviceRemovedBody);
        }

        @Override
        public void onGroupAdded(long l) {
            OnGroupAddBody onGroupAddBody = new OnGroupAddBody();
            onGroupAddBody.groupId = String.valueOf(l);
            onHomeGroupAdd(onGroupAddBody);
        }

        @Override
        public void onGroupRemoved(long l) {
            OnGroupRemovedBody onGroupRemovedBody = new OnGroupRemovedBody();
            onGroupRemovedBody.groupId = String.valueOf(l);
            onHomeGroupRemoved(onGroupRemovedBody);
        }

        @Override
        public void onMeshAdded(String s) {
        }
    };

    /**
     * Only shared device and shared group list changes are forwarded, both as a body with change
     * set to true. The received lists are not put into the body, so the event only signals that
     * something changed. The other home callbacks do nothing.
     */
    private final IThingHomeChangeListener homeChangeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long l) {

        }

        @Override
        public void onHomeInvite(long l, String s) {

        }

        @Override
        public void onHomeRemoved(long l) {

        }

        @Override
        public void onHomeInfoChanged(long l) {

        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {
            OnShareListChangeBody onShareListChangeBody = new OnShareListChangeBody();
            onShareListChangeBody.change = true;
            onShareListChange(onShareListChangeBody);
        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {
            OnShareListChangeBody onShareListChangeBody = new OnShareListChangeBody();
            onShareListChangeBody.change = true;
            onShareListChange(onShareListChangeBody);
        }

        @Override
        public void onServerConnectSuccess() {

        }

    };

    /**
     * Attaches homeStatusListener to the home instance for ownerId and homeChangeListener to the
     * home manager. The id is not validated here and errorCallback is never used.
     */
    @Override
    public void registerHomeListListener(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        //家庭相关接口
        ThingHomeSdk.newHomeInstance(ownerId.ownerId).registerHomeStatusListener(homeStatusListener);
        // 监听家庭的变化
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(homeChangeListener);
        // Success is sent once both registration calls have returned.
        TUNIResultUtil.success(callback);
    }

    @Override
    public void unregisterHomeListListener(@NonNull OwnerId ownerId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Should receive the same home id used at registration, since the status listener is
        // removed from that home's instance; the change listener is removed from the home manager
        // whatever the id.
        ThingHomeSdk.newHomeInstance(ownerId.ownerId).unRegisterHomeStatusListener(homeStatusListener);
        // 取消监听
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(homeChangeListener);
        TUNIResultUtil.success(callback);
    }
}
