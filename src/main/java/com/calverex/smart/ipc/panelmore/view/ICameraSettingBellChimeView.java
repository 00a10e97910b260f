package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The chime settings list, with the dialog that sets how long a digital chime rings. */
public interface ICameraSettingBellChimeView extends IBaseListView {
    void showChimeRuntimDialog();

    void hideChimeRuntimeDialog();
}
