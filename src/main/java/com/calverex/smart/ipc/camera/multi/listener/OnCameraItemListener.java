package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

/** Gestures on one camera of the grid. */
public interface OnCameraItemListener {

    boolean isLayoutClickable();

    void onDoubleClick(MultiCameraView view, int position);

    void onItemClick(MultiCameraView view);

    void onLongItemClick(MultiCameraBean bean);
}
