package com.calverex.smart.message.base.event;

/**
 * Sent to a Flutter caller of the do-not-disturb screens: whether do-not-disturb is on and how
 * many periods there are.
 */
public class MessageEventForFlutter {
    public boolean isOpen;
    public int count;

    public MessageEventForFlutter(boolean isOpen, int count) {
        this.isOpen = isOpen;
        this.count = count;
    }
}
