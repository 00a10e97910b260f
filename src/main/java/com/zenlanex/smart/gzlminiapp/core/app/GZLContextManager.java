/*
 * Holds the runtime context of one mini app: a MiniAppContext built at construction, a weak
 * reference to the current Activity and an extra Bundle. Activity result and permission callbacks
 * are forwarded to TUNIApiManager together with that context. The first call to
 * getPluginUniContext binds the sandbox directories, app id and a referer into the context once
 * the app id is known. setExtraBundle must therefore run before that first call, because the
 * binding reads and writes the bundle. releaseGZLContext tears down lifecycle and diff layer
 * state, then queues unregistering on the JS worker thread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIWindowEnv;

import java.io.File;
import java.lang.ref.WeakReference;

public class GZLContextManager implements IContextManager {
    private final String TAG = GZLContextManager.class.getSimpleName();
    private final MiniApp miniApp;
    private MiniAppContext pluginUniContext;
    private Bundle bundle;
    /**
     * A weak reference, so holding this manager does not keep a finished Activity alive; it is
     * cleared on release.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * The referer is stored under this key only if the bundle has no value there yet, so a referer
     * supplied by the caller is kept.
     */
    private static final String INNER_BUNDLE_REFERER_KEY = "miniapp_inner_referer";

    public GZLContextManager(MiniApp miniApp) {
        this.miniApp = miniApp;
        pluginUniContext = new MiniAppContext(GZLMiniAppUtil.getApplication(), miniApp, TUNIChannelType.MiniAppWeb);
    }


    @Override
    public void setCurrentActivity(Activity activity) {
        // The context's origin follows the activity passed in here, even if it is null.
        currentActivity = new WeakReference<>(activity);
        if (pluginUniContext!=null) {
            pluginUniContext.setOrigin(currentActivity.get());
        }
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Nullable
    @Override
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }

    @Override
    public Bundle getExtraBundle() {
        return bundle;
    }

    @Override
    public MiniAppContext getPluginUniContext() {
        // The binding step runs on every call but does work only until the context is marked as
        // bound.
        setMiniAppExtraEnv();
        return pluginUniContext;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TUNIApiManager.onActivityResult(pluginUniContext, requestCode, resultCode, data);
    }

    @Override
    public void onActivityResume(Activity activity) {
        // The global manager treats the mini app whose activity resumed most recently as the
        // current one.
        GZLMiniAppManager.getInstance().setCurMiniApp(miniApp);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        TUNIApiManager.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
    }

    @Override
    public void setOriginContext(Context activity) {
        if (pluginUniContext!=null) {
            pluginUniContext.setOrigin(activity);
        }
    }

    @Override
    public void setWindowEnv(boolean isFullScreen) {
        final TUNIWindowEnv windowEnv = new TUNIWindowEnv();
        // Falls back to the application context when no activity was set or its reference has been
        // collected.
        Context context =currentActivity != null && currentActivity.get() != null?
                currentActivity.get():
                GZLMiniAppUtil.getApplication();
        // Full screen measures the size with the true flag and adds the real status bar height.
        // Otherwise the size is measured with false and the status bar height is 0. A null size
        // leaves width and height at the TUNIWindowEnv defaults.
        if (isFullScreen) {
            final int[] size = GZLMiniAppUtil.getScreenWHPx(context, true);
            if (size != null) {
                windowEnv.setWindowWidth(size[0]);
                windowEnv.setWindowHeight(size[1]);
            }
            windowEnv.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(context));
        } else {
            final int[] size = GZLMiniAppUtil.getScreenWHPx(context, false);
            if (size != null) {
                windowEnv.setWindowWidth(size[0]);
                windowEnv.setWindowHeight(size[1]);
            }
            windowEnv.setStatusBarHeight(0);
        }
        pluginUniContext.setWindowEnv(windowEnv);
    }

    @Override
    public void releaseGZLContext() {
        // Lifecycle listeners and the diff layer are notified first, then the container teardown
        // is queued. The activity reference is cleared last.
        GZLLifecycleManager.getInstance().onMiniAppDestroy(pluginUniContext);
        DiffLayerBasicEventHandler.getInstance().release(miniApp);
        containerDestroy();
        if (currentActivity != null) {
            currentActivity.clear();

        }
    }

    /**
     * Notifies the container destroy and unregisters the context on the JS worker thread.
     */
    private void containerDestroy() {
        // With no JS worker thread nothing is queued, so the context is neither destroyed nor
        // unregistered with TUNIApiManager.
        if (pluginUniContext != null && miniApp != null) {
            JSWorkerThread jsWorkerThread = miniApp.getJSWorkerThread();
            if (jsWorkerThread != null) {
                // This runs on the worker after releaseGZLContext has returned, and
                // onContainerDestroy always runs before unRegister.
                jsWorkerThread.execute(new JSWorkerTask() {
                    @Override
                    public void run() {
                        GZLLog.e("containerDestroy","pluginUniContext == null --> "+(pluginUniContext == null));
                        TUNIApiManager.onContainerDestroy(pluginUniContext);
                        TUNIApiManager.unRegister(pluginUniContext);
                    }
                });
            }
        }
    }

    /**
     * Fills the context's bundle, app id and directory environment a single time, once app info
     * exists and the id is non-empty.
     */
    private void setMiniAppExtraEnv() {
        //是否已经绑定目录
        boolean isContextBind = pluginUniContext != null && pluginUniContext.isDirBind();
        if (miniApp != null && miniApp.getMiniAppInfo() != null && !isContextBind) {
            String miniAppID = miniApp.getMiniAppId();
            String channelID = miniApp.getChannelId();
            if (!TextUtils.isEmpty(miniAppID)) {
                if (!bundle.containsKey(INNER_BUNDLE_REFERER_KEY)) {
                    try {
                        // With id a1 and version 1.0.2 this gives the scheme host followed by
                        // /a1/1.0.2/page-frame.html. An exception only leaves the key unset, and
                        // binding continues.
                        String referer = String.format("%s/%s/%s/page-frame.html", FileConstants.MINI_APP_SCHEME_HOST, miniApp.getMiniAppId(), miniApp.getMiniAppVersion());
                        bundle.putString(INNER_BUNDLE_REFERER_KEY, referer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pluginUniContext.putExtraBundle(bundle);
                pluginUniContext.setAppId(miniAppID);
                //公共目录
                String commonDirPath = GZLSandboxMiniApp.getInstance().getCommonDir(miniAppID) + File.separator;
                //临时目录
                String tempDirPath = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppID) + File.separator;
                //数据目录
                String dataDirPath = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppID) + File.separator;
                //缓存目录
                String cacheDirPath = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppID) + File.separator;
                //小程序包的目录
                String assetsDirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + File.separator;


                TUNIExtraEnv extraEnv = new TUNIExtraEnv();
                extraEnv.setEnvId(miniAppID);
                extraEnv.setChannelId(channelID);
                extraEnv.setCommonDir(commonDirPath);
                extraEnv.setTempDir(tempDirPath);
                extraEnv.setUserDataDir(dataDirPath);
                extraEnv.setCacheDir(cacheDirPath);
                extraEnv.setAssetsDir(assetsDirPath);
                pluginUniContext.setExtraEnv(extraEnv);
                // The bound flag is set only after every value is stored, so if an earlier step
                // throws, the next getPluginUniContext call tries the whole binding again.
                pluginUniContext.setDirBind(true);
            }
        }
    }

}
