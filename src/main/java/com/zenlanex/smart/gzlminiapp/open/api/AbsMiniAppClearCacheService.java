package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Service that clears the mini app caches.
 */
public abstract class AbsMiniAppClearCacheService extends MicroService {
    public abstract void clearCache();

    public abstract void clearCacheSync();

    public abstract List<String> getCacheDir();
}
