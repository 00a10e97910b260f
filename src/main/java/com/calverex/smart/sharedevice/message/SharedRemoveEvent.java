package com.calverex.smart.sharedevice.message;

/**
 * A share was removed: removeType 1 is a user share (removeId the member id), 2 a Matter fabric
 * (removeId the fabric index).
 */
public class SharedRemoveEvent {
    public final int removeType;
    public final long removeId;

    public SharedRemoveEvent(int removeType, long removeId) {
        this.removeType = removeType;
        this.removeId = removeId;
    }

    public SharedRemoveEvent(int removeType, int removeId) {
        this(removeType, (long) removeId);
    }
}
