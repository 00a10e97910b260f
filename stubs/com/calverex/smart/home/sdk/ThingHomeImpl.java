// Stand-in for the IoT cloud SDK: one home of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.api.IWarningMsgListener;
import com.calverex.smart.home.sdk.bean.DashBoardBean;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.calverex.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ThingHomeImpl implements IThingHome {
    private final LocalCloud cloud = LocalCloud.get();
    private final long homeId;
    private final List<IThingHomeStatusListener> myStatus = new ArrayList<>();

    ThingHomeImpl(long homeId) {
        this.homeId = homeId;
    }

    private boolean check(IResultCallback cb) {
        if (cloud.currentUser() == null) {
            if (cb != null) cb.onError(LocalCloud.ERR_SESSION, "not logged in");
            return false;
        }
        if (!cloud.canSee(homeId)) {
            if (cb != null) cb.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return false;
        }
        return true;
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        HomeBean h = cloud.canSee(homeId) ? cloud.homeSnapshot(homeId) : null;
        if (callback == null) return;
        if (h == null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
        else callback.onSuccess(h);
    }

    @Override
    public void getHomeLocalCache(IThingHomeResultCallback callback) {
        getHomeDetail(callback);
    }

    @Override
    public HomeBean getHomeBean() {
        return cloud.canSee(homeId) ? cloud.homeSnapshot(homeId) : null;
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        if (!check(callback)) return;
        if (TextUtils.isEmpty(name)) {
            callback.onError(LocalCloud.ERR_PARAM, "the home name is empty");
            return;
        }
        synchronized (cloud) {
            HomeBean h = cloud.homeRaw(homeId);
            h.setName(name);
            h.setLon(lon);
            h.setLat(lat);
            h.setGeoName(geoName);
        }
        cloud.fireHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void dismissHome(IResultCallback callback) {
        if (!check(callback)) return;
        synchronized (cloud) {
            if (!cloud.currentUser().getUid().equals(cloud.homeOwner.get(homeId))) {
                if (callback != null) callback.onError("NO_PERMISSION", "only the owner can remove the home");
                return;
            }
            cloud.removeHome(homeId);
        }
        for (com.calverex.smart.home.sdk.api.IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeRemoved(homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void addRoom(String name, IThingRoomResultCallback callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the room name is empty");
            return;
        }
        RoomBean r = cloud.addRoom(homeId, name);
        cloud.fireHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess(r);
    }

    @Override
    public void removeRoom(long roomId, IResultCallback callback) {
        if (!check(callback)) return;
        synchronized (cloud) {
            HomeBean h = cloud.homeRaw(homeId);
            RoomBean found = null;
            for (RoomBean r : h.getRooms()) if (r.getRoomId() == roomId) found = r;
            if (found == null) {
                if (callback != null) callback.onError("ROOM_NOT_EXIST", "room " + roomId + " does not exist");
                return;
            }
            h.getRooms().remove(found);
            cloud.deviceRoom.values().removeIf(v -> v == roomId);
            cloud.groupRoom.values().removeIf(v -> v == roomId);
        }
        cloud.fireHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void sortRoom(List<Long> roomIds, IResultCallback callback) {
        if (!check(callback)) return;
        synchronized (cloud) {
            HomeBean h = cloud.homeRaw(homeId);
            for (RoomBean r : h.getRooms()) {
                int i = roomIds == null ? -1 : roomIds.indexOf(r.getRoomId());
                if (i >= 0) r.setDisplayOrder(i);
            }
            h.getRooms().sort((a, b) -> Integer.compare(a.getDisplayOrder(), b.getDisplayOrder()));
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void sortDevInHome(String homeIdStr, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        if (!check(callback)) return;
        synchronized (cloud) {
            int n = list == null ? 0 : list.size();
            for (int i = 0; i < n; i++) {
                DeviceAndGroupInHomeBean b = list.get(i);
                int order = n - i;
                if (b.getBizType() == BizParentTypeEnum.DEVICE.getType()) {
                    DeviceBean d = cloud.devices.get(b.getBizId());
                    if (d != null) d.setHomeDisplayOrder(order);
                } else if (b.getBizType() == BizParentTypeEnum.GROUP.getType()) {
                    GroupBean g = cloud.groups.get(parseLong(b.getBizId()));
                    if (g != null) g.setHomeDisplayOrder(order);
                }
            }
        }
        if (callback != null) callback.onSuccess();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void queryHidedDeviceGroupList(IThingResultCallback<List<DeviceAndGroupInHomeBean>> callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        List<DeviceAndGroupInHomeBean> out = new ArrayList<>();
        synchronized (cloud) {
            Set<String> hid = cloud.hidden.get(homeId);
            if (hid != null) {
                for (String key : hid) {
                    int colon = key.indexOf(':');
                    DeviceAndGroupInHomeBean b = new DeviceAndGroupInHomeBean();
                    b.setBizType(Integer.parseInt(key.substring(0, colon)));
                    b.setBizId(key.substring(colon + 1));
                    out.add(b);
                }
            }
        }
        if (callback != null) callback.onSuccess(out);
    }

    private void setHidden(List<DeviceAndGroupInHomeBean> list, boolean hide, IResultCallback callback) {
        if (!check(callback)) return;
        synchronized (cloud) {
            Set<String> hid = cloud.hidden.get(homeId);
            if (hid == null) {
                hid = new HashSet<>();
                cloud.hidden.put(homeId, hid);
            }
            if (list != null) {
                for (DeviceAndGroupInHomeBean b : list) {
                    String key = b.getBizType() + ":" + b.getBizId();
                    if (hide) hid.add(key); else hid.remove(key);
                }
            }
        }
        cloud.fireHomeInfoChanged(homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void hideDeviceGroup(List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        setHidden(list, true, callback);
    }

    @Override
    public void showDeviceGroup(List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        setHidden(list, false, callback);
    }

    @Override
    public void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onFailure("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        Map<String, String> w = cloud.weather;
        if (w.isEmpty()) {
            if (callback != null) callback.onFailure("WEATHER_NOT_AVAILABLE", "no weather is stored on this machine");
            return;
        }
        WeatherBean b = new WeatherBean();
        b.setCondition(w.get("condition"));
        b.setTemp(w.get("temp"));
        b.setIconUrl(w.get("iconUrl"));
        b.setInIconUrl(w.get("inIconUrl"));
        b.setConditionCode(w.get("conditionCode"));
        b.setMark(w.get("mark"));
        if (callback != null) callback.onSuccess(b);
    }

    @Override
    public void getHomeWeatherDetail(int limit, Map<String, Object> unit, IGetHomeWetherCallBack callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onFailure("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        List<DashBoardBean> out = new ArrayList<>();
        for (Map<String, String> m : cloud.weatherDetail) {
            if (out.size() >= limit) break;
            DashBoardBean b = new DashBoardBean();
            // An entry's id is its place in the stored list unless the data file gives one; an
            // entry is shown unless the file says "show": "false".
            b.setId(m.get("id") != null ? Long.parseLong(m.get("id")) : out.size() + 1);
            b.setShow(!"false".equals(m.get("show")));
            // The cloud sends every text field; one the data file leaves out is empty.
            b.setFieldName(text(m, "fieldName"));
            b.setName(text(m, "name"));
            // The data file stores temperatures in Celsius; the cloud answers in the unit the app
            // asks for (tempUnit 2 is Fahrenheit).
            boolean fahrenheit = "temp".equals(m.get("fieldName")) && unit != null
                    && "2".equals(String.valueOf(unit.get("tempUnit"))) && m.get("value") != null;
            b.setValue(fahrenheit ? String.valueOf(Math.round(Double.parseDouble(m.get("value")) * 9 / 5 + 32)) : text(m, "value"));
            b.setUnit(fahrenheit ? "°F" : text(m, "unit"));
            b.setIcon(text(m, "icon"));
            b.setRoomName(text(m, "roomName"));
            out.add(b);
        }
        if (callback != null) callback.onSuccess(out);
    }

    private static String text(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }

    @Override
    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
        List<RoomBean> out = new ArrayList<>();
        if (devices == null) return out;
        synchronized (cloud) {
            for (DeviceBean d : devices) {
                Long r = d == null ? null : cloud.deviceRoom.get(d.getDevId());
                RoomBean room = r == null ? null : cloud.findRoom(r);
                if (room != null && !out.contains(room)) out.add(room);
            }
        }
        return out;
    }

    @Override
    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups) {
        List<RoomBean> out = new ArrayList<>();
        if (groups == null) return out;
        synchronized (cloud) {
            for (GroupBean g : groups) {
                Long r = g == null ? null : cloud.groupRoom.get(g.getId());
                RoomBean room = r == null ? null : cloud.findRoom(r);
                if (room != null && !out.contains(room)) out.add(room);
            }
        }
        return out;
    }

    @Override
    public void createGroup(String productId, String name, List<String> devIds, IThingResultCallback<Long> callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        if (TextUtils.isEmpty(name) || devIds == null || devIds.isEmpty()) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "a group needs a name and devices");
            return;
        }
        GroupBean g = new GroupBean();
        synchronized (cloud) {
            for (String id : devIds) {
                Long h = cloud.deviceHome.get(id);
                if (h == null || h != homeId) {
                    if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + id + " is not in home " + homeId);
                    return;
                }
            }
            g.setId(cloud.newId());
            g.setName(name);
            g.setProductId(productId);
            g.setTime(System.currentTimeMillis() / 1000);
            g.setDevIds(new ArrayList<>(devIds));
            DeviceBean first = cloud.devices.get(devIds.get(0));
            g.setCategory(first.getCategory());
            g.setIconUrl(first.getIconUrl());
            g.setProductVer(first.getProductVer());
            for (String id : devIds) g.getDeviceBeans().add(cloud.devices.get(id));
            g.setDeviceNum(devIds.size());
            g.getDps().putAll(first.getDps());
            g.setDpCodes(first.getDpCodes());
            cloud.groups.put(g.getId(), g);
            cloud.groupHome.put(g.getId(), homeId);
        }
        for (IThingHomeStatusListener l : LocalCloud.copyOf(cloud.homeStatusListeners, homeId)) l.onGroupAdded(g.getId());
        if (callback != null) callback.onSuccess(g.getId());
    }

    @Override
    public void createSigMesh(IThingResultCallback<SigMeshBean> callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        SigMeshBean b = new SigMeshBean();
        synchronized (cloud) {
            HomeBean h = cloud.homeRaw(homeId);
            if (!h.getSigMeshList().isEmpty()) {
                b = h.getSigMeshList().get(0);
            } else {
                b.setMeshId("sigmesh" + cloud.newId());
                b.setName("sigmesh");
                b.setMeshkey(Long.toHexString(cloud.newId() * 2654435761L));
                b.setPv("1.0");
                h.getSigMeshList().add(b);
            }
        }
        if (callback != null) callback.onSuccess(b);
    }

    @Override
    public void createBlueMesh(String meshName, IThingResultCallback<BlueMeshBean> callback) {
        if (cloud.currentUser() == null || !cloud.canSee(homeId)) {
            if (callback != null) callback.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        BlueMeshBean b = new BlueMeshBean();
        synchronized (cloud) {
            b.setMeshId("mesh" + cloud.newId());
            b.setName(meshName);
            b.setCode(meshName);
            b.setPassword(Long.toHexString(cloud.newId() * 40503L));
            cloud.homeRaw(homeId).getMeshList().add(b);
        }
        for (IThingHomeStatusListener l : LocalCloud.copyOf(cloud.homeStatusListeners, homeId)) l.onMeshAdded(b.getMeshId());
        if (callback != null) callback.onSuccess(b);
    }

    @Override
    public void bindNewConfigDevs(List<String> devIds, IResultCallback callback) {
        if (!check(callback)) return;
        List<String> added = new ArrayList<>();
        synchronized (cloud) {
            for (String id : devIds) {
                if (!cloud.devices.containsKey(id)) {
                    if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + id + " is not on this machine");
                    return;
                }
                Long h = cloud.deviceHome.get(id);
                if (h != null && h != homeId) {
                    if (callback != null) callback.onError("DEVICE_ALREADY_BIND", "device " + id + " is in another home");
                    return;
                }
            }
            for (String id : devIds) {
                if (cloud.deviceHome.get(id) == null) {
                    cloud.deviceHome.put(id, homeId);
                    cloud.unplaced.remove(id);
                    added.add(id);
                }
            }
        }
        for (String id : added) {
            for (IThingHomeStatusListener l : LocalCloud.copyOf(cloud.homeStatusListeners, homeId)) l.onDeviceAdded(id);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        if (listener == null) return;
        List<IThingHomeStatusListener> l = LocalCloud.listFor(cloud.homeStatusListeners, homeId);
        if (!l.contains(listener)) l.add(listener);
        myStatus.add(listener);
    }

    @Override
    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        List<IThingHomeStatusListener> l = LocalCloud.listFor(cloud.homeStatusListeners, homeId);
        if (listener == null) {
            // No listener named: every status listener of this home is dropped.
            l.clear();
        } else {
            l.remove(listener);
        }
        myStatus.remove(listener);
    }

    @Override
    public void registerProductWarnListener(IWarningMsgListener listener) {
        if (listener == null) return;
        List<IWarningMsgListener> l = LocalCloud.listFor(cloud.warnListeners, homeId);
        if (!l.contains(listener)) l.add(listener);
    }

    @Override
    public void unRegisterProductWarnListener(IWarningMsgListener listener) {
        LocalCloud.listFor(cloud.warnListeners, homeId).remove(listener);
    }

    @Override
    public void onDestroy() {
        myStatus.clear();
    }
}
