package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A room tag and the rooms bound to it; the rooms without a tag form a group with an empty name.
 */
public class RoomGroupBean implements Serializable {
    private long roomGroupId;
    private String roomGroupName = "";
    private List<RoomBean> rooms;

    public RoomGroupBean() {
    }

    public RoomGroupBean(long roomGroupId, String roomGroupName, List<RoomBean> rooms) {
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName;
        this.rooms = rooms;
    }

    public long getRoomGroupId() {
        return roomGroupId;
    }

    public void setRoomGroupId(long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public String getRoomGroupName() {
        return roomGroupName;
    }

    public void setRoomGroupName(String roomGroupName) {
        this.roomGroupName = roomGroupName;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }
}
