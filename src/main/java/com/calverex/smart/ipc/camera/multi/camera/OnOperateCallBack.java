package com.calverex.smart.ipc.camera.multi.camera;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the results of one camera's mute, snapshot and record to the screen's listeners. */
public class OnOperateCallBack {

    /** record type: 1 started, 2 start failed, 3 saved, 4 stop failed. */
    public interface OnOperateListener {
        void onMuteView(int mute, boolean showMute);

        void onSnapshot(String filePath, boolean success);

        void onRecord(String filePath, int type);
    }

    private final CopyOnWriteArrayList<OnOperateListener> listeners = new CopyOnWriteArrayList<>();

    public void addOperateListener(OnOperateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOperateListener(OnOperateListener listener) {
        listeners.remove(listener);
    }

    public void doMuteView(int mute, boolean showMute) {
        for (OnOperateListener listener : listeners) {
            listener.onMuteView(mute, showMute);
        }
    }

    public void doSnapshot(String filePath, boolean success) {
        for (OnOperateListener listener : listeners) {
            listener.onSnapshot(filePath, success);
        }
    }

    public void doRecord(String filePath, int type) {
        for (OnOperateListener listener : listeners) {
            listener.onRecord(filePath, type);
        }
    }
}
