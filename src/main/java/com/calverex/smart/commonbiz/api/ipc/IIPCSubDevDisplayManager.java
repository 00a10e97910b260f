package com.calverex.smart.commonbiz.api.ipc;

/**
 * Display settings of a camera's sub-devices in the home's device list.
 */
public interface IIPCSubDevDisplayManager {
}
