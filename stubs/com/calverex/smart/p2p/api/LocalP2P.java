// Stand-in for the P2P SDK's link engine: no P2P link is made on this machine (the camera sessions
// of LocalCameraP2P need none); it keeps whom it was started for.
package com.calverex.smart.p2p.api;

import android.util.Log;

public final class LocalP2P implements IThingP2P {
    public static final LocalP2P INSTANCE = new LocalP2P();

    private volatile String config;

    private LocalP2P() {
    }

    @Override
    public int init(String config) {
        this.config = config;
        Log.d("LocalP2P", "init " + config);
        return 0;
    }

    @Override
    public int deInit() {
        config = null;
        return 0;
    }

    @Override
    public void initLogModule() {
        Log.d("LocalP2P", "log module on");
    }

    /** The user (or config) the engine runs for; null when stopped. */
    public String getConfig() {
        return config;
    }
}
