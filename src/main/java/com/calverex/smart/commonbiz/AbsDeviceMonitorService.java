package com.calverex.smart.commonbiz;

import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.manager.GroupTool;

/**
 * The device service's side that tells the client status listeners what the device pages changed:
 * a rename, a removed device, a dissolved group.
 */
public abstract class AbsDeviceMonitorService extends AbsDeviceService {

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        DeviceTool.notifyDevInfoUpdate(devId);
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        GroupTool.notifyGroupInfoUpdate(groupId);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        DeviceTool.notifyRemoved(devId);
    }

    /** The group's parser and manager go before the listeners hear of it. */
    @Override
    public void onGroupDissolved(long groupId) {
        removeGroupParseData(groupId);
        GroupTool.notifyGroupRemoved(groupId);
    }
}
