package com.calverex.smart.message.base.event;

/**
 * Posted when a message list of the given type was read, so its tab can drop its red dot.
 */
public class RefreshMsgTab {
    public int type;

    public RefreshMsgTab(int type) {
        this.type = type;
    }
}
