package com.calverex.smart.camera.base;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

/**
 * Camera module helpers: whether the camera debug tool (optional service) is debugging.
 */
@ThingOptionalApi(types = {IPCDebugToolService.class})
public final class IPCBaseUtil {
    private IPCBaseUtil() {
    }

    public static boolean isDebug() {
        IPCDebugToolService ms = (IPCDebugToolService) MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
        return ms != null && ms.isDebug();
    }
}
