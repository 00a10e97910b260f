// Stand-in for the P2P SDK's link engine (IThingP2P): the camera sessions here need no engine, so
// it only keeps whom it was started for (see LocalP2P).
package com.calverex.smart.p2p.api;

public interface IThingP2P {
    /** Starts the engine for a user (or a config); 0 when started. */
    int init(String config);

    /** Stops the engine; 0 when stopped. */
    int deInit();

    void initLogModule();
}
