// Stand-in for the call SDK's listener of a call screen: what the user and the screen did.
package com.calverex.smart.call.module.api.ui;

public interface ICallInterfaceListener {
    void acceptClick();

    void hangupClick();

    void onRing();

    void onConnect(boolean success);

    void onDisconnect();

    void onViewDestroy();
}
