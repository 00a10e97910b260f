// Stand-in for the IoT cloud SDK: one room of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

class ThingRoomImpl implements IThingRoom {
    private final LocalCloud cloud = LocalCloud.get();
    private final long roomId;

    ThingRoomImpl(long roomId) {
        this.roomId = roomId;
    }

    /** The home of the room, when the user can see it; otherwise null. */
    private Long homeOfRoom() {
        synchronized (cloud) {
            for (HomeBean h : cloud.homes.values()) {
                for (RoomBean r : h.getRooms()) {
                    if (r.getRoomId() == roomId) return cloud.canSee(h.getHomeId()) ? h.getHomeId() : null;
                }
            }
        }
        return null;
    }

    /** Moves a device into (or out of, with add false) this room; null when done, else the error. */
    private String[] moveDevice(String devId, boolean add) {
        synchronized (cloud) {
            Long homeId = homeOfRoom();
            if (homeId == null) return new String[]{"ROOM_NOT_EXIST", "room " + roomId + " does not exist"};
            Long devHome = cloud.deviceHome.get(devId);
            if (devHome == null || !devHome.equals(homeId)) return new String[]{"DEVICE_NOT_EXIST", "device " + devId + " is not in the room's home"};
            if (add) {
                cloud.deviceRoom.put(devId, roomId);
            } else {
                Long r = cloud.deviceRoom.get(devId);
                if (r == null || r != roomId) return new String[]{"DEVICE_NOT_IN_ROOM", "device " + devId + " is not in room " + roomId};
                cloud.deviceRoom.remove(devId);
            }
            return null;
        }
    }

    private String[] moveGroup(long groupId, boolean add) {
        synchronized (cloud) {
            Long homeId = homeOfRoom();
            if (homeId == null) return new String[]{"ROOM_NOT_EXIST", "room " + roomId + " does not exist"};
            Long gHome = cloud.groupHome.get(groupId);
            if (gHome == null || !gHome.equals(homeId)) return new String[]{"GROUP_NOT_EXIST", "group " + groupId + " is not in the room's home"};
            if (add) {
                cloud.groupRoom.put(groupId, roomId);
            } else {
                Long r = cloud.groupRoom.get(groupId);
                if (r == null || r != roomId) return new String[]{"GROUP_NOT_IN_ROOM", "group " + groupId + " is not in room " + roomId};
                cloud.groupRoom.remove(groupId);
            }
            return null;
        }
    }

    private void answer(String[] err, IResultCallback callback) {
        if (err == null) {
            Long homeId = homeOfRoom();
            if (homeId != null) cloud.fireHomeInfoChanged(homeId);
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onError(err[0], err[1]);
        }
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        answer(moveDevice(devId, true), callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        answer(moveDevice(devId, false), callback);
    }

    @Override
    public void addGroup(long groupId, IResultCallback callback) {
        answer(moveGroup(groupId, true), callback);
    }

    @Override
    public void removeGroup(long groupId, IResultCallback callback) {
        answer(moveGroup(groupId, false), callback);
    }

    @Override
    public void addDeviceGroup(List<DeviceAndGroupInRoomBean> list, IThingResultCallback<List<DeviceAndGroupInRoomBean>> callback) {
        List<DeviceAndGroupInRoomBean> done = new ArrayList<>();
        String[] err = null;
        if (list != null) {
            // The list's order becomes the room's display order of its items.
            for (int position = 0; position < list.size(); position++) {
                DeviceAndGroupInRoomBean b = list.get(position);
                String[] e;
                if (b.getType() == BizParentTypeEnum.GROUP.getType()) {
                    long gid;
                    try {
                        gid = Long.parseLong(b.getId());
                    } catch (NumberFormatException ex) {
                        gid = -1;
                    }
                    e = moveGroup(gid, true);
                    if (e == null) cloud.groups.get(gid).setDisplayOrder(position);
                } else {
                    e = moveDevice(b.getId(), true);
                    if (e == null) cloud.devices.get(b.getId()).setDisplayOrder(position);
                }
                if (e == null) done.add(b); else err = e;
            }
        }
        if (callback == null) return;
        if (done.isEmpty() && err != null) {
            callback.onError(err[0], err[1]);
        } else {
            Long homeId = homeOfRoom();
            if (homeId != null) cloud.fireHomeInfoChanged(homeId);
            callback.onSuccess(done);
        }
    }

    @Override
    public void updateRoom(String name, IResultCallback callback) {
        synchronized (cloud) {
            if (homeOfRoom() == null) {
                if (callback != null) callback.onError("ROOM_NOT_EXIST", "room " + roomId + " does not exist");
                return;
            }
            if (TextUtils.isEmpty(name)) {
                if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the room name is empty");
                return;
            }
            cloud.findRoom(roomId).setName(name);
        }
        answer(null, callback);
    }
}
