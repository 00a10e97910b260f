/*
 * Builds the common property map attached to tracking events. A lazily created singleton holds
 * shared values set once in the constructor: container version, platform "Android" and a device
 * tier label. Each getter first refreshes "networkType" in that shared map, then builds a fresh
 * map from the app, app info or id it is given, and copies the shared values on top. Because the
 * shared values go in last, they overwrite any per-call key of the same name.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @fileName: com.zenlanex.smart.gzlminiapp.core.track.TrackParamUtil
 * @description: 埋点参数
 */
public class TrackParamUtil {

    private static TrackParamUtil instance;
    /**
     * Shared by all calls and threads; later callers see the networkType written by the most
     * recent getter.
     */
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    /**
     * 参数
     *
     * @param app 小程序
     * @return 参数map
     */
    public Map<String, Object> getParams(@Nullable MiniApp app) {
        // The network type is read on every call, so it needs ACCESS_NETWORK_STATE just as
        // getNetworkType does.
        String networkTypeValue = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
                .getNetworkTypeValue();
        if (networkTypeValue != null) {
            params.put("networkType", networkTypeValue);
        }
        // A new map per call; ConcurrentHashMap throws on null values, which is why each field is
        // null-checked before it is put.
        Map<String, Object> map = new ConcurrentHashMap<>();
        if (app != null) {
            if (app.getMiniAppId() != null) {
                map.put("appId", app.getMiniAppId());
            }
            if (app.getMiniAppName() != null) {
                map.put("appName", app.getMiniAppName());
            }
            // Here jssdkVersion comes from the app's own framework info, while the MiniAppInfo and
            // id variants ask GZLFrameworkManager.getNewFrameworkInfo.
            if (app.getFrameworkInfo() != null && app.getFrameworkInfo().getJssdkVersion() != null) {
                map.put("jssdkVersion", app.getFrameworkInfo().getJssdkVersion());
            }
            if (app.getMiniAppVersion() != null) {
                map.put("miniAppVersion", app.getMiniAppVersion());
            }
            if (app.getJSEngineType() != null) {
                // Reports the engine enum's constant name.
                map.put("jsEngineType", app.getJSEngineType().name());
            }
        }
        // Copied last, so networkType, containerVersion, platformType and device overwrite any key
        // of the same name set above.
        map.putAll(params);
        return map;
    }

    /**
     * 参数
     *
     * @param miniProgram 小程序
     * @return 参数map
     */
    public Map<String, Object> getParams(@Nullable MiniAppInfo miniProgram) {
        String networkTypeValue = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
                .getNetworkTypeValue();
        if (networkTypeValue != null) {
            params.put("networkType", networkTypeValue);
        }
        Map<String, Object> map = new ConcurrentHashMap<>();
        if (miniProgram != null) {
            if (miniProgram.getMiniProgramId() != null) {
                map.put("appId", miniProgram.getMiniProgramId());
            }
            // The framework lookup happens only when miniProgram is non-null; for null the map
            // holds only the shared values.
            MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            if (frameworkInfo != null && frameworkInfo.getJssdkVersion() != null) {
                map.put("jssdkVersion", frameworkInfo.getJssdkVersion());
            }
            if (miniProgram.getVersionCode() != null) {
                map.put("miniAppVersion", miniProgram.getVersionCode());
            }
        }
        map.putAll(params);
        return map;
    }

    /**
     * 参数
     *
     * @param appId 小程序ID
     * @return 参数map
     */
    public Map<String, Object> getParams(String appId) {
        String networkTypeValue = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
                .getNetworkTypeValue();
        if (networkTypeValue != null) {
            params.put("networkType", networkTypeValue);
        }
        Map<String, Object> map = new ConcurrentHashMap<>();
        // A null appId leaves out "appId", but jssdkVersion and the shared values are still added.
        if (appId != null) {
            map.put("appId", appId);
        }
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
        if (frameworkInfo != null && frameworkInfo.getJssdkVersion() != null) {
            map.put("jssdkVersion", frameworkInfo.getJssdkVersion());
        }
        map.putAll(params);
        return map;
    }

    /**
     * Fills the values that stay fixed for the life of the singleton.
     */
    private TrackParamUtil() {
        String version = GZLMiniAppVersion.getContainerVersion();
        if (version != null) {
            params.put("containerVersion", version);
        }
        params.put("platformType", "Android");
        // Turns the device level into "high", "middle", "low", or an empty string for UN_KNOW.
        DeviceUtil.LEVEL level = DeviceUtil.getLevel(GZLMiniAppUtil.getApplication());
        String device = null;
        if (level == DeviceUtil.LEVEL.HIGH) {
            device = "high";
        } else if (level == DeviceUtil.LEVEL.MIDDLE) {
            device = "middle";
        } else if (level == DeviceUtil.LEVEL.LOW) {
            device = "low";
        } else if (level == DeviceUtil.LEVEL.UN_KNOW) {
            device = "";
        }
        params.put("device", device);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops a second
     * construction when two threads both pass the first check.
     */
    public static TrackParamUtil getInstance() {
        if (instance == null) {
            synchronized (TrackParamUtil.class) {
                if (instance == null) {
                    instance = new TrackParamUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Works like the MiniAppInfo getParams, but uses the framework info passed in and asks
     * GZLFrameworkManager only when it is null.
     */
    public Map<String, Object> getWidgetParams(@Nullable MiniAppInfo miniProgram, MiniAppFrameworkInfo frameworkInfo) {
        String networkTypeValue = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
                .getNetworkTypeValue();
        if (networkTypeValue != null) {
            params.put("networkType", networkTypeValue);
        }
        Map<String, Object> map = new ConcurrentHashMap<>();
        if (miniProgram != null) {
            if (miniProgram.getMiniProgramId() != null) {
                map.put("appId", miniProgram.getMiniProgramId());
            }
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            }
            if (frameworkInfo != null && frameworkInfo.getJssdkVersion() != null) {
                map.put("jssdkVersion", frameworkInfo.getJssdkVersion());
            }
            if (miniProgram.getVersionCode() != null) {
                map.put("miniAppVersion", miniProgram.getVersionCode());
            }
        }
        map.putAll(params);
        return map;
    }
}
