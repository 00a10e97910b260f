/*
 * Describes one room entry, where id ID_ALL_DEVICE marks the all-devices entry and is also the
 * default. It offers three levels of sameness: isSameObject matches by id alone, hasSameContent by
 * name and relationId, and equals by id and name.
 */
package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

public class RoomUIBean implements IRoomUIBean, Serializable {

    public static final long ID_ALL_DEVICE = -1;
    private long id = ID_ALL_DEVICE;
    private String name;
    private String relationId;
    private boolean isDevOpen;

    @Override
    public Object diff(Object newItem) {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoomUIBean that = (RoomUIBean) o;

        if (id != that.id) return false;
        return name.equals(that.name);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    @Override
    public boolean hasSameContent(Object o) {
        if (o instanceof RoomUIBean) {
            // The relationId values match when both are null or when they are equal strings.
            return this.name.equals(((RoomUIBean) o).name)
                    && (this.relationId == null ? ((RoomUIBean) o).relationId == null
                            : this.relationId.equals(((RoomUIBean) o).relationId));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int. For the default id -1, -1 ^ (-1 >>> 32) leaves only the
        // high 32 bits set, so the int cast yields 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public boolean isDeviceOpenHideLayout() {
        return isDevOpen;
    }

    @Override
    public boolean isSameObject(Object o) {
        // Only the id decides, so a renamed room is still the same object.
        return o instanceof RoomUIBean && ((RoomUIBean) o).id == this.id;
    }

    public void setDevOpen(boolean devOpen) {
        isDevOpen = devOpen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
