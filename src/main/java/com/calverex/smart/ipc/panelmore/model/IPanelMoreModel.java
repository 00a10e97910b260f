package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.model.IPanelModel;

/**
 * A model of one of the camera's settings screens.
 */
public interface IPanelMoreModel extends IPanelModel {
}
