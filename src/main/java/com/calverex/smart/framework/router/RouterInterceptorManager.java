/*
 * Finds the RouterInterceptor bound to a route target and lets it rewrite the UrlBuilder before
 * routing. At construction the bindings come either as classes from the class cache (clazzMap) or
 * as class-name lists per interceptor from the config loader, inverted into target to class name
 * (targetInterceptorMap). An instance is built on first request per target and then reused from
 * the static interceptors map. A target with no interceptor passes through unchanged.
 */
package com.calverex.smart.framework.router;

import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class RouterInterceptorManager {
    private static final String TAG = "RouterInterceptorManager";

    /**
     * Static instance cache keyed by target. A target reached from either source keeps one
     * interceptor instance for the life of the process.
     */
    static final HashMap<String, RouterInterceptor> interceptors  = new HashMap<>();

    Map<String, Class<?>> clazzMap;

    Map<String, String> targetInterceptorMap;

    private RouterInterceptorManager() {
        clazzMap = new HashMap<>();
        targetInterceptorMap = new HashMap<>();
        initInterceptors();
    }

    public static RouterInterceptorManager getInstance() {
        return RouterInterceptorManager.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final RouterInterceptorManager INSTANCE = new RouterInterceptorManager();

        private InstanceHolder() {}
    }

    /**
     * Lookup order is cache, then class map, then class name. A failed instantiation falls through
     * to the next source, and null is returned when none works or the target is empty.
     */
    private RouterInterceptor getInterceptorByTarget(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        if (interceptors.containsKey(target)) {
            return interceptors.get(target);
        }

        if (!clazzMap.isEmpty() && clazzMap.containsKey(target)) {
            try {
                // The interceptor class needs an accessible no-arg constructor.
                RouterInterceptor interceptor = (RouterInterceptor) clazzMap.get(target).newInstance();
                interceptors.put(target, interceptor);
                return interceptor;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (!targetInterceptorMap.isEmpty() && targetInterceptorMap.containsKey(target)) {
            try {
                RouterInterceptor interceptor = (RouterInterceptor) AppUtils
                        .getClassLoader().loadClass(targetInterceptorMap.get(target)).newInstance();
                interceptors.put(target, interceptor);
                return interceptor;
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void initInterceptors() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            clazzMap.putAll(ModuleConfigClazzCache.getInstance().getRouteInterceptorMap());


        } else {
            // The map is interceptor class name to its target list. If two interceptors list the
            // same target, the one iterated last wins, and HashMap order is not defined.
            Map<String, List<String>> map = ModuleConfigLoader.getInstance().getRouteInterceptors();
            if (null != map && !map.isEmpty()) {
                Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<String>> entry = iterator.next();
                    // A bad entry, such as a null target list, is logged and skipped so the
                    // remaining interceptors still register.
                    try {
                        for (String target : entry.getValue()) {
                            targetInterceptorMap.put(target, entry.getKey());
                        }

                    } catch (Exception e) {
                        LogUtil.w(TAG, "get routeInterceptor failed: " + entry.getKey(), e);
                    }

                }
            }
        }

    }


    /**
     * The returned builder replaces the input, so an interceptor may change the target or params.
     * For example, it could send target "home" to "login".
     */
    public UrlBuilder routeByInterceptor(UrlBuilder urlBuilder) {

        RouterInterceptor interceptor = getInterceptorByTarget(urlBuilder.target);
        if (interceptor != null) {
            return interceptor.intercept(urlBuilder);
        }

        return urlBuilder;
    }

}
