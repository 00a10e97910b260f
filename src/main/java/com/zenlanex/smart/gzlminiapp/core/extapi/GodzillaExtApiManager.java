/*
 * Process-wide registry that maps API names to extension module classes, not to instances. Callers
 * register single entries or whole maps, read the live map back through getExtApis, and clear it.
 * The backing ConcurrentHashMap lets these calls come from different threads.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 扩展 API 管理类。
 */
public class GodzillaExtApiManager {

    private final String TAG = GodzillaExtApiManager.class.getSimpleName();

    private static volatile GodzillaExtApiManager instance;

    private final Map<String, Class<? extends BaseExtApiModule>> mapExtApis = new ConcurrentHashMap<>();

    private GodzillaExtApiManager() {

    }

    public static GodzillaExtApiManager getInstance() {
        if (null == instance) {
            // The lock is GZLMiniAppManager.class, not this class. The volatile field plus the
            // second null check still mean only one instance is created.
            synchronized (GZLMiniAppManager.class) {
                if (null == instance) {
                    instance = new GodzillaExtApiManager();
                }
            }
        }

        return instance;
    }

    public void clearExtApis() {
        if (null != mapExtApis) {
            mapExtApis.clear();
        }
    }

    /**
     * 注册指定 API name 对应的 class
     */
    public void registerExtApi(String name, Class<? extends BaseExtApiModule> baseExtApiModule) {
        if (baseExtApiModule != null) {
            // ConcurrentHashMap rejects a null key, so a null name throws NullPointerException.
            // Registering a name that is already present replaces its earlier class.
            mapExtApis.put(name, baseExtApiModule);
        } else {
            GZLLog.e(TAG, "register ext api fail, because moduleClass is null.");
        }
    }


    /**
     * 注册多个 API 以及 name 对应的 class
     */
    public void registerExtApi(Map<String, Class<? extends BaseExtApiModule>> extApis) {
        if (extApis != null) {
            // putAll on a ConcurrentHashMap throws on any null key or null value in the given map,
            // so entries are not null-checked the way the single-entry overload checks them.
            mapExtApis.putAll(extApis);
        }
    }

    public Map<String, Class<? extends BaseExtApiModule>> getExtApis() {
        // Returns the backing map itself, so changes made by the caller affect the registry
        // directly.
        return mapExtApis;
    }
}
