/*
 * Keeps the registry of running mini apps, keyed by mini app id plus an optional extra id, and
 * tracks which one is current so host show, hide and activity-change events reach it. Creating and
 * preloading mini apps is passed on to an IMiniAppPreload supplied through init(). The no-argument
 * createMiniApp waits on a one-shot latch until init() has run. Parent and child links are set
 * from a launch Bundle in parseRelationMiniApp and undone when the child is removed, at which
 * point the parent is shown again with any result data. Messages for a child can be cached under
 * the parent's key until the child collects them, and a static sign-verification flag is kept here
 * and persisted through storage.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Lazily created singleton that both forwards preload calls and receives lifecycle callbacks for
 * the current mini app.
 */
public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    public static final String MINI_APP_BUNDLE = "mini_app_bundle";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile GZLMiniAppManager instance;
    final String TAG = GZLMiniAppManager.class.getSimpleName();
    /**
     * Guards the static isCloseVerifySign and isDeleted flags.
     */
    private static final byte[] lock = new byte[0];
    private IMiniAppPreload miniAppPreload;
    private MiniApp curMiniApp;
    /**
     * Lazily created plain HashMap of pending child messages, kept in arrival order under each
     * key.
     */
    private Map<String, List<String>> mapCachedToChildData;
    private IGZLResultCallback<Object> popWidgetExitCallback;
    private List<IGZLResultHandleCallback<TUNIContext, Boolean>> sPopWidgetExitCbList;
    /**
     * Makes the package and framework deletion in setCloseVerifySign happen at most once per
     * process.
     */
    private static boolean isDeleted = false;
    private static boolean isCloseVerifySign = true;
    /**
     * Count of one, released by init(); once at zero it never blocks again.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Keyed by getMainKey; ConcurrentHashMap rejects null values, so stored apps are never null.
     */
    private final Map<String, MiniApp> mapMiniApps = new ConcurrentHashMap<>();

    @Override
    public MiniApp createMiniApp() {
        try {
            // Blocks until init() has supplied the preloader
            countDownLatch.await();
            // init() may have passed a null preloader, and the latch releases either way.
            if (miniAppPreload == null) {
                TrackUtil.eventMiniAppPreloadIsNull();
                return null;
            }
            return miniAppPreload.createMiniApp();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exact lookup: ("a", "") looks up key "a", while ("a", "x") looks up key "a_x".
     */
    @Nullable
    public MiniApp getMiniApp(String miniAppId, String extraId) {
        if (mapMiniApps == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        String key = getMainKey(miniAppId, extraId);
        if (mapMiniApps.containsKey(key)) {
            return mapMiniApps.get(key);
        }
        return null;
    }

    public void removeMiniApp(String miniAppId, String extraId) {
        removeMiniApp(miniAppId, extraId, null);
    }

    public void removeMiniApp(String miniAppId, String extraId, @Nullable Map<String, Object> data) {
        MiniApp oldMiniApp = removeMiniAppNotRelease(miniAppId, extraId, data);
        if (oldMiniApp != null) {
            oldMiniApp.appOnUnload();
        }
    }

    /**
     * Scans all instances and returns the first whose id matches, whatever its extraId; with
     * several instances of one id, ConcurrentHashMap iteration order decides which is returned.
     */
    @Nullable
    public MiniApp getMiniApp(String miniAppId) {
        if (mapMiniApps == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        for (MiniApp miniApp : mapMiniApps.values()) {
            if (miniApp != null && Objects.equals(miniApp.getMiniAppId(), miniAppId)) {
                return miniApp;
            }
        }
        return null;
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String extraId, boolean isExtra, int orientation, String props) {
        if (miniAppPreload == null) {
            TrackUtil.eventMiniAppPreloadIsNull();
            return null;
        }
        return miniAppPreload.createMiniApp(miniAppId, extraId,isExtra,orientation,props);
    }

    /**
     * Registers this instance for activity lifecycle events, posted to the UI thread.
     */
    private GZLMiniAppManager() {
        registerLifecycleCallbacks(this);
    }

    public static GZLMiniAppManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GZLMiniAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * ("abc", null) gives "abc"; ("abc", "sn1") gives "abc_sn1".
     */
    public static String getMainKey(String miniAppId, String extraId) {
        return TextUtils.isEmpty(extraId) ? miniAppId : miniAppId + "_" + extraId;
    }

    public static boolean isIsCloseVerifySign() {
        synchronized (lock) {
            return isCloseVerifySign;
        }
    }

    /**
     * A value of 1 turns verification off. If storage held 1 and the new value is anything else,
     * downloaded product packages and the framework are deleted once. Storage is written only when
     * the value changes.
     */
    public static void setCloseVerifySign(int closeVerifySign) {
        synchronized (lock) {
            isCloseVerifySign = closeVerifySign == 1;
            int oldSign = GZLStorageManager.getSignVerifyStatus();
            if (!isDeleted && oldSign == 1 && closeVerifySign != 1) {
                GZLMiniAppUtil.deleteProductMiniAppPackages();
                GZLMiniAppUtil.deleteMiniAppFramework();
                isDeleted = true;
            }
            if (oldSign != closeVerifySign) {
                GZLStorageManager.setSignVerifyStatus(closeVerifySign);
            }
        }
    }

    /**
     * Ignores a null app or an empty id, and replaces any app already stored under the same key.
     */
    public void addMiniApp(String miniAppId, String extraId, MiniApp miniApp) {
        if (miniApp == null || TextUtils.isEmpty(miniAppId)) {
            return;
        }
        mapMiniApps.put(getMainKey(miniAppId, extraId), miniApp);
    }

    /**
     * Creates the list on first use and allows the same callback to be added more than once.
     */
    public void addPopWidgetExitCallback(IGZLResultHandleCallback<TUNIContext, Boolean> callback) {
        if (null == callback) {
            return;
        }
        if (null == sPopWidgetExitCbList) {
            sPopWidgetExitCbList = new ArrayList<>();
        }
        sPopWidgetExitCbList.add(callback);
    }

    /**
     * sendCachedDataToSelf reads these back using the parent ids in a child's RelationInfo, so a
     * message reaches only a child whose parent key equals this key.
     */
    public void cacheToChildData(String miniAppId, String extraId, String data) {
        if (mapCachedToChildData == null) {
            mapCachedToChildData = new HashMap<>();
        }
        String key = getMainKey(miniAppId, extraId);
        List<String> cachedList = mapCachedToChildData.get(key);
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }
        cachedList.add(data);
        mapCachedToChildData.put(key, cachedList);
    }

    /**
     * Only empties the registry: apps are not unloaded, and curMiniApp is left as it is.
     */
    public void clearAll() {
        if (mapMiniApps != null) {
            mapMiniApps.clear();
        }
    }

    @Override
    public void clearListener() {
        if (miniAppPreload != null) {
            miniAppPreload.clearListener();
        }
    }

    /**
     * Returns the live map, so changes made by callers affect the registry.
     */
    public Map<String, MiniApp> getAllMiniApp() {
        return mapMiniApps;
    }

    /**
     * Returns a snapshot copy that later adds or removes do not change.
     */
    public List<MiniApp> getAllRunningMiniApps() {
        return new ArrayList<>(mapMiniApps.values());
    }

    /**
     * Follows the child ids in the app's RelationInfo; after removeMiniAppNotRelease clears those
     * ids, this returns null.
     */
    @Nullable
    public MiniApp getChildMiniApp(MiniApp miniApp) {
        if (null != miniApp) {
            final RelationInfo relationInfo = miniApp.getRelationInfo();
            return getMiniApp(relationInfo.childMiniAppId, relationInfo.childExtraId);
        }
        return null;
    }

    @Nullable
    public MiniApp getParentMiniApp(@Nullable MiniApp miniApp) {
        if (null != miniApp) {
            final RelationInfo relationInfo = miniApp.getRelationInfo();
            return getMiniApp(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
        }
        return null;
    }

    public IGZLResultCallback<Object> getPopWidgetExitCallback() {
        return popWidgetExitCallback;
    }

    @Nullable
    public List<IGZLResultHandleCallback<TUNIContext, Boolean>> getPopWidgetExitCbList() {
        return sPopWidgetExitCbList;
    }

    /**
     * Stores the preloader before releasing the latch so that callers blocked in createMiniApp see
     * it. Then, on the UI thread, it registers a callback that checks for framework updates when
     * activities start.
     */
    public void init(IMiniAppPreload miniAppPreload) {
        this.miniAppPreload = miniAppPreload;
        countDownLatch.countDown();
        try {
            ThreadEnv.ui().execute(() -> {
                MicroContext.getLauncherApplicationAgent().registerCrossActivityLifecycleCallback(new LauncherApplicationAgent.CrossActivityLifecycleCallback() {
                    @Override
                    public void onCreated(Activity activity) {

                    }

                    @Override
                    public void onStarted(Activity activity) {
                        // The first start is skipped; later starts check for framework updates
                        if (isFirstStart) {
                            isFirstStart = false;
                            return;
                        }
                        // The check runs only while a user id is present, and it runs on the
                        // thread pool rather than the UI thread.
                        if (!TextUtils.isEmpty(GZLWrapper.INSTANCE.getUid())) {
                            ThreadPoolManager.execute(new Runnable() {
                                @Override
                                public void run() {
                                    GZLLog.i(TAG, "-----Check MiniApp Framework update---");
                                    GZLFrameworkManager.checkUpdateAndDownload();
                                }
                            });
                        }
                    }

                    @Override
                    public void onStopped(Activity activity) {

                    }

                    @Override
                    public void onDestroyed(Activity activity) {

                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with the callback registered in init(); starting true makes the first onStarted a
     * no-op.
     */
    boolean isFirstStart = true;

    /**
     * Tries the exact key first. If nothing is found and sn is non-empty, any running app whose
     * extraId equals sn counts, whatever its mini app id, so ("x", "t", "sn1") is true when an app
     * with key "y_sn1" is running.
     */
    public boolean isMiniAppRunning(@Nullable String tempMiniAppId,@Nullable String templateId,@Nullable String sn) {
        MiniApp mApp = getMiniApp(tempMiniAppId, templateId);

        if (mApp == null && !TextUtils.isEmpty(sn)) {
            final List<MiniApp> allRunningMiniApps = getAllRunningMiniApps();
            if (allRunningMiniApps != null && !allRunningMiniApps.isEmpty()) {
                for (MiniApp miniApp : allRunningMiniApps) {
                    if (miniApp != null && TextUtils.equals(miniApp.getExtraId(), sn)) {
                        mApp = miniApp;
                        break;
                    }
                }
            }
        }
        return mApp != null;
    }

    /**
     * GZLMiniAppUtil classifies how the activity relates to the current app's id. A positive type
     * shows the app: type 1 sets the window environment from the pad or split check, and any other
     * positive type sets it to true and records the activity. Zero or below hides the app.
     */
    @Override
    public void onActivityChanged(Activity activity) {
        MiniApp miniApp = curMiniApp;
        if (miniApp == null) {
            return;
        }
        String id = miniApp.getMiniAppId();
        int miniAppFragmentType = GZLMiniAppUtil.getMiniAppFragmentType(activity, id);
        if (miniAppFragmentType > 0) {
            curMiniApp.appOnShow(null);
            if (miniAppFragmentType == 1) {
                curMiniApp.setWindowEnv(!GZLPadUtil.isPadOrSplit());
            } else {
                curMiniApp.setWindowEnv(true);
                curMiniApp.setCurrentActivity(activity);
            }
        } else {
            curMiniApp.appOnHide();
        }
    }

    @Override
    public void onHostAppHide() {
        if (null != curMiniApp) {
            curMiniApp.appOnHide();
        }
    }

    @Override
    public void onHostAppShow() {
        if (null != curMiniApp) {
            curMiniApp.appOnShow(null);
        }
    }

    /**
     * Reads the parent ids from the nested bundle and, if that parent is registered, links both
     * apps and hides the parent. The entry is removed even when no parent is found, so the same
     * bundle is not linked again.
     */
    public void parseRelationMiniApp(MiniApp miniApp, Bundle bundle) {
        if (null != miniApp && null != bundle && bundle.containsKey(MINI_APP_BUNDLE)) {
            final Bundle parentMiniAppInfoBundle = bundle.getBundle(MINI_APP_BUNDLE);
            final String parentMiniAppId = null == parentMiniAppInfoBundle ? "" : parentMiniAppInfoBundle.getString("miniAppId");
            final String extraId = null == parentMiniAppInfoBundle ? "" : parentMiniAppInfoBundle.getString("extraId");
            final MiniApp parentMiniApp = getMiniApp(parentMiniAppId, extraId);
            if (null != parentMiniApp) {
                final RelationInfo parentRelationInfo = parentMiniApp.getRelationInfo();
                parentRelationInfo.childMiniAppId = miniApp.getMiniAppId();
                parentRelationInfo.childExtraId = miniApp.getExtraId();
                final RelationInfo childRelationInfo = miniApp.getRelationInfo();
                childRelationInfo.parentMiniAppId = parentMiniAppId;
                childRelationInfo.parentExtraId = extraId;
                parentMiniApp.appOnHide();
            }
            bundle.remove(MINI_APP_BUNDLE);
        }
    }

    @Override
    public void preCreateMiniApp() {
        if (miniAppPreload != null) {
            miniAppPreload.preCreateMiniApp();
        }
    }

    @Override
    public void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable IMiniAppPreload.OnPreloadListener onPreloadListener) {
        if (miniAppPreload != null) {
            miniAppPreload.preloadMiniApp(miniApp,onPreloadListener);
        }
    }

    /**
     * One listener is registered both as a cross-activity callback and as an Application activity
     * callback. The try covers only the posting to the UI thread.
     */
    public void registerLifecycleCallbacks(GZLLifecycleListener.GZLLifecycleCallback gzlLifecycleCallback) {
        try {
            ThreadEnv.ui().execute(() -> {
                LauncherApplicationAgent launcherApplicationAgent = MicroContext.getLauncherApplicationAgent();
                if (launcherApplicationAgent != null) {
                    GZLLifecycleListener lifecycleListener = new GZLLifecycleListener();
                    lifecycleListener.setGZLLifecycleCallback(gzlLifecycleCallback);
                    launcherApplicationAgent.registerCrossActivityLifecycleCallback(lifecycleListener);
                    Application application = launcherApplicationAgent.getApplication();
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(lifecycleListener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the app, hides it, marks it not opened, shows its parent with the result data and
     * clears both sides of the link. The parent is looked up before the relation info is nulled,
     * because it is found through that info. The removed app is returned without appOnUnload,
     * which the three-argument removeMiniApp adds.
     */
    public MiniApp removeMiniAppNotRelease(String miniAppId, String extraId, @Nullable Map<String, Object> data) {
        if (mapMiniApps == null || TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        String key = getMainKey(miniAppId, extraId);
        if (mapMiniApps.containsKey(key)) {
            MiniApp miniApp = mapMiniApps.remove(key);
            if (miniApp != null) {
                miniApp.appOnHide();
                miniApp.setOpened(false);
                final MiniApp parentMiniApp = getParentMiniApp(miniApp);
                if (null != parentMiniApp) {
                    parentMiniApp.appOnShow(data);
                    final RelationInfo relationInfo = parentMiniApp.getRelationInfo();
                    relationInfo.childMiniAppId = null;
                    relationInfo.childExtraId = null;
                }
                miniApp.setRelationInfo(null);
            }
            return miniApp;
        }
        return null;
    }

    /**
     * Delivers the cached messages in the order they were added, then drops the list so each
     * message is delivered once.
     */
    public void sendCachedDataToSelf(MiniApp miniApp) {
        if (miniApp == null || mapCachedToChildData == null) {
            return;
        }
        RelationInfo info = miniApp.getRelationInfo();
        String key = getMainKey(info.parentMiniAppId, info.parentExtraId);
        List<String> cachedList = mapCachedToChildData.get(key);
        if (cachedList != null && !cachedList.isEmpty()) {
            for (String data : cachedList) {
                miniApp.appChannelMessageCallback(data);
            }
            mapCachedToChildData.remove(key);
        }
    }

    /**
     * Setting the same instance again does nothing. Otherwise the old app is hidden before the new
     * one is shown, and null clears the current app.
     */
    public void setCurMiniApp(MiniApp curApp) {
        if (curMiniApp != curApp) {
            if (curMiniApp != null) {
                curMiniApp.appOnHide();
            }
            curMiniApp = curApp;
            if (curApp != null) {
                curApp.appOnShow(null);
            }
        }
    }

    public void setPopWidgetExitCallback(IGZLResultCallback<Object> popWidgetExitCallback) {
        this.popWidgetExitCallback = popWidgetExitCallback;
    }

    /**
     * Ignored until init() has supplied a preloader.
     */
    @Override
    public void setPreloadListener(IMiniAppPreload.OnPreloadListener onPreloadListener) {
        if (miniAppPreload != null) {
            miniAppPreload.setPreloadListener(onPreloadListener);
        }
    }
}
