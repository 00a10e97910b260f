/*
 * Static entry point that wires the dynamic-resource parts together. init stores the app context
 * and the config's extension, loader, interceptor and debug manager, and applies locale and UI
 * mode through AppConfigurationSwitchUtil. It then creates the view transformers and the
 * DiskRepository once and starts loading persisted strings. wrapContext and wrapper wrap a Context
 * with ThingResources backed by that repository and loader, plus the transformer manager.
 * setString and setStrings go straight to the repository, so init or a wrap call must come first.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;

import com.calverex.smart.dynamic.resource.api.IThingResource;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class DynamicResource {
    private static boolean isInitialized;
    private static int needResetLang;
    /**
     * Taken from the first context given to initComponents and kept. updateAppResources reads it
     * to fetch the debug locale.
     */
    private static Context mOriginAppContext;
    private static Context appContext;
    private static IThingResource resourceExtend;
    private static IDynamicInterceptor mInterceptor;
    private static StringRepository stringRepository;
    private static ResourceLoader resourceLoader;
    private static ViewTransformerManager viewTransformerManager;
    /**
     * Package-visible so AppConfigurationSwitchUtil can branch on it. When it is null, the locale
     * code falls back to the string saved in MMKV.
     */
    static DebugModeManager mDebugModeManager;


    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        init(context, DynamicResourceConfig.getDefault());
    }

    /**
     * 初始化
     * @param application
     * @param config 动态化资源初始化需要初始化的资源加载器项。
     */
    public static void init(Context application, DynamicResourceConfig config) {
        DynamicResource.appContext = application;
        // Must precede changeAppLocale, which reads mDebugModeManager set here.
        initConfig(config);
        AppConfigurationSwitchUtil.changeAppLocale(application);
        AppConfigurationSwitchUtil.updateAppUiMode(application);
        initComponents(application);
        // The repository exists only after initComponents. This call returns at once and fills
        // strings on an IO thread.
        stringRepository.loadString();
    }

    public static Context getAppCtx() {
        return appContext;
    }

    public static Context getBaseOriginContext() {
        return mOriginAppContext;
    }

    public static IThingResource getResExtend() {
        return resourceExtend;
    }

    public static StringRepository getStringRepository() {
        return stringRepository;
    }

    /**
     * Reads a system property by reflection on android.os.SystemProperties. Any failure yields an
     * empty string.
     */
    private static String getSystemProperty(String propName) {
        String lineStr = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            lineStr = (String) method.invoke(clz, propName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineStr;

    }

    public static ViewTransformerManager getViewTransformerManager() {
        if (viewTransformerManager == null) {
            initViewTransformer();
        }
        return viewTransformerManager;
    }

    private static void initComponents(Context context) {
        // The static flag makes component creation happen once. Later calls with other contexts do
        // nothing.
        if (!isInitialized) {
            isInitialized = true;
            if (DynamicResource.mOriginAppContext == null) {
                DynamicResource.mOriginAppContext = context;
            }
            initViewTransformer();
            initStringRepository(context);
        }
    }

    private static void initConfig(DynamicResourceConfig dynamicResourceConfig) {
        resourceExtend = dynamicResourceConfig.getCustomResource();
        resourceLoader = dynamicResourceConfig.getStringsLoader();
        mInterceptor = dynamicResourceConfig.getInterceptor();
        mDebugModeManager = dynamicResourceConfig.getDebugModeManager();
    }

    private static void initStringRepository(Context context) {
        stringRepository = new DiskRepository(context);
    }

    private static void initViewTransformer() {
        // Idempotent, so getViewTransformerManager and initComponents can both call it.
        if (viewTransformerManager != null) {
            return;
        }
        viewTransformerManager = new ViewTransformerManager();
        viewTransformerManager.registerTransformer(new TextViewHandler());
        viewTransformerManager.registerTransformer(new ToolbarHandler());
        viewTransformerManager.registerTransformer(new BottomNavigationViewHandler());
        viewTransformerManager.registerTransformer(new ImageViewHandler());
    }


    /**
     * 刷新钩子
     */
    public static void refreshData() {
        // Does nothing unless a loader was configured and the repository exists. The loader is
        // handed the shared repository to fill.
        if (resourceLoader != null && stringRepository != null) {
            resourceLoader.loadStringResource(stringRepository);
        }
    }

    public static void setString(String resourceType, String resourceName, String value) {
        // Throws NullPointerException if no init or wrap call has created the repository yet.
        stringRepository.setString(resourceType, resourceName, value);
    }


    public static void setStrings(String resourceType, Map<String, String> resourceValues) {
        stringRepository.setStrings(resourceType, resourceValues);
    }

    public static Context wrapContext(Context baseContext) {
        // The locale is applied first, so ThingResources is built on the context that carries the
        // app locale.
        baseContext = AppConfigurationSwitchUtil.changeAppLocale(baseContext);
        initComponents(baseContext);
        return DynamicResourceContextWrapper.wrap(baseContext
                , new ThingResources(baseContext, stringRepository, resourceLoader)
                , viewTransformerManager);
    }

    public static ContextWrapper wrapper(Context baseContext) {
        baseContext = AppConfigurationSwitchUtil.changeAppLocale(baseContext);
        initComponents(baseContext);
        // Returns an already wrapped context as is, so the resources are not wrapped twice.
        if (baseContext instanceof DynamicResourceContextThemeWrapper) {
            return (ContextWrapper) baseContext;
        } else {
            return DynamicResourceContextThemeWrapper.wrap(baseContext
                    , new ThingResources(baseContext, stringRepository, resourceLoader)
                    , viewTransformerManager);
        }
    }

    public interface IDynamicInterceptor {
        boolean intercept();
    }

    /**
     * refreshData hands the shared repository to this loader.
     */
    public interface ResourceLoader {
        void loadStringResource(StringRepository repository);

        String getLanguage();
    }
}
