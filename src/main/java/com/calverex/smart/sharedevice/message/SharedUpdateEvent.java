package com.calverex.smart.sharedevice.message;

/**
 * A user share's validity changed: shareMode 0 is forever, otherwise it ends at sharedEndTime.
 */
public class SharedUpdateEvent {
    public final long userId;
    public final int shareMode;
    public final long sharedEndTime;

    public SharedUpdateEvent(long userId, int shareMode, long sharedEndTime) {
        this.userId = userId;
        this.shareMode = shareMode;
        this.sharedEndTime = sharedEndTime;
    }
}
