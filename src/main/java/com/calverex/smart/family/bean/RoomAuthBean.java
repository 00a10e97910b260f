package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A room a member is allowed to use.
 */
public class RoomAuthBean implements Serializable {

    private long roomId;
    private String name;

    public long getRoomId() { return roomId; }

    public void setRoomId(long roomId) { this.roomId = roomId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
