package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.network.Business;

/** Base of the camera modules' cloud requests. */
public class IPCBaseBusiness extends Business {
}
