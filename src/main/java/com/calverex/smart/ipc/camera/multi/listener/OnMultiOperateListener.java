package com.calverex.smart.ipc.camera.multi.listener;

/**
 * The multi-camera screen's buttons: where 1 portrait, 2 record, 3 snapshot, 4 talk, 5 mute,
 * 6 landscape, 7 settings, 8 help, 9 rooms; a touch's action 1 starts, 2 ends.
 */
public interface OnMultiOperateListener {

    void onClick(int where);

    default void onTouch(int where, int action) {
    }
}
