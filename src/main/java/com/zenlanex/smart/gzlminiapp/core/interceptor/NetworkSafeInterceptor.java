/*
 * Checks mini-app network requests, file uploads and downloads, and API-gateway calls against
 * allow-lists before they reach their handlers. onInterceptApi and onInterceptApiAsync route on
 * the "module.method" key to one checker and pass it the list that fits the call. The synchronous
 * checkers return NEXT or CONSUMED, and the asynchronous ones report the same outcome through
 * onNext or onConsumed. Lists come from the AuthControl of miniAppInfo while mMiniApp is null, and
 * from GZLFunctionalUtilsKt helpers over mMiniApp once one is set, so notifyUpdate switches the
 * source. A rejected call fails the caller's callback with a TUNIPluginError, and an unconfigured
 * entry also records a tracking event.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NetworkSafeInterceptor extends BaseInterceptor {
    /**
     * Each constant is a full "module.method" key, compared against the string the intercept
     * methods build from interceptorInfo.
     */
    private static final String TY_REQUEST = "TUNINetworkManager.request";
    private static final String TY_AUTH_API_HIGHWAY = "TUNIMiniHighwayManager.apiRequestByHighway";
    private static final String TY_AUTH_API_ATOP = "TUNIAPIRequestManager.apiRequestByAtop";
    private static final String TY_UPLOAD_FILE = "TUNIUploadFileManager.uploadFile";
    private static final String TY_DOWNLOAD_FILE = "TUNIDownloadFileManager.downloadFile";
    private MiniAppInfo miniAppInfo;
    /**
     * Neither constructor leaves this null, and updateMiniAppInfo only ever replaces it with a
     * non-null value, so the switch calls its getters directly.
     */
    private AuthControl authControl;
    private boolean isWidget = true;
    /**
     * When this is non-null, the allow-lists are read from this app instead of authControl;
     * notifyUpdate replaces it.
     */
    private MiniApp mMiniApp;

    public NetworkSafeInterceptor(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        this.authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        // A missing AuthControl is replaced by an empty default, so later list lookups still have
        // an object to call.
        if (authControl == null) {
            authControl = new AuthControl();
            GZLLog.w("NetworkSafeInterceptor", "---AuthControl is null ---");
        }
    }

    public NetworkSafeInterceptor(@Nullable MiniApp miniApp) {
        isWidget = false;
        mMiniApp = miniApp;
        // Unlike the other constructor, this one falls back to a fresh MiniAppInfo, so miniAppInfo
        // is non-null from the start.
        this.miniAppInfo = miniApp != null && miniApp.getMiniAppInfo() != null ? miniApp.getMiniAppInfo() : new MiniAppInfo();
        authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControl == null) {
            authControl = new AuthControl();
            GZLLog.e("NetworkSafeInterceptor", "---AuthControl is null ---");
        }
    }

    @Override
    public BaseInterceptor.DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {
        // IDE debug sessions for this program id skip every check and let the call through.
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppInfo.getMiniProgramId())) {
            return BaseInterceptor.DealAction.NEXT;
        }
        // For example, module "TUNINetworkManager" with method "request" gives
        // "TUNINetworkManager.request", which matches TY_REQUEST; any other key passes on
        // untouched.
        switch (interceptorInfo.module + "." + interceptorInfo.method) {
            case TY_REQUEST:
                // With true, the host of the "url" param is checked against a domain list; with
                // false (the ATOP case below), the "api" param is checked against the API list.
                return check(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalRequestDomainNameList() : GZLFunctionalUtilsKt.getLegalRequestDomainNameList(mMiniApp), callback);
            case TY_AUTH_API_ATOP:
                return check(interceptorInfo.params, false, mMiniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getAuthApiList(mMiniApp), callback);
            case TY_AUTH_API_HIGHWAY:
                // Highway calls use their own matcher, which also accepts prefix matches, instead
                // of the shared whitelist check.
                return checkHighway(interceptorInfo.params, mMiniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getAuthApiList(mMiniApp), callback);
            case TY_UPLOAD_FILE:
                return check(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalUploadFileDomainNameList() : GZLFunctionalUtilsKt.getLegalUploadFileDomainNameList(mMiniApp), callback);
            case TY_DOWNLOAD_FILE:
                return check(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalDownloadFileDomainNameList() : GZLFunctionalUtilsKt.getLegalDownloadFileDomainNameList(mMiniApp), callback);
            default:
                return BaseInterceptor.DealAction.NEXT;
        }
    }

    @Override
    public void onInterceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        // Same IDE debug bypass as the synchronous path, signalled through onNext instead of a
        // return value.
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppInfo.getMiniProgramId())) {
            interceptorCallback.onNext();
            return;
        }
        // Mirrors onInterceptApi case by case; the chosen checker reports its decision through
        // interceptorCallback.
        switch (interceptorInfo.module + "." + interceptorInfo.method) {
            case TY_REQUEST:
                checkAsync(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalRequestDomainNameList() : GZLFunctionalUtilsKt.getLegalRequestDomainNameList(mMiniApp), callback, interceptorCallback);
                break;
            case TY_AUTH_API_ATOP:
                checkAsync(interceptorInfo.params, false, mMiniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getAuthApiList(mMiniApp), callback, interceptorCallback);
                break;
            case TY_AUTH_API_HIGHWAY:
                checkHighwayAsync(interceptorInfo.params, mMiniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getAuthApiList(mMiniApp), callback, interceptorCallback);
                break;
            case TY_UPLOAD_FILE:
                checkAsync(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalUploadFileDomainNameList() : GZLFunctionalUtilsKt.getLegalUploadFileDomainNameList(mMiniApp), callback, interceptorCallback);
                break;
            case TY_DOWNLOAD_FILE:
                checkAsync(interceptorInfo.params, true, mMiniApp == null ? authControl.getLegalDownloadFileDomainNameList() : GZLFunctionalUtilsKt.getLegalDownloadFileDomainNameList(mMiniApp), callback, interceptorCallback);
                break;
            default:
                interceptorCallback.onNext();
                break;
        }
    }

    @Override
    public String onInterceptResult(@NonNull @NotNull InterceptorInfo interceptorInfo) {
        // The result is returned unchanged, because this interceptor acts only before the call.
        return interceptorInfo.result;
    }

    @Override
    public void updateMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        // A new info without an AuthControl keeps the previous authControl, so the list getters
        // still have a target.
        AuthControl authControlVO = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControlVO != null) {
            authControl = authControlVO;
        }
    }

    @Override
    public void notifyUpdate(MiniApp miniApp) {
        // A non-null app makes the intercept methods read lists from it; null sends them back to
        // authControl.
        mMiniApp = miniApp;
    }

    private BaseInterceptor.DealAction checkHighway(String jsonParams, List<String> list, @Nullable IGZLSuccessFailCallback<String> callback) {
        String api = getApiPathByParam(jsonParams);
        // an empty api path passes; otherwise an exact match or a prefix match is required
        boolean isPermit = false;
        // A null or empty list rejects every call, even one with an empty api path. With list
        // ["/a"], api "/a/b" has no exact match, but startsWith sets matchRule, so it is
        // permitted; api "/b" is rejected.
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(api)) {
                boolean matchRule = false;
                for (String apiPath : list) {
                    // An exact match ends the scan at once, while a prefix hit only records
                    // matchRule and keeps scanning.
                    if (TextUtils.equals(apiPath, api)) {
                        isPermit = true;
                        break;
                    }

                    if (api.startsWith(apiPath)) {
                        matchRule = true;
                    }
                }

                if (!isPermit) {
                    isPermit = matchRule;
                }
            } else {
                isPermit = true;
            }
        }
        if (!isPermit) {
            callbackFailResult(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.eventNetworkApiPathIllegal(miniAppInfo, api);
            return BaseInterceptor.DealAction.CONSUMED;
        }
        return BaseInterceptor.DealAction.NEXT;
    }

    private void checkHighwayAsync(String jsonParams, List<String> list, @Nullable IGZLSuccessFailCallback<String> callback, InterceptorCallback interceptorCallback) {
        // Same matching rules as checkHighway; the outcome goes to interceptorCallback instead of
        // being returned.
        String api = getApiPathByParam(jsonParams);
        boolean isPermit = false;
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(api)) {
                boolean matchRule = false;
                for (String apiPath : list) {
                    if (TextUtils.equals(apiPath, api)) {
                        isPermit = true;
                        break;
                    }

                    if (api.startsWith(apiPath)) {
                        matchRule = true;
                    }
                }

                if (!isPermit) {
                    isPermit = matchRule;
                }
            } else {
                isPermit = true;
            }
        }
        if (!isPermit) {
            callbackFailResult(callback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.eventNetworkApiPathIllegal(miniAppInfo, api);
            interceptorCallback.onConsumed();
            return;
        }
        interceptorCallback.onNext();
    }

    private BaseInterceptor.DealAction check(String jsonParams, boolean isDomain, List<String> list, @Nullable IGZLSuccessFailCallback<String> callback) {
        // Without app info there is nothing to check against, so the call passes on.
        if (miniAppInfo == null) {
            return BaseInterceptor.DealAction.NEXT;
        }
        String domainOrApiPath = isDomain ? getDomainByParam(jsonParams) : getApiPathByParam(jsonParams);
        // A value outside the whitelist fails with the domain or API "unconfigured" error, chosen
        // by isDomain, and is tracked.
        if (DomainCheckUtils.isWhiteListMatched(list, domainOrApiPath)) {
            if (isDomain) {
                // A whitelisted domain is checked again by checkDomainAndReport with the program
                // id and version code; a type classed as black fails with MINIAPP_INVALID_DOMAIN.
                // API paths skip this second step.
                int type = DomainCheckUtils.checkDomainAndReport(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), domainOrApiPath, 0);
                if (DomainCheckUtils.isBlackType(type)) {
                    callbackFailResult(callback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                    return BaseInterceptor.DealAction.CONSUMED;
                }
            }
        } else {
            callbackFailResult(callback, isDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.eventNetworkApiPathIllegal(miniAppInfo, domainOrApiPath);
            return BaseInterceptor.DealAction.CONSUMED;
        }
        return BaseInterceptor.DealAction.NEXT;
    }

    private void checkAsync(String jsonParams, boolean isDomain, List<String> list, @Nullable IGZLSuccessFailCallback<String> callback, InterceptorCallback interceptorCallback) {
        if (miniAppInfo == null) {
            interceptorCallback.onNext();
        }
        String domainOrApiPath = isDomain ? getDomainByParam(jsonParams) : getApiPathByParam(jsonParams);
        if (DomainCheckUtils.isWhiteListMatched(list, domainOrApiPath)) {
            if (isDomain) {
                int type = DomainCheckUtils.checkDomainAndReport(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), domainOrApiPath, 0);
                // Here the black-type test goes through GZLWrapper rather than DomainCheckUtils as
                // in check.
                if (GZLWrapper.INSTANCE.isBlackType(type)) {
                    callbackFailResult(callback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                    interceptorCallback.onConsumed();
                    return;
                }
                interceptorCallback.onNext();
                return;
            }
            interceptorCallback.onNext();
        } else {
            callbackFailResult(callback, isDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            TrackUtil.eventNetworkApiPathIllegal(miniAppInfo, domainOrApiPath);
            interceptorCallback.onConsumed();
        }
    }

    private String getApiPathByParam(String jsonParams) {
        return getParamByKey(jsonParams, "api");
    }

    private String getDomainByParam(String jsonParams) {
        String urlString = getParamByKey(jsonParams, "url");
        if (!TextUtils.isEmpty(urlString)) {
            Uri uri = Uri.parse(urlString);
            return uri.getHost();
        }
        return "";
    }
}
