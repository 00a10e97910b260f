/*
 * Serves the container's plugin-facing calls by looking up the running MiniApp for a mini app id
 * and extra id through GZLMiniAppManager, then reading or changing that instance. Launch and enter
 * options are built from the instance's extra Bundle. They hold referrer info from the parent mini
 * app and its JSON extra data, the page path, and a query map. That map merges the path's query
 * string with the bundle's own entries, dropping noNeedParams keys and flattening tilingParams
 * keys. Board title, icon and icon-visibility changes are stored on the instance and then
 * broadcast on ThingLiveBus. Sync methods report a missing instance by returning a map holding
 * TUNIPluginError.MINIAPP_ID_ERROR under a fixed key instead of throwing.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @brief description：小程序插件对外的接口
 * 1、小程序容器对外提供的接口
 */
@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService")
public class MiniAppPluginServiceImpl extends AbsMiniAppPluginService {
    public static final String TAG = "MiniAppPluginServiceImpl";

    /**
     * 来源小程序传过来的额外数据
     */
    public static final String MINI_APP_EXTRA_DATA = "localCustomExtraData";

    /**
     * 此集合中的key不放入query参数中
     */
    private final Set<String> noNeedParams = new HashSet<String>() {
        {
            // The filter applies only to top-level keys of the extra bundle; nested Bundles are
            // converted with no filter, so these names survive there.
            add("langFilePath");
            add("miniAppId");
            add("miniAppVersion");
            add("miniapp_pre_token");
            add("routeName");
            add("path");
            add("url");
            add("uniqueCode");
            add("devType");
            add("timestamp");
            add("specificId");
            add("restartMiniApp");
            add("miniAppTransition");
        }
    };

    /**
     * Values under these keys are not kept under their own name: a Bundle or a JSON object string
     * is unpacked so its inner entries become top-level query keys, and the noNeedParams filter is
     * not applied to those entries.
     */
    private final Set<String> tilingParams = new HashSet<String>() {
        {
            add("mini_app_bundle");
            add(MINI_APP_EXTRA_DATA);
        }
    };

