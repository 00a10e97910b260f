/*
 * Exposes the app's theme configuration to React Native and pushes night-mode changes to JS as
 * events. The constructor registers a theme callback with the theme service, if that service is
 * found, and subscribes to host lifecycle events so the callback is removed when the host is
 * destroyed. readThemeData parses the theme config JSON into a map and adds a themeType of 1 or 2.
 * The callback maps each UI-mode change to the same codes and emits them through themeChanged.
 */
package com.calverex.smart.rnplugin.trctthememanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.theme.util.NightModeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 该类描述：统一主题管理模块
 */
public class TRCTThemeManager extends ReactContextBaseJavaModule implements ITRCTThemeManagerSpec, LifecycleEventListener {
    /**
     * Kept in a field so the same instance can be unregistered later; only UI-mode changes are
     * forwarded, and beforeViewUpdated does nothing.
     */
    private ThemeCallback themeCallback = new ThemeCallback() {
        @Override
        public void beforeViewUpdated(@NotNull Activity activity, boolean isAppNightYesMode) {

        }

        @Override
        public void onUiModeChanged(boolean isAppNightYesMode) {
            // Maps the night flag to the codes JS expects: true gives 2, false gives 1.
            if (isAppNightYesMode) {

                themeChanged(2);
            } else {
                themeChanged(1);
            }
        }
    };


    public TRCTThemeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // If the theme service is not found, nothing is registered and no change events are ever
        // emitted.
        addThemChangedListener();
        reactContext.addLifecycleEventListener(this);
    }

    private void addThemChangedListener() {
        AbsThemeService themeService =
                (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (themeService != null) {
            themeService.registerThemeCallback(themeCallback);
        }
    }

    private WritableMap getThemeMap() {
        WritableMap map = Arguments.createMap();
        String configJsonObj = ThingTheme.INSTANCE.getThemeConfigJson();
        JSONObject obj = JSON.parseObject(configJsonObj);
        // When parsing yields null, the caller gets an empty map with no themeType key.
        if (obj == null) {
            return map;
        }
        WritableMap parseMap = TRCTCommonUtil.parseToWritableMap(obj);
        // 1 为非夜间模式  2 为夜间模式
        if (NightModeUtil.INSTANCE.isAppFollowSystemMode()) {
            // Following the system takes precedence over the app's own night flag; for example,
            // following a system that is in night mode gives themeType 2 whatever the app flag
            // says.
            boolean isSystemNightMode = NightModeUtil.INSTANCE.isSystemNightYesMode();
            parseMap.putInt("themeType", isSystemNightMode ? 2 : 1);
        } else if (NightModeUtil.INSTANCE.isAppNightYesMode()) {
            parseMap.putInt("themeType", 2);
        } else {
            parseMap.putInt("themeType", 1);
        }
        return parseMap;
    }

    /**
     * 名称 需要保留
     *
     * @return 返回
     */
    @Override
    public String getName() {
        return "TYRCTThemeManager";
    }

    /**
     * 读取主题色 js对应 ITRCTThemeManagerSpec.readThemeData
     *
     * @param success
     * @param fail
     */
    @Override
    @ReactMethod
    public void readThemeData(Callback success, Callback fail) {
        // Each failure path calls fail at most once with a text message, and success is only ever
        // called with the built map.
        ReactApplicationContext applicationContext = getReactApplicationContext();
        if (applicationContext == null) {
            if (fail != null) {
                fail.invoke("ReactApplicationContext is null ");
            }
            return;
        }
        if (success != null) {
            try {
                WritableMap map = getThemeMap();
                success.invoke(map);
            } catch (Exception e) {
                if (fail != null) {
                    fail.invoke("Exception Error:" + e.getMessage());
                }
            }
        } else if (fail != null) {
            fail.invoke("success param is null ");
        }
    }

    /**
     * 向 rn 端发送主题变更事件 js对应 ITRCTThemeManagerSpec.themeChanged
     *
     * @param themeType 1 为非夜间模式  2 为夜间模式
     */
    @Override
    public void themeChanged(int themeType) {
        if (getReactApplicationContext() == null) {
            return;
        }

        // Emits a global themeChanged event with the int code as its payload, so JS listeners
        // subscribe by that event name.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("themeChanged", themeType);
    }

    public void removeThemChangedListener() {
        AbsThemeService themeService =
                (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (themeService != null) {
            themeService.unregisterThemeCallback(themeCallback);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // After the host is destroyed, later mode changes are no longer forwarded through this
        // module.
        removeThemChangedListener();
    }
}
