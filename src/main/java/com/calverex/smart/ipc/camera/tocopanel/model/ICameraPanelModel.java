package com.calverex.smart.ipc.camera.tocopanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;

/**
 * The TOCO camera panel's model: the camera panel model of its device.
 */
public interface ICameraPanelModel extends IPanelModel {
}
