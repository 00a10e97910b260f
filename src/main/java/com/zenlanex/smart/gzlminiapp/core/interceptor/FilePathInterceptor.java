package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class FilePathInterceptor extends BaseInterceptor {
    /**
     * Sandbox directories of the current mini app. Only updateField sets them, and an empty id
     * leaves them unchanged.
     */
    private String rootDir;
    private String tempDir;
    private String userDataDir;
    private String cacheDir;

    public FilePathInterceptor(String miniAppId) {
        updateField(miniAppId);
    }

    private void updateField(String miniAppId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            rootDir = GZLSandboxMiniApp.getInstance().getUserPathRoot(miniAppId);
            tempDir = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId);
            userDataDir = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId);
            cacheDir = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId);
        }
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {
        // Outbound direction: protocol prefixes in the request params become real sandbox paths
        // before later links see them.
        if (GZLFileUtils.isContainsFileFlag(interceptorInfo.params, "thingfile://")) {
            String params = interceptorInfo.params;
            // File manager calls are checked for path traversal first. A rejected call is failed
            // through the callback, tracked, and consumed, so no later link runs.
            if (TextUtils.equals(interceptorInfo.module, "TUNIFileManager") && !TextUtils.isEmpty(params) && !GZLFileUtils.checkPathTravel(params)) {
                callbackFailResult(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                TrackUtil.eventPathThroughIllegal(interceptorInfo.miniAppId, params);
                return DealAction.CONSUMED;
            }
            if (params.contains("thingfile://tmp")) {
                params = params.replaceAll("thingfile://tmp", tempDir);
            }
            if (params.contains("thingfile://usr")) {
                params = params.replaceAll("thingfile://usr", userDataDir);
            }
            if (params.contains("thingfile://store")) {
                params = params.replaceAll("thingfile://store", cacheDir);
            }

            interceptorInfo.params = params;
        }
        return DealAction.NEXT;
    }

    @Override
    public void onInterceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        // Async twin of onInterceptApi with the same checks and rewrites. The outcome goes through
        // interceptorCallback: onConsumed for a rejected path, onNext otherwise.
        if (GZLFileUtils.isContainsFileFlag(interceptorInfo.params, "thingfile://")) {
            String params = interceptorInfo.params;
            if (TextUtils.equals(interceptorInfo.module, "TUNIFileManager") && !TextUtils.isEmpty(params) && !GZLFileUtils.checkPathTravel(params)) {
                callbackFailResult(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                TrackUtil.eventPathThroughIllegal(interceptorInfo.miniAppId, params);
                interceptorCallback.onConsumed();
                return;
            }
            if (params.contains("thingfile://tmp")) {
                params = params.replaceAll("thingfile://tmp", tempDir);
            }
            if (params.contains("thingfile://usr")) {
                params = params.replaceAll("thingfile://usr", userDataDir);
            }
            if (params.contains("thingfile://store")) {
                params = params.replaceAll("thingfile://store", cacheDir);
            }

            interceptorInfo.params = params;
        }
        interceptorCallback.onNext();
    }

    @Override
    public String onInterceptResult(@NonNull InterceptorInfo interceptorInfo) {
        // An empty result becomes null instead of passing through unchanged.
        if (TextUtils.isEmpty(interceptorInfo.result)) return null;
        String result = interceptorInfo.result;
        //结果中包含沙盒真实路径的情况,将路径转换回协议字符串thingfile://xxxx
        if (GZLFileUtils.isContainsFileFlag(result, rootDir)) {
            if (result.contains(tempDir)) {
                result = result.replaceAll(tempDir, "thingfile://tmp");
            }
            if (result.contains(userDataDir)) {
                result = result.replaceAll(userDataDir, "thingfile://usr");
            }
            if (result.contains(cacheDir)) {
                result = result.replaceAll(cacheDir, "thingfile://store");
            }
        }
        // Also stored, so that the following link in interceptResult reads the rewritten text.
        interceptorInfo.result = result;
        return result;
    }

    @Override
    public void updateMiniAppInfo(@Nullable MiniAppInfo miniAppInfo) {
        // A null info is ignored; a new id recomputes all four directories.
        if (miniAppInfo != null) updateField(miniAppInfo.getMiniProgramId());
    }


}
