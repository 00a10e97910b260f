/*
 * Declares the utility operations a mini app container obtains as a MicroService: typed event
 * tracking, per-app domain or API whitelist lookup, control status flags and color string to hex
 * conversion.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

public abstract class AbsMiniAppUtilService extends MicroService {

    public abstract void trackMiniAppEventByType(@NonNull String eventName, @Nullable String appId, int resType, Map<String, Object> eventDataMap);

    /**
     * whiteListType picks which list is returned, and appVersion may be null.
     */
    public abstract List<String> getMiniAppDomainOrApiWhiteList(@NonNull String appId, @Nullable String appVersion, int whiteListType);

    public abstract boolean getMiniAppControlStatus(int controlStatusType);

    public abstract String getGZLColorHexString(String colorString);
}
