package com.calverex.smart.framework.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The tables as loaded classes. This build keeps its tables by class name in ModuleConfigLoader
 * (so a module outside the build does not stop the rest from compiling), so the class cache is
 * off and its tables are empty.
 */
public class ModuleConfigClazzCache {

    private static final ModuleConfigClazzCache INSTANCE = new ModuleConfigClazzCache();

    private ModuleConfigClazzCache() {
    }

    public static ModuleConfigClazzCache getInstance() {
        return INSTANCE;
    }

    public boolean useClassCache() {
        return false;
    }

    public Map<String, Class<?>> getModuleMap() {
        return Collections.emptyMap();
    }

    public Map<String, List<EventModuleModel>> getEventMap() {
        return Collections.emptyMap();
    }

    public Map<String, RoutePageModel> getPageRouteMap() {
        return Collections.emptyMap();
    }

    public Map<String, Class<?>> getRouteInterceptorMap() {
        return Collections.emptyMap();
    }

    public Map<String, List<Class<?>>> getPipeLineMap() {
        return Collections.emptyMap();
    }

    public Map<Class<?>, List<Class<?>>> getPipeLineDep() {
        return Collections.emptyMap();
    }
}
