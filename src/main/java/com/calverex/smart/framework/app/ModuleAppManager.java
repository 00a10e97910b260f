/*
 * Maps configured target keys to ModuleApp instances created by reflection, and gives the event
 * lists for a tag. The constructor picks one of two config sources, once: when
 * ModuleConfigClazzCache reports useClassCache, the target-to-Class and event-model maps come from
 * that cache; otherwise target-to-class-name pairs and event lists come from ModuleConfigLoader.
 * getModuleAppByTarget sends cache-mode keys to getModuleAppByClazz and loader-mode keys to
 * getModuleAppByClass. Instances are kept in 20-entry LRU caches, so an evicted module is rebuilt
 * and returned as a new object on its next request.
 */
package com.calverex.smart.framework.app;

import android.text.TextUtils;
import android.util.LruCache;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.framework.config.EventModuleModel;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleAppManager {

    private static final String TAG = "ModuleAppManager";

    private static volatile ModuleAppManager sAppManager;

    /**
     * Instances keyed by Class, filled only by getModuleAppByClazz.
     */
    private LruCache<Class<?>, ModuleApp> moduleClazzApps = new LruCache<>(20);

    // 按类名缓存的moduleApp实例
    private LruCache<String, ModuleApp> moduleApps = new LruCache<>(20);

    /**
     * Target-to-Class map, replaced by the cache's map in class-cache mode and left empty
     * otherwise.
     */
    private Map<String, Class<?>> moduleClazzMap = new HashMap<>();

    /**
     * Target-to-class-name map, filled only in loader mode, so in class-cache mode it stays empty
     * and lookups in it never match.
     */
    private Map<String, String> moduleMap = new HashMap<>();

    /**
     * Set only in loader mode and null in class-cache mode, so getEventApps then returns null.
     */
    private Map<String, List<EventModule>> eventMap;

    /**
     * Set only in class-cache mode and null in loader mode, so getEventClazzApps then returns
     * null.
     */
    private Map<String, List<EventModuleModel>> eventClazzMap;

    private ModuleAppManager() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            moduleClazzMap = ModuleConfigClazzCache.getInstance().getModuleMap();
            eventClazzMap = ModuleConfigClazzCache.getInstance().getEventMap();
        } else {
            // Inverts the loader map: each string in a value list becomes a key whose value is
            // that list's key, which is later loaded as a class name; a string found in several
            // lists keeps the key visited last.
            Map<String, List<String>> moduleApps = ModuleConfigLoader.getInstance().getModuleApps();
            if (moduleApps != null) {
                for (Map.Entry<String, List<String>> entry : moduleApps.entrySet()) {
                    List<String> classes = entry.getValue();
                    String abi = entry.getKey();
                    if (classes != null) {
                        for (String clazz : classes) {
                            moduleMap.put(clazz, abi);
                        }
                    }
                }
            }
            eventMap = ModuleConfigLoader.getInstance().getEventMap();
        }
    }

    /**
     * Double-checked locking on the volatile field, so the maps are built only once even when the
     * first calls race.
     */
    public static ModuleAppManager getInstance() {
        if (sAppManager == null) {
            synchronized (ModuleAppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new ModuleAppManager();
                }
            }
        }
        return sAppManager;
    }

    public List<EventModule> getEventApps(String tag) {
        List<EventModule> eventModules = null;
        if (tag != null && this.eventMap != null) {
            eventModules = this.eventMap.get(tag);
        }

        return eventModules;
    }

    public List<EventModuleModel> getEventClazzApps(String tag) {
        List<EventModuleModel> eventModuleModels = null;
        if (tag != null && eventClazzMap != null && !eventClazzMap.isEmpty()) {
            eventModuleModels = eventClazzMap.get(tag);
        }
        return eventModuleModels;
    }

    /**
     * 直接通过className 获取moduleApp
     */
    @Deprecated
    public ModuleApp getModuleAppByClass(String className) {
        // In loader mode the result is cached by name and loaded through AppUtils' class loader;
        // in class-cache mode a new instance is made on every call and nothing is cached.
        ModuleApp module;

        if (TextUtils.isEmpty(className)) {
            return null;
        }

        if (!ModuleConfigClazzCache.getInstance().useClassCache()) {
            module = moduleApps.get(className);
            if (module != null) {
                return module;
            }
        } else {
            // Scans the values of the target map for a class with this exact name; if
            // instantiation fails, the scan goes on to the next entry with the same class.
            for (Map.Entry<String, Class<?>> entry : moduleClazzMap.entrySet()) {
                if (entry.getValue().getName().equals(className)) {
                    try {
                        module = (ModuleApp) entry.getValue().newInstance();
                        return module;
                    } catch (Exception e) {
                        LogUtil.w(TAG, "get module failed: " + className, e);
                    }
                }
            }
            // In class-cache mode, names not found in the map return null and are never loaded
            // through the class loader.
            return null;

        }

        try {
            module = (ModuleApp) AppUtils.getClassLoader().loadClass(className).newInstance();
            moduleApps.put(className, module);
            return module;
        } catch (Exception e) {
            LogUtil.w(TAG, "get module failed: " + className, e);
        }
        return null;
    }


    /**
     * 获取ModuleApp，按类对象缓存实例
     */
    public ModuleApp getModuleAppByClazz(Class<?> clazz) {
        // A cache hit returns the shared instance; a miss instantiates through the no-arg
        // constructor and caches the result, and on failure the error is logged and null is
        // returned without caching.
        ModuleApp module = moduleClazzApps.get(clazz);
        if (module != null) {
            return module;
        }
        try {
            module = (ModuleApp) clazz.newInstance();
            moduleClazzApps.put(clazz, module);
            return module;
        } catch (Exception e) {
            LogUtil.w(TAG, "get module failed: " + clazz, e);
        }
        return null;
    }

    public ModuleApp getModuleAppByTarget(String target) {
        // The class-cache branch applies only when the target key is present; a key mapped to null
        // logs a warning and gives null rather than going on to the name map.
        if (ModuleConfigClazzCache.getInstance().useClassCache() && moduleClazzMap.containsKey(target)) {
            Class<?> module = moduleClazzMap.get(target);
            if (module == null) {
                LogUtil.w(TAG, "module not existed: " + target);
                return null;
            }
            return getModuleAppByClazz(module);
        } else if (moduleMap.containsKey(target)) {
            String moduleClass = moduleMap.get(target);
            if (TextUtils.isEmpty(moduleClass)) {
                LogUtil.w(TAG, "module not existed: " + target);
                return null;
            }
            return getModuleAppByClass(moduleClass);
        }
        return null;
    }

    public String getModuleClassByTarget(String target) {
        String className = null;
        // Unlike getModuleAppByTarget, this ignores the cache mode: the Class map wins when it
        // holds the target, and otherwise the name map is tried, so an unknown target gives null.
        if (moduleClazzMap != null && !moduleClazzMap.isEmpty() && moduleClazzMap.containsKey(target)) {
            Class<?> module = moduleClazzMap.get(target);
            if (module != null) {
                className = module.getName();
            }
        } else if (moduleMap != null && !moduleMap.isEmpty()) {
            className = moduleMap.get(target);
        }
        return className;
    }
}
