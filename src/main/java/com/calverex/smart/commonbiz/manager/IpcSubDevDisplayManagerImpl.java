package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;

/**
 * Display settings of a camera's sub-devices in the home's device list.
 */
public class IpcSubDevDisplayManagerImpl implements IIPCSubDevDisplayManager {
}
