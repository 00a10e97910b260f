package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A room of a home as the family screens show it.
 */
public class TRoomBean implements Serializable {
    private long roomId;
    private String name;

    public TRoomBean() {
    }

    public TRoomBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() { return roomId; }

    public void setRoomId(long roomId) { this.roomId = roomId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TRoomBean)) return false;
        TRoomBean that = (TRoomBean) o;
        return roomId == that.roomId && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId, name);
    }
}
