// Stand-in for the camera SDK's P2P session of a base station (NVR) and its sub-cameras. No
// device of this machine's data file is a base station, so no such session is ever opened (see
// ThingIPCCore.createNvrP2P).
package com.calverex.smart.camera.middleware.p2p;

public interface IThingSmartNvrP2P {
}
