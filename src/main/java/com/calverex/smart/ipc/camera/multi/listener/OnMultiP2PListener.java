package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;

/** The connection of one camera of the grid. */
public interface OnMultiP2PListener {

    void onPreview(boolean isPreview);

    void onConnect(CounterP2p counterP2p, boolean success);

    void onFrameChanged();

    void onSessionStatusChanged();
}
