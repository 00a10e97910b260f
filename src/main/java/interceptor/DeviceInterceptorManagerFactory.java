package interceptor;

import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;

/**
 * Hands out the one interceptor manager of device actions.
 */
public class DeviceInterceptorManagerFactory {
    private static final IDeviceInterceptorManager MANAGER = new IDeviceInterceptorManager() {
    };

    public static IDeviceInterceptorManager getDeviceInterceptorManager() {
        return MANAGER;
    }
}
