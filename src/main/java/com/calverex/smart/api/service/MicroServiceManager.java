package com.calverex.smart.api.service;

import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The service registry. An interface name is answered by the implementation registered at run
 * time (registerService) or else by the one the service table (ModuleConfigLoader) lists for it.
 * Each implementation is made once and the same instance is handed out on every later call.
 */
public class MicroServiceManager {

    private static final String TAG = "MicroServiceManager";

    private static volatile MicroServiceManager sInstance;

    /**
     * Made instances, by interface name.
     */
    private final Map<String, MicroService> services = new HashMap<>();

    /**
     * Instances handed in through registerService, by interface name.
     */
    private final Map<String, MicroService> redirectServices = new HashMap<>();

    /**
     * When true (the default), a registered instance wins over the table's class.
     */
    private boolean enableRedirect = true;

    private ServiceEventListener serviceEventListener;

    private MicroServiceManager() {
    }

    public static MicroServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (MicroServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new MicroServiceManager();
                }
            }
        }
        return sInstance;
    }

    public void setEnableRedirect(boolean enableRedirect) {
        this.enableRedirect = enableRedirect;
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        this.serviceEventListener = listener;
    }

    public synchronized <T extends MicroService, K extends T> void registerService(Class<T> clz, K service) {
        if (clz == null || service == null) {
            return;
        }
        redirectServices.put(clz.getName(), service);
    }

    @SuppressWarnings("unchecked")
    public <T extends MicroService> T findServiceByInterface(String interfaceName) {
        if (TextUtils.isEmpty(interfaceName)) {
            return null;
        }
        MicroService service;
        synchronized (this) {
            service = lookup(interfaceName);
        }
        if (service == null) {
            LogUtil.w(TAG, "no service found: " + interfaceName);
            if (serviceEventListener != null) {
                serviceEventListener.onFaild(interfaceName);
            }
        }
        return (T) service;
    }

    private MicroService lookup(String interfaceName) {
        MicroService redirect = redirectServices.get(interfaceName);
        if (redirect != null && enableRedirect) {
            return redirect;
        }
        MicroService service = services.get(interfaceName);
        if (service != null) {
            return service;
        }
        String implName = ModuleConfigLoader.getInstance().getServiceMap().get(interfaceName);
        if (!TextUtils.isEmpty(implName)) {
            service = createService(implName);
            if (service != null) {
                services.put(interfaceName, service);
                return service;
            }
        }
        // A registered instance still answers when redirect is off and the table has none.
        return redirect;
    }

    /**
     * One implementation class listed for several interfaces is made once and shared.
     */
    private MicroService createService(String implName) {
        for (MicroService made : services.values()) {
            if (made.getClass().getName().equals(implName)) {
                return made;
            }
        }
        try {
            Object object = AppUtils.getClassLoader().loadClass(implName).newInstance();
            if (object instanceof MicroService) {
                MicroService service = (MicroService) object;
                service.onCreate();
                return service;
            }
            LogUtil.e(TAG, "service is not a MicroService: " + implName);
        } catch (Throwable e) {
            LogUtil.e(TAG, "create service failed: " + implName, e);
        }
        return null;
    }
}
