/*
 * Maps module keys from an asset JSON config to plugin classes, and creates and caches plugin
 * instances for each TUNIContext. init runs loadModule, which reads the asset's "thing_plugins"
 * object into modules and resolves each entry's class name into moduleClazzMaps, skipping classes
 * that fail to load. getModuleClazz resolves names lazily, while getModuleInstance and
 * getModuleInstances build plugins through a constructor taking a TUNIContext and group them in
 * moduleInstances under the context's hash code. release removes a context's group and destroys
 * its plugins; lookups made before loading has filled the maps find them empty.
 */
package com.calverex.android.universal.apimanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class TUNIModuleManager {
    private static final String MODULE_PLUGIN_JSON = "thing_plugin_config.json";
    private static volatile boolean isInit = false;
    /**
     * Keyed by the config key; each value's name field holds the fully qualified class name to
     * load.
     */
    private ConcurrentHashMap<String, TUNIModuleInfo> modules;
    /**
     * The outer key is TUNIContext.hashCode(), so two contexts with equal hash codes share one
     * plugin map.
     */
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, ThingBaseUniPlugin>> moduleInstances;
    /**
     * Holds only classes that loaded, so a key can be in modules but missing here.
     */
    private ConcurrentHashMap<String, Class<?>> moduleClazzMaps;

    private TUNIModuleManager() {
        modules = new ConcurrentHashMap<>(4);
        moduleInstances = new ConcurrentHashMap<>(4);
        moduleClazzMaps = new ConcurrentHashMap<>(4);
    }

    public static TUNIModuleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null when the key is not configured or its class cannot be loaded; a failed load is
     * not cached, so each later call runs Class.forName again.
     */
    public Class<?> getModuleClazz(String moduleName) {
        if (modules.isEmpty() || !modules.containsKey(moduleName)) {
            return null;
        }
        if (!moduleClazzMaps.isEmpty() && moduleClazzMaps.containsKey(moduleName)) {
            return moduleClazzMaps.get(moduleName);
        }

        TUNIModuleInfo moduleInfo = modules.get(moduleName);
        if (moduleInfo == null) {
            return null;
        }

        String name = moduleInfo.name;
        try {
            Class<?> clazz = Class.forName(name);
            moduleClazzMaps.put(moduleName, clazz);
            return clazz;
        } catch (ClassNotFoundException ignored) {

        }
        return null;
    }

    /**
     * Returns the plugin already cached for this context and key, otherwise builds a new object.
     * With a null context nothing is cached and every call builds a fresh object; reflection
     * failures are printed and give null.
     */
    public Object getModuleInstance(TUNIContext uniContext, String moduleName, Class<?> clazz) {
        try {
            ConcurrentHashMap<String, ThingBaseUniPlugin> plugins = null;
            if (uniContext != null) {
                // plugin instances are cached per context, keyed by its hash code
                int contextId = uniContext.hashCode();
                if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
                    plugins = moduleInstances.get(contextId);
                    if (plugins != null && plugins.containsKey(moduleName)) {
                        return plugins.get(moduleName);
                    }
                }

                if (plugins == null) {
                    ConcurrentHashMap<String, ThingBaseUniPlugin> created = new ConcurrentHashMap<>(4);
                    // putIfAbsent makes two threads creating the first map for one context end up
                    // sharing the stored map; the map that lost the race is dropped.
                    plugins = moduleInstances.putIfAbsent(contextId, created);
                    if (plugins == null) {
                        plugins = created;
                    }
                }
            }
            // Needs a public constructor taking exactly one TUNIContext, or getConstructor throws
            // NoSuchMethodException.
            Object object = clazz.getConstructor(TUNIContext.class).newInstance(uniContext);
            if (plugins != null) {
                // Objects that are not ThingBaseUniPlugin are returned but never cached, so each
                // call builds another one.
                if (object instanceof ThingBaseUniPlugin) {
                    // A plugin another call cached first wins; this unused one is not destroyed,
                    // since destroy releases the TUNIContext they share.
                    ThingBaseUniPlugin existing = plugins.putIfAbsent(moduleName, (ThingBaseUniPlugin) object);
                    if (existing != null) {
                        return existing;
                    }
                }
            }
            return object;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException |
                NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On the first call for a context, builds one plugin per class in moduleClazzMaps and stores
     * the map. If the context already has a map, for example one made by getModuleInstance holding
     * a single plugin, that map is returned as it stands without adding the other classes. Returns
     * null for a null context.
     */
    public Map<String, ThingBaseUniPlugin> getModuleInstances(TUNIContext uniContext) {
        if (uniContext != null) {
            int contextId = uniContext.hashCode();
            if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
                return moduleInstances.get(contextId);
            }
            ConcurrentHashMap<String, ThingBaseUniPlugin> plugins = new ConcurrentHashMap<>(8);
            for (Map.Entry<String, Class<?>> entry : moduleClazzMaps.entrySet()) {
                Class<?> clazz = entry.getValue();
                try {
                    // A class that does not extend ThingBaseUniPlugin raises ClassCastException
                    // and is left out of the map, like any class whose construction fails.
                    ThingBaseUniPlugin plugin = (ThingBaseUniPlugin) clazz.getConstructor(TUNIContext.class).newInstance(uniContext);
                    plugins.put(entry.getKey(), plugin);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                        InvocationTargetException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
            // If another thread stored a map first, plugins built here fill only the keys it
            // lacks; entries already there are kept, and the duplicates built here are dropped
            // without destroy.
            ConcurrentHashMap<String, ThingBaseUniPlugin> existing = moduleInstances.putIfAbsent(contextId, plugins);
            if (existing != null) {
                for (Map.Entry<String, ThingBaseUniPlugin> built : plugins.entrySet()) {
                    existing.putIfAbsent(built.getKey(), built.getValue());
                }
                return existing;
            }
            return plugins;
        }
        return null;
    }

    /**
     * isInit is set before loadModule runs, so a load that throws is not retried by later init
     * calls.
     */
    public void init(Context context) {
        if (!isInit) {
            synchronized (TUNIModuleManager.class) {
                isInit = true;
                try {
                    loadModule(context);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the asset's lines with no separator between them, and swallows a missing asset or read
     * error, which leaves the text empty. Throws IllegalAccessException whenever no module was
     * registered: file absent, empty, or lacking "thing_plugins".
     */
    public void loadModule(Context context) throws IllegalAccessException {
        /**
         * read thing_plugin_config json
         */
        AssetManager assetManager = context.getAssets();
        StringBuilder pluginConfigBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(assetManager.open(MODULE_PLUGIN_JSON));
            reader = new BufferedReader(inputReader);

            String line;
            while ((line = reader.readLine()) != null) {
                pluginConfigBuilder.append(line);
            }
        } catch (Exception e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String str = pluginConfigBuilder.toString();
        if (!TextUtils.isEmpty(str)) {
            JSONObject jsonObject = JSON.parseObject(str);
            // "thing_plugins" must be an object mapping each key to a module object, which is
            // serialised again and bound to TUNIModuleInfo. For example
            // {"thing_plugins":{"a":{"name":"x.Y"}}} registers key a with class name x.Y.
            Map<String, JSONObject> plugins = (Map<String, JSONObject>) jsonObject.get("thing_plugins");
            if (plugins != null) {
                Set<Map.Entry<String, JSONObject>> entries = plugins.entrySet();
                for (Map.Entry<String, JSONObject> entry : entries) {
                    String key = entry.getKey();
                    JSONObject object = entry.getValue();
                    TUNIModuleInfo info = JSON.parseObject(object.toJSONString(), TUNIModuleInfo.class);
                    if (info != null) {
                        modules.put(key, info);
                    }
                }
            }
        }

        if (modules.isEmpty()) {
            throw new IllegalAccessException("***** " + MODULE_PLUGIN_JSON + " file not exist !!! *****");
        }

        // Classes are resolved eagerly so that getModuleInstances, which iterates only
        // moduleClazzMaps, sees every class that loads.
        Set<Map.Entry<String, TUNIModuleInfo>> entrySet = modules.entrySet();
        for (Map.Entry<String, TUNIModuleInfo> entry : entrySet) {
            try {
                Class clazz = Class.forName(entry.getValue().name);
                moduleClazzMaps.put(entry.getKey(), clazz);
            } catch (ClassNotFoundException ignored) {

            }
        }
    }


    /**
     * The context's map is removed before its plugins are destroyed, so a later lookup for the
     * same context builds new plugins. Each plugin's destroy calls release on the TUNIContext it
     * holds.
     */
    public void release(TUNIContext uniContext) {
        if (uniContext != null) {
            int contextId = uniContext.hashCode();
            if (!moduleInstances.isEmpty() && moduleInstances.containsKey(contextId)) {
                Map<String, ThingBaseUniPlugin> plugins = moduleInstances.remove(contextId);
                if (plugins != null && !plugins.isEmpty()) {
                    Set<Map.Entry<String, ThingBaseUniPlugin>> entries = plugins.entrySet();
                    for (Map.Entry<String, ThingBaseUniPlugin> entry : entries) {
                        if (entry.getValue() != null) {
                            entry.getValue().destroy();
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final TUNIModuleManager INSTANCE = new TUNIModuleManager();

        private InstanceHolder() {}
    }
}
