/*
 * Startup step that runs only in the main process. It sets up DynamicResource with the string
 * loader, the interceptor, the debug manager and ThingResourceApi as the custom resource source.
 * It then refreshes remote language data only when no user is logged in and the app is configured
 * for the international region, and finally registers the language switch monitor.
 */
package com.calverex.smart.dynamic.string;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.DynamicResourceConfig;
import com.calverex.smart.dynamic.string.debug.DebugTool;
import com.calverex.smart.dynamic.string.loader.ThingStringLoader;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.Locale;

public class DynamicStartPipeLine extends AbstractPipeLineRunnable {

    /**
     * A missing user plugin or user core manager is treated as not logged in.
     */
    private boolean isLogin() {
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if ((userPlugin != null) && (userPlugin.getUserCoreManager() != null))
            return userPlugin.getUserCoreManager().isLogin();
        else
            return false;
    }

    /**
     * 未登录时,请求语言包
     */
    private boolean requestLanguagePatch(Application app) {
        if (isLogin())
            return false;
        boolean isIntRegion = true;
        try {
            // Reads the region entry from the manifest meta-data. A missing meta-data bundle, an
            // empty value, or a value matching no ThingRegionEnum all count as international, and
            // a lookup failure keeps the default true.
            ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String region = appInfo.metaData == null ? null : appInfo.metaData.getString("region");
            if (TextUtils.isEmpty(region)) // 未设置地区时默认国际
                return true;
            // Both sides are lowercased with the same locale, so the enum match ignores case.
            String regionKey = region.toLowerCase(Locale.CHINA);
            ThingRegionEnum thingRegionEnum = null;
            for (ThingRegionEnum regionEnum : ThingRegionEnum.values()) {
                if (regionEnum.getValue().toLowerCase(Locale.CHINA).equals(regionKey)) {
                    thingRegionEnum = regionEnum;
                    break;
                }
            }
            // 未匹配到地区时也按国际处理
            isIntRegion = (thingRegionEnum == null || ThingRegionEnum.INTERNATION == thingRegionEnum);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isIntRegion;
    }


    @Override
    public void run() {

        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            // 国际化资源初始化
            DynamicResourceConfig.Builder builder = new DynamicResourceConfig.Builder()
                    .stringsLoader(new ThingStringLoader())
                    .interceptor(new DynamicInterceptor())
                    .debugModeManager(DebugTool.getInstance());
            builder.customResource(ThingResourceApi.getInstance());
            // Initialisation comes before refreshData below, so the refresh runs with this
            // configuration in place.
            DynamicResource.init(LauncherApplicationAgent.getInstance().getApplication(), builder.build());
            if (requestLanguagePatch(LauncherApplicationAgent.getInstance().getApplication()))
                DynamicResource.refreshData();

            // 监听语言切换
            LanguageSwitchMonitor.registerConfigurationChangedListener();
        }
    }
}
