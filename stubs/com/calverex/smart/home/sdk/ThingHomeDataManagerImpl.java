// Stand-in for the IoT cloud SDK: the data of this machine's cloud (LocalCloud) as the SDK caches it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingStandardConverter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ThingHomeDataManagerImpl implements IThingHomeDataManager, IThingStandardConverter {
    private final LocalCloud cloud = LocalCloud.get();

    private boolean visible(String devId) {
        synchronized (cloud) {
            if (cloud.currentUser() == null) return false;
            Long h = cloud.deviceHome.get(devId);
            if (h != null && cloud.canSee(h)) return true;
            DeviceBean d = cloud.devices.get(devId);
            return d != null && cloud.sharedDevicesOfCurrent().contains(d);
        }
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        if (devId == null || !visible(devId)) return null;
        synchronized (cloud) {
            return cloud.devices.get(devId);
        }
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        synchronized (cloud) {
            Long h = cloud.groupHome.get(groupId);
            return h != null && cloud.canSee(h) ? cloud.groups.get(groupId) : null;
        }
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        return cloud.canSee(homeId) ? cloud.homeSnapshot(homeId) : null;
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        return cloud.canSee(homeId) ? cloud.devicesOfHome(homeId) : new ArrayList<>();
    }

    @Override
    public List<GroupBean> getHomeGroupList(long homeId) {
        return cloud.canSee(homeId) ? cloud.groupsOfHome(homeId) : new ArrayList<>();
    }

    @Override
    public List<DeviceBean> getHomeShareDeviceList(long homeId) {
        return cloud.canSee(homeId) ? cloud.sharedDevicesOfCurrent() : new ArrayList<>();
    }

    @Override
    public List<GroupBean> getHomeShareGroupList(long homeId) {
        return new ArrayList<>();
    }

    @Override
    public List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean h = getHomeBean(homeId);
        return h == null ? new ArrayList<>() : h.getRooms();
    }

    private RoomBean roomSnapshot(Long roomId) {
        if (roomId == null) return null;
        synchronized (cloud) {
            for (Long homeId : cloud.homes.keySet()) {
                if (!cloud.canSee(homeId)) continue;
                HomeBean h = cloud.homeSnapshot(homeId);
                for (RoomBean r : h.getRooms()) {
                    if (r.getRoomId() == roomId) return r;
                }
            }
        }
        return null;
    }

    @Override
    public RoomBean getRoomBean(long roomId) {
        return roomSnapshot(roomId);
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        synchronized (cloud) {
            return roomSnapshot(cloud.deviceRoom.get(devId));
        }
    }

    @Override
    public RoomBean getRoomBeanByHomeInDevice(long homeId, String devId) {
        synchronized (cloud) {
            Long h = cloud.deviceHome.get(devId);
            if (h == null || h != homeId) return null;
            return roomSnapshot(cloud.deviceRoom.get(devId));
        }
    }

    @Override
    public RoomBean getGroupRoomBean(long groupId) {
        synchronized (cloud) {
            return roomSnapshot(cloud.groupRoom.get(groupId));
        }
    }

    @Override
    public List<DeviceBean> getRoomDeviceList(long roomId) {
        RoomBean r = roomSnapshot(roomId);
        return r == null ? new ArrayList<>() : r.getDeviceList();
    }

    @Override
    public List<GroupBean> getRoomGroupList(long roomId) {
        RoomBean r = roomSnapshot(roomId);
        return r == null ? new ArrayList<>() : r.getGroupList();
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean g = getGroupBean(groupId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.getDeviceBeans());
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean d = getDeviceBean(devId);
        return d == null ? Collections.<String, SchemaBean>emptyMap() : d.getSchemaMap();
    }

    @Override
    public ProductBean getProductBean(String productId) {
        synchronized (cloud) {
            return cloud.products.get(productId);
        }
    }

    @Override
    public ProductBean getProductBeanByVer(String productId, String productVer) {
        ProductBean p = getProductBean(productId);
        if (p == null || productVer == null || productVer.equals(p.getProductVer())) return p;
        return null;
    }

    @Override
    public IThingStandardConverter getStandardConverter() {
        return this;
    }

    @Override
    public boolean hasHomeCacheData(long homeId) {
        return cloud.canSee(homeId);
    }

    @Override
    public List<com.calverex.smart.sdk.bean.BlueMeshBean> getHomeMeshList(long homeId) {
        synchronized (cloud) {
            HomeBean h = cloud.canSee(homeId) ? cloud.homeRaw(homeId) : null;
            return h == null ? new ArrayList<>() : new ArrayList<>(h.getMeshList());
        }
    }

    @Override
    public List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> out = new ArrayList<>();
        if (meshId == null) return out;
        synchronized (cloud) {
            for (DeviceBean d : cloud.devices.values()) {
                if (meshId.equals(d.getMeshId()) && visible(d.getDevId())) out.add(d);
            }
        }
        return out;
    }

    @Override
    public DeviceBean getSubDeviceBeanByNodeId(String parentDevId, String nodeId) {
        synchronized (cloud) {
            for (DeviceBean d : cloud.devices.values()) {
                if (parentDevId != null && parentDevId.equals(d.getParentDevId()) && nodeId != null
                        && nodeId.equals(d.getNodeId()) && visible(d.getDevId())) {
                    return d;
                }
            }
        }
        return null;
    }

    @Override
    public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
        DeviceBean d = getDeviceBean(devId);
        if (callback == null) return;
        if (d == null) callback.onError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        else callback.onSuccess(d);
    }

    private Map<String, Object> convert(String dps, String devId, boolean idToCode) {
        Map<String, Object> out = new LinkedHashMap<>();
        DeviceBean d = getDeviceBean(devId);
        if (d == null || dps == null) return out;
        Map<String, SchemaBean> schema = d.getSchemaMap();
        try {
            JSONObject o = new JSONObject(dps);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                String key = k;
                if (idToCode) {
                    SchemaBean s = schema.get(k);
                    if (s != null) key = s.getCode();
                } else {
                    String id = d.getDpCodes().get(k);
                    if (id != null) key = id;
                }
                out.put(key, LocalCloud.plain(o.opt(k)));
            }
        } catch (JSONException e) {
            // Not a JSON object: nothing to convert.
        }
        return out;
    }

    @Override
    public Map<String, Object> convertIdToCodeMap(String dps, String devId) {
        return convert(dps, devId, true);
    }

    @Override
    public Map<String, Object> convertCodeToIdMap(String dps, String devId) {
        return convert(dps, devId, false);
    }
}
