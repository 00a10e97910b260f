/*
 * Builds a host for one or more mini-app widgets from a Builder. The host keeps the deploy list
 * from the builder, indexes those deploys by mini app id plus page path, and lazily creates a
 * single MiniWidgetMainView that every view and lifecycle call goes through. Deploys added through
 * addDownloadWidgetDeploy go into a second map keyed by mini app id and are registered with
 * GZLMiniWidgetManager under their hashCode, so release can unregister them. Pause, resume,
 * refresh and destroy reach the view only after setOneLoad(true). Readiness controls the
 * placeholder and the cache image, and errors go to the error callback of the matching deploy.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GodzillaMiniWidget implements IWidgetLifecycle, IGZLMiniWidget {
    /**
     * Starts at 1, but the constructor always overwrites it with the builder's value, which also
     * defaults to 1.
     */
    private int displayMode = 1;
    /**
     * Gates forwarding in onPause, onResume, onRefresh and onDestroy; activity and permission
     * results are forwarded without this check.
     */
    private boolean isOneLoad = false;
    /**
     * When true, hidePlaceholder also saves a cache image of the widget view.
     */
    private boolean isAllReady = false;
    @Px
    private int customWidth = 0;
    @Px
    private int customHeight = 0;
    private int widgetParentLayoutType = 0;

    private MiniWidgetMainView widgetView;

    private IGZLMiniWidgetCallback mWidgetCallback;
    private Context mContext;
    /**
     * Keyed by getKey(miniAppId, realPagePath) and built once in the constructor, so it is
     * non-null for the life of the object.
     */
    private Map<String, GodzillaMiniWidgetDeploy> mapAllDeploys;
    /**
     * Created lazily by addDownloadWidgetDeploy, which is why every reader checks it for null
     * first.
     */
    private Map<String, GodzillaMiniWidgetDeploy> mapDownloadWidgetDeploys;
    private GodzillaWidgetConfig widgetConfig;

    private List<GodzillaMiniWidgetDeploy> listAllWidgetDeploys;
    private MiniAppFrameworkInfo frameworkInfo;

    /**
     * Plain concatenation with no separator, for example "app1" and "pages/index" give
     * "app1pages/index"; initMapDeploy, putWidgetDeploy and getWidgetDeploy all build keys this
     * way, so their lookups match.
     */
    private String getKey(String miniAppId, String pagePath) {
        return miniAppId + pagePath;
    }

    /**
     * Every deploy receives this widget's context, but deploys with an empty real page path stay
     * out of the map, so getWidgetDeploy cannot find them; for a repeated key, the later deploy in
     * the list replaces the earlier one.
     */
    private void initMapDeploy() {
        mapAllDeploys = new ConcurrentHashMap<>();
        for (GodzillaMiniWidgetDeploy deploy : listAllWidgetDeploys) {
            deploy.setContext(mContext);
            if (!TextUtils.isEmpty(deploy.getRealPagePath())) {
                String key = getKey(deploy.getMiniAppId(), deploy.getRealPagePath());
                mapAllDeploys.put(key, deploy);
            }
        }
    }

    /**
     * Empties the build-time list, so getWidgetSize then returns 0, and unregisters each
     * downloaded deploy by the same hashCode key that addDownloadWidgetDeploy used; mapAllDeploys
     * is left as it is.
     */
    private void release() {
        listAllWidgetDeploys.clear();
        if (mapDownloadWidgetDeploys != null) {
            for (Map.Entry<String, GodzillaMiniWidgetDeploy> entry : mapDownloadWidgetDeploys.entrySet()) {
                GodzillaMiniWidgetDeploy deploy = entry.getValue();
                if (deploy != null) {
                    //移除widget对应的信息，以便release资源
                    GZLMiniWidgetManager.getInstance().removeMiniWidget(deploy.hashCode());
                }
            }
            mapDownloadWidgetDeploys.clear();
        }
    }

    /**
     * Keyed by mini app id only, so a second deploy with the same id replaces the first in this
     * map, and the replaced one is removed from the manager. Each deploy is registered with the
     * manager under its hashCode, the same key release uses to remove it. The map is created even
     * when deploy is null.
     */
    public void addDownloadWidgetDeploy(GodzillaMiniWidgetDeploy deploy) {
        if (mapDownloadWidgetDeploys == null) {
            mapDownloadWidgetDeploys = new ConcurrentHashMap<>();
        }

        if (deploy != null) {
            GodzillaMiniWidgetDeploy previous = mapDownloadWidgetDeploys.put(deploy.getMiniAppId(), deploy);
            if (previous != null && previous != deploy) {
                GZLMiniWidgetManager.getInstance().removeMiniWidget(previous.hashCode());
            }
            GZLMiniWidgetManager.getInstance().addMiniWidgetAppInfo(deploy.hashCode(), deploy.getMiniAppInfo());
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in
     * getWidgetSize and getWidgetAppIds.
     */
    public List<GodzillaMiniWidgetDeploy> getAllWidgetDeploys() {
        if (listAllWidgetDeploys == null) {
            listAllWidgetDeploys = new ArrayList<>();
        }
        return listAllWidgetDeploys;
    }

    /**
     * mContext is null after onDestroy, so later callers get the application context from
     * GZLMiniAppUtil, and an error is logged.
     */
    public Context getContext() {
        Context context = mContext;
        if (context == null) {
            GZLLog.e("", "-------getContext() is Null---GodzillaMiniWidget---");
            context = GZLMiniAppUtil.getAppContext();
        }
        return context;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    @Nullable
    public GodzillaMiniWidgetDeploy getDownloadWidgetDeploy(String appId) {
        if (mapDownloadWidgetDeploys != null) {
            return mapDownloadWidgetDeploys.get(appId);
        }
        return null;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    /**
     * Looks only in the download map, so a deploy passed to the builder but never given to
     * addDownloadWidgetDeploy yields null.
     */
    public MiniAppInfo getMiniAppInfo(String miniAppId) {
        GodzillaMiniWidgetDeploy deploy = getDownloadWidgetDeploy(miniAppId);
        if (deploy != null) {
            return deploy.getMiniAppInfo();
        }
        return null;
    }

    public String getUserAgentString() {
        if (widgetView == null) {
            return "";
        }
        return widgetView.getUserAgentString();
    }

    /**
     * Returns {0, 0} before the view exists or when the view reports no size; otherwise it returns
     * the array that the view hands back.
     */
    @NonNull
    public int[] getViewSize() {
        if (widgetView == null || widgetView.getViewSize() == null) {
            return new int[]{0, 0};
        }

        return widgetView.getViewSize();
    }

    /**
     * Builds a new list each call, with one id per deploy in list order; repeated ids are kept.
     */
    @NonNull
    public List<String> getWidgetAppIds() {
        if (listAllWidgetDeploys == null) {
            return new ArrayList<>();
        }
        List<String> ids = new ArrayList<>();
        for (GodzillaMiniWidgetDeploy deploy : listAllWidgetDeploys) {
            ids.add(deploy.getMiniAppId());
        }
        return ids;
    }

    /**
     * Creates the view with a null MiniAppInfo if none exists yet; a later
     * getWidgetView(MiniAppInfo) then reuses that view and ignores its argument.
     */
    @Override
    public View getWidgetView() {
        return getTruthWidget().getWidgetView();
    }

    @Nullable
    public IGZLMiniWidgetCallback getWidgetCallback() {
        return mWidgetCallback;
    }

    /**
     * Supplies a default config when the builder was given none.
     */
    public GodzillaWidgetConfig getWidgetConfig() {
        if (widgetConfig == null) {
            widgetConfig = new GodzillaWidgetConfig();
        }
        return widgetConfig;
    }

    public GodzillaMiniWidgetDeploy getWidgetDeploy(String miniAppId, String pagePath) {
        String key = getKey(miniAppId, pagePath);
        if (mapAllDeploys != null) {
            return mapAllDeploys.get(key);
        }
        return null;
    }

    public int getWidgetDisplayMode() {
        return displayMode;
    }

    public int getWidgetParentLayoutType() {
        return widgetParentLayoutType;
    }

    @Override
    public int getWidgetSize() {
        if (listAllWidgetDeploys == null) return 0;
        return listAllWidgetDeploys.size();
    }

    /**
     * Hides the placeholder first and then, only when all is ready, saves the cache image;
     * saveCacheImage goes through getWidgetView, which creates the view if it is missing.
     */
    public void hidePlaceholder() {
        if (widgetView != null) {
            widgetView.clearAnimation();
            widgetView.hidePlaceholderImage();
        }

        if (isAllReady) {
            saveCacheImage();
        }
    }

    public boolean isAllReady() {
        return isAllReady;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (widgetView == null) return;
        widgetView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Context is cleared before release, so anything that calls getContext during or after
     * teardown gets the application context.
     */
    @Override
    public void onDestroy() {
        if (isOneLoad && widgetView != null) {
            widgetView.onDestroy();
        }
        mContext = null;
        release();
    }

    @Override
    public void onPause() {
        if (isOneLoad && widgetView != null) {
            widgetView.onPause();
        }
    }

    @Override
    public void onRefresh() {
        if (isOneLoad && widgetView != null) {
            widgetView.onRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (widgetView == null) return;
        widgetView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (isOneLoad && widgetView != null) {
            widgetView.onResume();
        }
    }

    /**
     * The first deploy stored for a key wins. Unlike initMapDeploy, it neither sets the context
     * nor skips an empty page path.
     */
    public void putWidgetDeploy(GodzillaMiniWidgetDeploy deploy) {
        String key = getKey(deploy.getMiniAppId(), deploy.getRealPagePath());
        if (mapAllDeploys != null && mapAllDeploys.get(key) == null) {
            mapAllDeploys.put(key, deploy);
        }
    }

    public void saveCacheImage() {
        LoadCache.saveCacheImage(this, getWidgetView());
    }

    /**
     * The flag is set before hidePlaceholder runs, so that call also saves the cache image;
     * preloadDOMJS runs for both true and false.
     */
    public void setAllReady(boolean allReady) {
        isAllReady = allReady;
        if (allReady) {
            hidePlaceholder();
        }
        widgetView.preloadDOMJS();
    }

    /**
     * The first non-null value is kept and later calls are ignored; passing null while nothing is
     * set leaves the field null.
     */
    public void setFrameworkInfo(@Nullable MiniAppFrameworkInfo frameworkInfo) {
        if (this.frameworkInfo != null) {
            return;
        }
        this.frameworkInfo = frameworkInfo;
    }

    public void setOneLoad(boolean oneLoad) {
        isOneLoad = oneLoad;
    }

    /**
     * Only one view exists per widget, and miniApp is used only by the call that creates it.
     */
    private MiniWidgetMainView getTruthWidget(@Nullable MiniAppInfo miniApp) {
        if (widgetView == null) {
            widgetView = new MiniWidgetMainView(this, miniApp);
        }
        return widgetView;
    }

    public View getWidgetView(MiniAppInfo miniApp) {
        return getTruthWidget(miniApp).getWidgetView();
    }

    public MiniWidgetMainView getTruthWidget() {
        return getTruthWidget(null);
    }

    /**
     * The environment is initialised with the builder's context before anything else. The
     * builder's list object itself is adopted, so two widgets built from one Builder share a
     * deploy list, and the map is then built from it.
     */
    public GodzillaMiniWidget(GodzillaMiniWidget.Builder builder) {
        GZLConstantEnv.getInstance().initEnv(builder.context);
        this.mContext = builder.context;
        this.widgetConfig = builder.widgetConfig;
        this.listAllWidgetDeploys = builder.listWidgetDeploys;
        this.displayMode = builder.widgetDisplayMode();
        this.mWidgetCallback = builder.mWidgetCallback;
        this.customWidth = builder.customWidth;
        this.customHeight = builder.customHeight;
        this.widgetParentLayoutType = builder.widgetParentLayoutType;
        initMapDeploy();
    }

    /**
     * Collects the context, deploys and display settings; every setter returns the builder, and
     * only build reads the values.
     */
    public static final class Builder {
        private final Context context;
        private final List<GodzillaMiniWidgetDeploy> listWidgetDeploys;
        private GodzillaWidgetConfig widgetConfig;
        private int widgetDisplayMode = 1;
        @Nullable
        private IGZLMiniWidgetCallback mWidgetCallback;
        @Px
        private int customWidth = 0;
        @Px
        private int customHeight = 0;
        private int widgetParentLayoutType = 0;

        public Builder(Context context) {
            this.context = context;
            this.listWidgetDeploys = new ArrayList<>();
        }

        /**
         * The inner callback reads mWidgetCallback when a removal fires, not when the widget is
         * added, so setWidgetCallback works whether it is called before or after addWidget; a null
         * deploy is ignored.
         */
        public GodzillaMiniWidget.Builder addWidget(GodzillaMiniWidgetDeploy deploy) {
            if (deploy != null) {
                deploy.setInnerWidgetCallback(widgetId -> {
                    if (mWidgetCallback != null) {
                        mWidgetCallback.onRemove(widgetId);
                    }
                });

                listWidgetDeploys.add(deploy);
            }
            return this;
        }

        /**
         * A null or empty list is ignored; every element gets the same removal callback before the
         * whole list is appended.
         */
        public GodzillaMiniWidget.Builder addWidget(List<GodzillaMiniWidgetDeploy> deploys) {
            if (deploys != null && !deploys.isEmpty()) {
                for (GodzillaMiniWidgetDeploy deploy : deploys) {
                    deploy.setInnerWidgetCallback(widgetId -> {
                        if (mWidgetCallback != null) {
                            mWidgetCallback.onRemove(widgetId);
                        }
                    });
                }
                listWidgetDeploys.addAll(deploys);
            }
            return this;
        }

        public Builder addWidgetConfig(GodzillaWidgetConfig config) {
            this.widgetConfig = config;
            return this;
        }

        public GodzillaMiniWidget build() {
            return new GodzillaMiniWidget(this);
        }

        public Builder setCustomHeight(@Px int customHeight) {
            this.customHeight = customHeight;
            return this;
        }

        public Builder setCustomWidth(@Px int customWidth) {
            this.customWidth = customWidth;
            return this;
        }

        public Builder setWidgetCallback(IGZLMiniWidgetCallback callback) {
            this.mWidgetCallback = callback;
            return this;
        }

        public GodzillaMiniWidget.Builder setWidgetDisplayMode(int widgetDisplayMode) {
            this.widgetDisplayMode = widgetDisplayMode;
            return this;
        }

        public Builder setWidgetParentLayoutType(int widgetParentLayoutType) {
            this.widgetParentLayoutType = widgetParentLayoutType;
            return this;
        }

        public int widgetDisplayMode() {
            return widgetDisplayMode;
        }
    }
    /**
     * Resolves the deploy through mapAllDeploys, so an unknown id and path pair ends in no
     * callback at all.
     */
    public void callbackError(String miniAppId, String pagePath, GodzillaMiniWidgetError.WidgetErrorType errorType, String message, Map<String, Object> extraInfo){
        GodzillaMiniWidgetDeploy deploy = getWidgetDeploy(miniAppId,pagePath);
        callbackError(deploy,errorType,message,extraInfo);
    }

    /**
     * Nothing happens when the deploy is null or has no error callback; otherwise each call builds
     * a new error carrying only the message and the type.
     */
    public void callbackError(GodzillaMiniWidgetDeploy deploy, GodzillaMiniWidgetError.WidgetErrorType errorType, String message, Map<String, Object> extraInfo){
        if (deploy != null) {
            IGodzillaMiniWidgetErrorCallback errorCallback = deploy.getErrorCallback();
            if (errorCallback != null) {
                GodzillaMiniWidgetError error = new GodzillaMiniWidgetError();
                error.setMessage(message);
                error.setErrorType(errorType);
                errorCallback.onWidgetError(error);
            }
        }
    }
}
