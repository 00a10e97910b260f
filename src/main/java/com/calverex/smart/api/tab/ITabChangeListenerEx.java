package com.calverex.smart.api.tab;

/**
 * Told when its tab is entered and left, with the tab's name.
 */
public interface ITabChangeListenerEx extends ITabChangeListener {

    void onEnterEx(String tabTag);

    void onLeaveEx(String tabTag);
}
