/*
 * Sets up the framework, logging, network SDK and session handling when a process starts. getEnv
 * initializes the micro-framework and returns the ApiConfig that init and initForPushProcess take.
 * Both of those run initCoreUtils, then Wgine.init, then initSdk, then GlobalConfig, so the core
 * utilities exist before the SDK is configured. In the main process, init also registers activity
 * lifecycle observers. The first activity's onCreated then starts the business pipeline once,
 * guarded by the static mainProcessInit flag. initSdk installs the session-expiry listener and
 * picks the API URL provider from debug settings, the cube domain config or assets.
 */
package com.calverex.smart.initializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.api.INeedLoginWithTypeListener;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.LoginOutBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.AsyncLog;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingThemeInitializer;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.ApiConfig;
import com.calverex.stencil.app.CrossActivityLifecycleObserver;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.app.ThingActivityLifecycleObserver;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.debug.AbstractDebugConfigService;
import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.ui.IToast;

public class AppInitializer {

    private static final String TAG = "SmartApplication";

    private static final String KEY_REGION_INTERNATIONAL = "international";

    /**
     * Initializes the framework before the lookup, because the debug config service is found
     * through MicroContext. A registered debug service decides the environment; otherwise ONLINE
     * is returned.
     */
    public static ApiConfig getEnv(boolean isDebug, Application application) {
        initFramework(isDebug, application);
        AbstractDebugConfigService debugConfigService = MicroContext
                .findServiceByInterface(AbstractDebugConfigService.class.getName());
        if (debugConfigService != null) {
            return new ApiConfig(debugConfigService.getEnv());
        }
        ApiConfig.EnvConfig envName = ApiConfig.EnvConfig.ONLINE;
        L.d(TAG, "envName:" + envName.name());
        return new ApiConfig(envName);
    }

