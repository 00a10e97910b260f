package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The ringtone page's choice: the doorbell's ring sounds, chosen as on the chime page's choice. */
public class SelectRingTonePresenter extends CameraSelectBellRingSoundPresenter {
    public SelectRingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
    }
}
