package com.calverex.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera debug tool's service (optional): while debugging it forces the camera panels' theme
 * and UI configuration.
 */
public abstract class IPCDebugToolService extends MicroService {
    public abstract boolean isDebug();

    /** The theme the tool forces, 0 for none. */
    public abstract int getCurrentThemeId();

    /** Whether base stations (NVR) may open their session while debugging. */
    public abstract boolean isSupportNvrConnect();
}