    /**
     * Resolves the instance from the context's env id and extra id; without one, the callback gets
     * MINIAPP_ID_ERROR and nothing is closed. The callback may be null here.
     */
    private void exitMiniApp(@NonNull TUNIContext tuniContext, @Nullable final Map<String, Object> options,
                             IGZLSuccessFailCallback<TUNIPluginError> callback) {
        String miniAppId = tuniContext.getExtraEnv().getEnvId();
        String extraId = GZLMiniAppUtil.getMiniAppExtraId(tuniContext);
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        if (miniApp == null) {
            if (callback != null) {
                callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
            }
            return;
        }
        // Stack exit and the close animation are posted to the UI thread, while success is
        // reported right after posting, so the callback can fire before the pages have actually
        // closed.
        ThreadEnv.ui().execute(() -> {
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniApp(options);
            PageAnimUtil.INSTANCE.closeMiniApp(miniApp.getCurrentActivity(), miniApp.getDevType(), miniApp.getOpenMiniAppByNTMAni());
        });
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public Map<String, Object> getPermissionConfig() {
        // No permission config is supplied; callers receive null.
        return null;
    }

    @Override
    public void onPluginExit() {

    }

    /**
     * Offers the context to each registered pop-widget exit callback; one that returns true is
     * treated as handled and unregistered, one returning false stays registered for later calls.
     */
    @Override
    public void exitMiniWidget(TUNIContext context) {
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> popWidgetExitCbList = GZLMiniAppManager.getInstance().getPopWidgetExitCbList();
        if (popWidgetExitCbList == null || popWidgetExitCbList.size() == 0) {
            return;
        }
        // Handled callbacks are collected and removed after the loop so the shared list is not
        // modified while it is being iterated.
        List<IGZLResultHandleCallback<TUNIContext, Boolean>> removedCallbackList = new ArrayList<>();
        for (IGZLResultHandleCallback<TUNIContext, Boolean> callback : popWidgetExitCbList) {
            boolean result = callback.callback(context);
            if (result) {
                removedCallbackList.add(callback);
            }
        }
        popWidgetExitCbList.removeAll(removedCallbackList);
    }

    @Override
    public Map<String, Object> getEnterOptionsSync(@NonNull String miniAppId, @Nullable String extraId) {
        // Enter options are the same map as launch options, rebuilt on each call.
        Map<String, Object> launchOptionsParams = getLaunchOptionsSync(miniAppId, extraId);
        GZLLog.i("launch step", "launchOptionsParams=" + launchOptionsParams);
        return launchOptionsParams;
    }

    /**
     * For example, with parent mini app P and an extra bundle holding path 'pages/a?id=5',
     * localCustomExtraData '{"k":1}' and color 'red', the result is referrerInfo {appId: P,
     * extraData: {k: 1}}, a path taken from the page part of 'pages/a?id=5', and query {id: '5',
     * k: 1, color: 'red'}; 'path' itself stays out of query because it is in noNeedParams.
     */
    @Override
    public Map<String, Object> getLaunchOptionsSync(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        //插件的小程序实例为空时，返回错误码
        Map<String, Object> results = new HashMap<>();
        // The error entry is the only key in the map, so callers detect failure by this key rather
        // than by a null result.
        if (miniObj == null) {
            results.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return results;
        }
        Bundle extraData = miniObj.getExtraBundle();
        if (extraData == null) {
            // A missing bundle is replaced with an empty one, so the reads below fall back to
            // their defaults and the query holds only path parameters plus the channel id, if any.
            extraData = new Bundle();
        }
        Map<String, Object> referrerInfoMap = new HashMap<>();
        String parentAppId = miniObj.getRelationInfo().parentMiniAppId;
        //是否存在父小程序
        if (!TextUtils.isEmpty(parentAppId)) {
            //来源小程序
            referrerInfoMap.put("appId", parentAppId);
            //来源小程序传过来的数据
            String parentAppExtraData = extraData.getString(MINI_APP_EXTRA_DATA, "");
            // Malformed extra data is logged and dropped while referrerInfo still carries appId;
            // with no parent, referrerInfo is an empty map rather than absent.
            if (!TextUtils.isEmpty(parentAppExtraData)) {
                //应为JSON对象
                try {
                    referrerInfoMap.put("extraData",
                            JSON.parseObject(parentAppExtraData));
                } catch (JSONException jsonException) {
                    GZLLog.e(TAG, jsonException.getMessage());
                }
            }
        }
        //来源信息
        results.put("referrerInfo", referrerInfoMap);
        //字符串格式，打开小程序页面的路径
        String path = extraData.getString("path", "");
        if (!TextUtils.isEmpty(path)) {
            // A path with a query string is cut to its page part by getRealPagePath, falling back
            // to the config's entry page when that comes back empty; a plain path passes through,
            // and an empty path adds no 'path' key at all.
            if (path.contains("?")) {
                String realPath = GZLMiniAppUtil.getRealPagePath(path);
                results.put("path", TextUtils.isEmpty(realPath) ? miniObj.getConfig().getEntryPagePath() : realPath);
            } else {
                results.put("path", path);
            }
        }
        //打开路径携带的参数
        if (!TextUtils.isEmpty(miniObj.getChannelId())) {
            // The channel id goes into the bundle under a key not in noNeedParams, so it reaches
            // the query map below.
            extraData.putString("aiPtChannel", miniObj.getChannelId());
        }
        // The full path, query string included, is parsed here, not the trimmed page path.
        Map<String, Object> pathParams = parsePathParams(path, extraData);
        results.put("query", pathParams);
        GZLLog.i("launch step", "launchOptionsParams=" + results);
        return results;
    }

    /**
     * Path query parameters go in first and bundle entries are merged over them, so a bundle key
     * overrides a same-named query parameter: path 'p?id=1' with bundle id '2' yields id '2'. For
     * a repeated query key only the first value is kept, since getQueryParameter returns just that
     * one.
     */
    private Map<String, Object> parsePathParams(String path, Bundle extras) {
        Uri uri = Uri.parse(path);
        Map<String, Object> pathParams = new HashMap<>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String key : queryParameterNames) {
                pathParams.put(key, uri.getQueryParameter(key));
            }
        }
        Map<String, Object> extraParams = parseBundleToMap(extras, noNeedParams);
        if (extraParams.size() > 0) {
            pathParams.putAll(extraParams);
        }
        return pathParams;
    }

    /**
     * Converts a Bundle to a map, recursing into nested Bundles with a null filter, so
     * noNeedGetParams applies only at the top level while tilingParams is checked at every level.
     * A null or empty bundle gives an empty map.
     */
    private Map<String, Object> parseBundleToMap(Bundle extras,
                                                 Set<String> noNeedGetParams) {
        Map<String, Object> extraContext = new HashMap<>();
        if (extras == null) {
            return extraContext;
        }
        Set<String> keys = extras.keySet();
        if (keys == null || keys.isEmpty()) {
            return extraContext;
        }
        for (String key : keys) {
            //需要平铺的key，将其内容展开放入结果中
            if (tilingParams.contains(key)) {
                Object object = extras.get(key);
                // A tiled Bundle's entries are copied as raw values; Bundles nested inside it are
                // not converted to maps.
                if (object instanceof Bundle) {
                    Bundle bundle = (Bundle) object;
                    Set<String> keySet = bundle.keySet();
                    for (String key1 : keySet) {
                        extraContext.put(key1, bundle.get(key1));
                    }
                } else if (object instanceof String) {
                    // MINI_APP_EXTRA_DATA携带的值可能是JSON格式字符串
                    try {
                        // A string that is not a JSON object is logged and skipped, and a null
                        // parse result adds nothing; tiled values of any other type are dropped.
                        JSONObject jsonObject = JSON.parseObject((String) object);
                        if (jsonObject != null) {
                            Set<String> keySet = jsonObject.keySet();
                            for (String key1 : keySet) {
                                extraContext.put(key1, jsonObject.get(key1));
                            }
                        }
                    } catch (JSONException jsonException) {
                        GZLLog.e(TAG, jsonException.getMessage());
                    }
                }
            } else {
                //若key存在集合noNeedGetParams中，则不需要
                if (noNeedGetParams != null && noNeedGetParams.contains(key)) {
                    continue;
                }
                Object object = extras.get(key);
                if (object instanceof Bundle) {
                    Bundle bundle = (Bundle) object;
                    // A nested Bundle becomes a nested map under its own key instead of being
                    // flattened.
                    Map<String, Object> tempContext = parseBundleToMap(bundle, null);
                    extraContext.put(key, tempContext);
                } else {
                    extraContext.put(key, extras.get(key));
                }
            }
        }
        return extraContext;
    }

    /**
     * Fragment type 1 selects the rect with the flag false; every other type selects it with true,
     * as does a null context, which falls back to the application context.
     */
    @Override
    public CapsuleButtonRect getMenuButtonBoundingClientRectSync(TUNIContext context) {
        if (context != null) {
            Activity activity = context.getActivity();
            String miniAppId = context.getExtraEnv().getEnvId();
            int fragmentType = GZLMiniAppUtil.getMiniAppFragmentType(activity, miniAppId);
            if (fragmentType == 1) {
                return GZLConstantEnv.getInstance().getCapsuleButtonRect(context.getContext(), false);
            }
            return GZLConstantEnv.getInstance().getCapsuleButtonRect(context.getContext(), true);
        }
        return GZLConstantEnv.getInstance().getCapsuleButtonRect(GZLMiniAppUtil.getApplication(), true);
    }

    @Override
    public Map<String, Object> hideBoardTitleIconSync(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        //插件的小程序实例为空时，返回错误码
        Map<String, Object> results = new HashMap<String, Object>();
        if (miniObj == null) {
            results.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return results;
        }
        // The flag is stored on the instance before the broadcast; the event carries only the
        // flag, not the mini app id.
        miniObj.setHideBoardTitleIcon(true);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(true));
        return results;
    }

    @Override
    public Map<String, Object> showBoardTitleIconSync(@NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        //插件的小程序实例为空时，返回错误码
        Map<String, Object> results = new HashMap<String, Object>();
        if (miniObj == null) {
            results.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return results;
        }
        // Same steps as hideBoardTitleIconSync with the flag cleared.
        miniObj.setHideBoardTitleIcon(false);
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(false));
        return results;
    }

    /**
     * Callback form of setBoardTitleSync: stores the title, broadcasts it, then reports success,
     * or reports MINIAPP_ID_ERROR when no instance matches. Unlike exitMiniApp, this calls the
     * callback unconditionally, so callers must pass one.
     */
    @Override
    public void setBoardTitle(@NonNull String title, @NonNull String miniAppId, @Nullable String extraId, IGZLSuccessFailCallback<TUNIPluginError> callback) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        if (miniObj != null) {
            miniObj.setBoardTitle(title);
            ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().send(new BoardEventModel(title));
            callback.onSuccess(null);
        } else {
            callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
        }
    }

    @Override
    public Map<String, Object> setBoardTitleSync(@NonNull String title, @NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> results = new HashMap<String, Object>();
        if (miniObj == null) {
            results.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return results;
        }
        miniObj.setBoardTitle(title);
        ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().send(new BoardEventModel(title));
        return results;
    }

    @Override
    public Map<String, Object> setBoardIconSync(@NonNull String icon, @NonNull String miniAppId, @Nullable String extraId) {
        MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        Map<String, Object> results = new HashMap<>();
        if (miniObj == null) {
            results.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return results;
        }
        miniObj.setBoardIcon(icon);
        // As with the title, the event carries only the icon value.
        ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().send(new BoardEventIconModel(icon));
        return results;
    }

    @Override
    public void exitMiniProgram(@NonNull TUNIContext context, IGZLSuccessFailCallback<TUNIPluginError> callback) {
        // Closes with no options; navigateBackMiniApp takes the same path but passes its options
        // on to the stack exit.
        exitMiniApp(context, null, callback);
    }

    @Override
    public void navigateBackMiniApp(@NonNull TUNIContext tuniContext, @Nullable final Map<String, Object> options, IGZLSuccessFailCallback<TUNIPluginError> callback) {
        exitMiniApp(tuniContext, options, callback);
    }

    /**
     * Only a MiniAppContext yields an account; any other context gives null. Without an instance,
     * the bean carries just the app id.
     */
    @Override
    @Nullable
    public MiniAppAccountBean getMiniAppAccount(@NonNull TUNIContext tuniContext) {
        if (tuniContext instanceof MiniAppContext) {
            MiniAppAccountBean miniAppAccountBean = new MiniAppAccountBean();
            miniAppAccountBean.setAppId(tuniContext.getAppId());
            MiniApp miniAppObj = ((MiniAppContext) tuniContext).getMiniObj();
            if (miniAppObj != null) {
                miniAppAccountBean.setVersion(miniAppObj.getMiniAppVersion());
                // Missing mini app info counts as version type 0.
                int miniAppVersionType = miniAppObj.getMiniAppInfo() == null ? 0 : GZLMiniAppUtil.getMiniAppVersionType(miniAppObj.getMiniAppInfo());

                int value = 0;
                // Version types 1 and 100 both map to envVersion 1, type 2 maps to 2, and every
                // other type maps to 0; for example, type 100 gives 1 and type 3 gives 0.
                switch (miniAppVersionType) {
                    case 1:
                    case 100:
                        value = 1;
                        break;
                    case 2:
                        value = 2;
                        break;
                    default:
                        value = 0;
                        break;
                }
                miniAppAccountBean.setEnvVersion(value);
                miniAppAccountBean.setMiniAppIcon(miniAppObj.getMiniAppIcon());
                miniAppAccountBean.setMiniAppName(miniAppObj.getMiniAppName());
            }
            return miniAppAccountBean;
        }
        return null;
    }
}
