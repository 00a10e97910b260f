package com.calverex.smart.ipc.panel.api;

import java.util.List;

/**
 * Orders a camera's settings rows: given the row tags in their default order, answers the tags
 * to show, in the order to show them.
 */
public interface IThingCameraSettingItemSorter {
    List<String> process(String deviceId, List<String> defaultList);
}
