package com.calverex.smart.ipc.panel.api;

/**
 * A row that another module adds to a camera's settings list, under its tag.
 */
public interface IThingCameraSettingItemViewDelegate {
}
