package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The ONVIF settings screen as its presenter drives it: a list that also opens pages for a result.
 */
public interface ICameraOnVifView extends IBaseListView {
    void gotoActivityWithResult(Intent intent, int action);
}