    /**
     * Any exception from these steps is caught and only logged. A failure midway therefore leaves
     * the later steps (log switch, router scheme, tangram, theme) unrun while the app keeps
     * starting.
     */
    public static void init(final Application application, @NonNull String appKey, @NonNull String appSecret,
                            @NonNull ApiConfig apiConfig, @NonNull String scheme,
                            @NonNull String channelName, boolean isDebug) {
        try {
            initCoreUtils(application, channelName, isDebug, apiConfig);
            LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
            // Lifecycle observers and the background Fresco init happen only in the main process;
            // other processes go straight on to the channel and SDK setup.
            if (agent.isMainProcess()) {
                initMain(channelName, isDebug);
                // Fresco is initialized on the io executor, off the calling thread.
                // initBusinessPipeline initializes it itself if FrescoManager does not yet report
                // it initialized.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FrescoManager.initFresco(application);
                        } catch (Exception e) {
                            L.e(TAG, "=fresco init exception ==");
                        }
                    }
                });
            }

            // When ThingSmartNetWork.mSdk is set, the channel passed to Wgine and initSdk becomes
            // "sdk_" + flavor + "@" + appKey. For example, flavor "prod" and key "abc" give
            // "sdk_prod@abc". GlobalConfig below still receives the raw channelName.
            String tempChannelName = channelName;
            if (ThingSmartNetWork.mSdk) {
                tempChannelName = "sdk_" + GlobalConfig.getFlavor() + "@" + appKey;
            }


            Wgine.init(
                    application,
                    appKey,
                    appSecret,
                    tempChannelName,
                    apiConfig
            );

            // initSdk runs after Wgine.init and receives the adjusted channel as its TTID.
            initSdk(appKey, appSecret, tempChannelName, RNAPIUtil.getAPPRNVersion(), isDebug);

            GlobalConfig.init(MicroContext.getApplication(), channelName, isDebug);
            // Logging output is switched on only when isDebug is true.
            L.setLogSwitcher(isDebug);
            UrlRouter.setScheme(scheme);
            initTangram();

            ThingThemeInitializer.INSTANCE.init(application);
        } catch (Exception e) {
            L.e(TAG, " Appinitializer init exception ");
        }
    }

    private static final Object mLOCK = new Object();
    /**
     * Set by the first initBusinessPipeline call, so every later call returns without starting
     * anything.
     */
    private static boolean mainProcessInit;

    /**
     * Called from the cross-activity onCreated callback. It starts the splash pipeline,
     * initializes UserAgreeScenarioType and initializes Fresco here if it is not yet reported
     * ready.
     */
    private static void initBusinessPipeline() {
        if (!mainProcessInit) {
            mainProcessInit = true;
            SmartInitializer.startSplashCreatePipeline();
            UserAgreeScenarioType.init();

            if (!FrescoManager.hasInitialized()) {
                FrescoManager.initFresco(MicroContext.getApplication());
            }
        }
    }

    /**
     * Maps the stencil environment to the utils-core enum: DAILY, PREVIEW and ONLINE map by name,
     * and any other value falls back to ONLINE. It then routes AsyncLog and ThingUtilsCore logging
     * through L, and utils-core toasts through ToastUtil.
     */
    private static void initCoreUtils(
            final Application application,
            String channelName,
            final boolean isDebug,
            ApiConfig apiConfig) {
        ThingApiConfig.EnvConfig coreUtilsEnv = null;
        switch (apiConfig.getEnv()) {
            case DAILY:
                coreUtilsEnv = ThingApiConfig.EnvConfig.DAILY;
                break;
            case PREVIEW:
                coreUtilsEnv = ThingApiConfig.EnvConfig.PREVIEW;
                break;
            case ONLINE:
                coreUtilsEnv = ThingApiConfig.EnvConfig.ONLINE;
                break;
            default:
                coreUtilsEnv = ThingApiConfig.EnvConfig.ONLINE;
                break;
        }

        ThingApiConfig thingApiConfig = new ThingApiConfig(coreUtilsEnv);

        AsyncLog.asyncLog.setAsyncLog(new AsyncLog.L() {
            @Override
            public void d(String tag, String content) {
                L.d(tag, content);
            }

            @Override
            public void e(String tag, String content) {
                L.e(tag, content);
            }
        });

        ThingUtilsCore.init(application, channelName, isDebug, new ILogger() {
            @Override
            public void e(String utilsCoreTag, String content) {
                L.e(utilsCoreTag, content);
            }

            @Override
            public void w(String utilsCoreTag, String content) {
                L.w(utilsCoreTag, content);
            }

            @Override
            public void e(String utilsCoreTag, String content, Throwable e) {
                L.e(utilsCoreTag, content, e);
            }

            @Override
            public void w(String utilsCoreTag, String content, Throwable tr) {
                L.w(utilsCoreTag, content, tr);
            }

            @Override
            public void d(String utilsCoreTag, String content) {
                L.d(utilsCoreTag, content);
            }

            @Override
            public void i(String utilsCoreTag, String content) {
                L.i(utilsCoreTag, content);
            }

            // Reports the isDebug value captured from the enclosing call.
            @Override
            public boolean isDebug() {
                return isDebug;
            }

            @Override
            public void v(String utilsCoreTag, String content) {
                L.v(utilsCoreTag, content);
            }
        }, new IToast() {
            @Override
            public void show(final Context context, final String content) {
                ToastUtil.showToast(context, content);
            }

            @Override
            public void show(Context context, String text, int duration) {
                // Toasts with an explicit duration are shown centered with no x or y offset.
                ToastUtil.makeToast(context, text, duration, Gravity.CENTER, 0, 0);

            }
        },
                thingApiConfig
        );
    }

    /**
     * 主要用于接收推送消息进程
     */
    public static void initForPushProcess(
            final Application application,
            @NonNull String appKey,
            @NonNull String appSecret,
            @NonNull ApiConfig apiConfig,
            @NonNull String scheme,
            @NonNull String channelName,
            boolean isDebug) {

        // Follows the same order as init but without lifecycle observers, Fresco, the log switch,
        // tangram or theme. There is no exception guard, so a failure here propagates to the
        // caller.
        initCoreUtils(application, channelName, isDebug, apiConfig);
        String tempChannelName = channelName;
        if (ThingSmartNetWork.mSdk) {
            tempChannelName = "sdk_" + GlobalConfig.getFlavor() + "@" + appKey;
        }

        Wgine.init(
                application,
                appKey,
                appSecret,
                tempChannelName,
                apiConfig
        );
        initSdk(appKey, appSecret, tempChannelName, RNAPIUtil.getAPPRNVersion(), isDebug);

        GlobalConfig.init(MicroContext.getApplication(), channelName, isDebug);
        UrlRouter.setScheme(scheme);
    }

    /**
     * getEnv calls this before its MicroContext lookup. The framework's background work is given
     * the computation executor.
     */
    public static void initFramework(boolean isDebug, Application application) {
        SmartInitializer.setDebug(isDebug);
        SmartInitializer.init(application, new SmartLogger(), ThreadEnv.computationExecutor());
    }

    /**
     * Registers the cross-activity and per-activity observers, then the callback that starts the
     * business pipeline on the first activity creation; channelName and isDebug do not affect it.
     */
    private static void initMain(String channelName, boolean isDebug) {
        MicroContext.getLauncherApplicationAgent()
                .registerCrossActivityLifecycleCallback(new CrossActivityLifecycleObserver());

        MicroContext.getApplication().registerActivityLifecycleCallbacks(new ThingActivityLifecycleObserver());
        registerFirstActivityCreated();
    }

    /**
     * Builds the ApiUrlProvider handed to ThingSdk.init, installing the need-login listener first.
     * A null provider is passed through unchanged when no source yields one.
     */
    private static void initSdk(
            String appKey,
            String appSecret,
            String TTID,
            String APPRNVersion,
            boolean isDebug) {
        setNeedLoginIntercepter();
        boolean isCube = isCube();
        ApiUrlProvider urlProvider = null;
        // In debug builds a registered debug service can supply a URL provider (non-cube only), an
        // environment tag and the packet-capture flag. An empty tag leaves envTag as it was, while
        // the capture flag is always overwritten.
        if (isDebug) {
            AbstractDebugConfigService debugConfigService =
                    MicroContext.getServiceManager().
                            findServiceByInterface(AbstractDebugConfigService.class.getName());
            if (debugConfigService != null) {
                if (!isCube) {
                    urlProvider = debugConfigService.getApiUrlProvider(MicroContext.getApplication());
                }
                String injectTag = debugConfigService.getEnvTag();
                boolean enabled = debugConfigService.isPacketCaptureEnabled();
                if (!TextUtils.isEmpty(injectTag)) {
                    ThingSmartNetWork.envTag = injectTag;
                }

                ThingSmartNetWork.mPacketCaptureEnabled = enabled;
            }
        }

        if (isCube) {
            String url = PackConfig.staticValueString("cube_domain_config", "");
            if (url.isEmpty()) return;
            if (!url.startsWith("https://")) {
                url = "https://" + url;
            }

            if (!url.contains("api.json")) {
                url = url + "/api.json";
            }
            Domain localDomain = new Domain();
            localDomain.setMobileApiUrl(url);
            localDomain.setRegionCode("AY");
            urlProvider = new ProprietaryCloudApiUrlProvider(MicroContext.getApplication(), localDomain);
            Log.d(TAG, " provider.getRegion() :" + urlProvider.getRegion());
        } else {
            // Otherwise a domain read from the app's assets replaces any debug provider. If no
            // domain is found, the debug provider, or null, is kept.
            Domain domain = ProprietaryCloudApiUrlProvider.getApiUrlFromAssets(MicroContext.getApplication());
            if (domain != null) {
                urlProvider = new ProprietaryCloudApiUrlProvider(MicroContext.getApplication(), domain);
                Log.d(TAG, " provider.getRegion() :" + urlProvider.getRegion());
            } else {
                Log.d(TAG, " ProprietaryCloudApiUrlProvider fail");
            }
        }

        // The country code configuration from assets is applied only when it is non-empty.
        String localRegionConfig = ProprietaryCloudApiUrlProvider.getCountryCodesConfigFromAssets(MicroContext.getApplication());
        if (!TextUtils.isEmpty(localRegionConfig)) {
            L.d(TAG, " setConfigContryCode  " + localRegionConfig);
            ThingSmartNetWork.setConfigContryCode(localRegionConfig);
        } else {
            L.d(TAG, " setConfigContryCode fail");
        }

        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        // HomeSdkConfig is set only in the main process, before ThingSdk.init reads its settings.
        if (agent.isMainProcess()) {
            ThingSmartNetWork.setHomeSdkConfig(new HomeSdkConfig());
        }
        ThingSdk.init(MicroContext.getApplication(), appKey, appSecret, TTID, APPRNVersion, urlProvider);

        // When the cube HTTP bridge plugin exists, its hybrid rules are loaded. A stored user with
        // no public user and a uid that is not a cube uid then gets its domain's mobile API URL
        // set to the raw, unnormalized cube_domain_config value and is saved.
        IThingCubeHttpBridge bridge = PluginManager.service(IThingCubeHttpBridge.class);
        if (bridge != null) {
            bridge.getCubeHybridConfig().loadRules(MicroContext.getApplication());
            IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
            if (service != null) {
                IUser user = service.getUserInstance();
                User u = user.getUser();
                if (u != null && u.getPublicUser() == null && !bridge.thingCubeHybridUtils().isCubeUid(u.getUid())) {
                    u.getDomain().setMobileApiUrl(PackConfig.staticValueString("cube_domain_config", ""));
                    user.saveUser(u);
                }
            }
        }
    }

    /**
     * True only when the private-cloud service is registered and reports cloud env 1 or 2.
     */
    private static boolean isCube() {
        IPlugPrivateCloud privateCloud = (IPlugPrivateCloud) MicroContext
                .findServiceByInterface(AbsPlugPrivateCloudService.class
                        .getName());
        return privateCloud != null && (privateCloud.getCloudEnv() == 1 || privateCloud.getCloudEnv() ==2);
    }

    /**
     * Forwards to initSdk with channelName as the TTID and the app's RN version.
     */
    private static void initStencil(Application application,
                                    String appKey,
                                    String appSecret,
                                    ApiConfig apiConfig,
                                    String scheme,
                                    String channelName,
                                    boolean isDebug) {
        initSdk(appKey,
                appSecret,
                channelName, RNAPIUtil.getAPPRNVersion(), isDebug);
    }

    private static void initTangram() {
        TangramApiService service = (TangramApiService) MicroContext.getServiceManager().
                findServiceByInterface(TangramApiService.class.getName());
    }

    /**
     * Returns false when the user aggregation plugin or its user core manager is absent; otherwise
     * it returns that manager's login state.
     */
    private static boolean isLogin() {
        IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (userAggregationPlugin != null) {
            IUser user = userAggregationPlugin.getUserCoreManager();
            if (user != null) {
                return user.isLogin();
            }

        }
        return false;
    }

    /**
     * Records a session_invalid event tagged with location "wgine" in the server log and the info
     * log, then hands off to the login event service. Without that service it only logs locally.
     */
    private static void reLogin(Context context, boolean needShowLoginTips) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("location", "wgine");
        L.logServer("session_invalid", jsonObject.toJSONString());
        L.i("reloginTag", jsonObject.toJSONString());
        AbsLoginEventService loginEventService =
                (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.reLogin(context, needShowLoginTips);
        } else {
            L.logInLocal(TAG, "No login event service found");
        }
    }

    /**
     * Only onCreated acts. Because of initBusinessPipeline's flag, every creation after the first
     * does nothing.
     */
    private static void registerFirstActivityCreated() {
        LauncherApplicationAgent.getInstance()
                .registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
                    @Override
                    public void onCreated(Activity activity) {
                        initBusinessPipeline();
                    }

                    @Override
                    public void onStarted(Activity activity) {

                    }

                    @Override
                    public void onStopped(Activity activity) {

                    }

                    @Override
                    public void onDestroyed(Activity activity) {

                    }
                });
    }

    /**
     * Handles session expiry reported by the SDK. With no foreground activity, the login service's
     * logout runs if present and the app exits. Otherwise it re-logs in without the service's own
     * tips and shows a toast chosen by the logout origin.
     */
    private static void setNeedLoginIntercepter() {
        ThingSdk.setOnNeedLoginWithTypeListener(new INeedLoginWithTypeListener() {
            @Override
            public void onNeedLogin(LoginOutBean loginOutBean) {
                Activity activity = ActivityStackUtil.getForeActivity();
                if (null == activity) {
                    AbsLoginEventService service =
                            (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                    if (service != null) {
                        service.onLogout(MicroContext.getApplication());
                    }
                    ActivityStackUtil.exitApplication();
                    return;
                }
                reLogin(MicroContext.getApplication(), false);

                String tips = MicroContext.getApplication().getString(R.string.login_session_expired);
                if (null != loginOutBean && !TextUtils.isEmpty(loginOutBean.getFrom())) {
                    // Unknown origins keep the default session-expired text, as do a null bean or
                    // empty origin. modifyPwd sets that same text explicitly.
                    switch (loginOutBean.getFrom()) {
                        case "accountChange":
                            tips = MicroContext.getApplication().getString(R.string.initializer_multi_devices_relogin_tip);
                            break;
                        case "modifyPwd":
                            tips = MicroContext.getApplication().getString(R.string.login_session_expired);
                            break;
                        case "applyLogout":
                            tips = MicroContext.getApplication().getString(R.string.initializer_apply_logout_tip);
                            break;
                        case "denyLoginWithMultipleDevice":
                            tips = MicroContext.getApplication().getString(R.string.initializer_multi_devices_apply_login_tip);
                            break;
                    }
                }
                ToastUtil.showToast(MicroContext.getApplication(), tips);
            }
        });
    }

}
