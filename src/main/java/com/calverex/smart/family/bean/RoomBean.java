package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A room of the room management list: its id, name and how many devices it holds.
 */
public class RoomBean implements Serializable {
    private long roomId;
    private String roomName = "";
    private int devSize;

    public RoomBean() {
    }

    public RoomBean(long roomId, String roomName, int devSize) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.devSize = devSize;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getDevSize() {
        return devSize;
    }

    public void setDevSize(int devSize) {
        this.devSize = devSize;
    }
}
