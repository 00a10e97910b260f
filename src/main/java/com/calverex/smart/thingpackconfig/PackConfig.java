/*
 * Reads pack configuration values, with an optional dynamic source layered over static ones.
 * Static values come from PackConfigStatic's reflective field lookup, with the caller's default as
 * the fallback. For booleans and strings, that result becomes the default passed to the
 * TangramApiService under the oem:config path. This is skipped when a resource flag turns dynamic
 * updates off or no service is registered. The staticValue methods bypass the dynamic layer
 * entirely, and addValueDelegate registers more classes for the static lookup.
 */
package com.calverex.smart.thingpackconfig;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

public final class PackConfig {

    private static final AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    private static final PackConfigStatic packConfigStatic = new PackConfigStatic();

    public static void addValueDelegate(Class<?> aClass) {
        packConfigStatic.addValueDelegate(aClass);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean val = packConfigStatic.valueBoolean(key, defaultValue);
        // When the resource flag is set, the static value is final and the service is never
        // consulted.
        if (isCloseOEMDynamic()) {
            return val;
        }

        TangramApiService service = getService();
        if (service != null) {
            // The static value is the fallback, so a key missing from the dynamic config still
            // yields the static or default value.
            return service.path("oem:config").valueBoolean(key, val);
        } else {
            return val;
        }
    }

    /**
     * {@link TangramApiService} 
     * @return  TangramApiService
     */
    public static TangramApiService getService() {
        // The service is looked up only while none is cached. If two threads race, compareAndSet
        // keeps whichever instance was stored first, and a failed lookup is retried on the next
        // call.
        if (serviceRef.get() == null) {
            TangramApiService service = MicroContext.getServiceManager()
                    .findServiceByInterface(TangramApiService.class.getName());
            if (service != null) {
                serviceRef.compareAndSet(null, service);
            }
        }
        return serviceRef.get();
    }

    public static String getString(String key, String defaultValue) {
        String val = packConfigStatic.valueString(key, defaultValue);

        if (isCloseOEMDynamic()) {
            return val;
        }

        TangramApiService service = getService();
        if (service != null) {
            return service.path("oem:config").valueString(key, val);
        } else {
            return val;
        }
    }

    /**
     * Returns false when there is no application context or the resource cannot be read, which
     * leaves dynamic lookup enabled.
     */
    private static boolean isCloseOEMDynamic() {
        Context context = MicroContext.getApplication();
        if (context != null) {
            try {
                return context.getResources().getBoolean(R.bool.close_oem_config_dynamic_update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean staticValueBoolean(String key, boolean defaultValue) {
        return packConfigStatic.valueBoolean(key, defaultValue);
    }

    public static Boolean staticValueBooleanObj(String key, Boolean defaultValue) {
        return packConfigStatic.valueBooleanObj(key, defaultValue);
    }

    public static int staticValueInteger(String key, int defaultValue) {
        return packConfigStatic.valueInteger(key, defaultValue);
    }

    public static Integer staticValueIntegerObj(String key, Integer defaultValue) {
        return packConfigStatic.valueIntegerObj(key, defaultValue);
    }

    public static String staticValueString(String key, String defaultValue) {
        return packConfigStatic.valueString(key, defaultValue);
    }
}
