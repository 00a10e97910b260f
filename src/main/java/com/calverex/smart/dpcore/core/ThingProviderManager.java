/*
 * Creates DPC provider instances by name. The singleton's constructor copies a map of provider
 * names to class names from ProviderConfigLoader. findProviderByName looks up the class name,
 * loads it through the application's class loader and builds a new instance by reflection. Each
 * successful call returns a fresh object, since nothing is cached, and every lookup miss, load or
 * failure is reported to DPCStateEvent.
 */
package com.calverex.smart.dpcore.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.dpcore.core.loader.ProviderConfigLoader;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.stat.DPCStateEvent;
import com.calverex.smart.dpcore.stat.DpcExceptionCode;
import com.calverex.smart.dpcore.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName ThingProviderManager
 */
public class ThingProviderManager {

    private static final String TAG = "ThingProviderManager";

    /**
     * Filled only in the constructor. Keys are provider names and values are fully qualified class
     * names.
     */
    private final Map<String, String> mProviderClassMap = new ConcurrentHashMap<>();

    private static volatile ThingProviderManager sThingProviderManager;

    private final Object providerInstanceLock = new Object();

    private ThingProviderManager() {
        Map<String, String> externalProviders = ProviderConfigLoader.getInstance().getDPCProviders();
        if (externalProviders != null && !externalProviders.isEmpty()) {
            mProviderClassMap.putAll(externalProviders);
        }
    }


    /**
     * Double-checked locking. The volatile field makes the fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static ThingProviderManager getInstance() {
        if (sThingProviderManager == null) {
            synchronized (ThingProviderManager.class) {
                if (sThingProviderManager == null) {
                    sThingProviderManager = new ThingProviderManager();
                }
            }
        }

        return sThingProviderManager;
    }


    /**
     * Returns null for an empty name, an unmapped name, or any load or instantiation failure. A
     * loaded class that is not an AbstractDPCProvider fails the erased cast inside the try and
     * yields null. A mismatch with a narrower T shows up only at the caller.
     */
    @Nullable
    public <T extends AbstractDPCProvider> T findProviderByName(@Nullable String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        String providerClass = mProviderClassMap.get(name);
        if (TextUtils.isEmpty(providerClass)) {
            ThingLogUtil.w(TAG, "provider no found:" + name);
            DPCStateEvent.INSTANCE.trackProviderException(name, DpcExceptionCode.NOT_FOUND);
            return null;
        }

        T provider = null;
        try {
            ClassLoader classLoader = AppUtils.getApplication().getClassLoader();
            // Loading and instantiation are serialized across threads. newInstance needs an
            // accessible no-argument constructor.
            synchronized (providerInstanceLock) {
                Class<?> compClass = classLoader.loadClass(providerClass);
                provider = (T) compClass.newInstance();
                // 加载成功之后
                DPCStateEvent.INSTANCE.trackInitProvider(name);
            }
        } catch (Exception ex) {
            // Every exception lands here, including a missing class or constructor, and the method
            // then returns null.
            ThingLogUtil.e(TAG, "new prvodier failed: " + name, ex);
            DPCStateEvent.INSTANCE.trackProviderException(name, DpcExceptionCode.ILLEGAL_PROVIDER);
        }

        return provider;
    }


}
