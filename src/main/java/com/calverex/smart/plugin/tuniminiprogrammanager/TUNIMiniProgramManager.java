/*
 * Connects mini-program requests arriving through the uni plugin channel to the host mini-app
 * runtime and to Android. Each public method does one of four things: it calls the
 * AbsMiniAppPluginService found through MicroContext, drives the mini-app's container fragment
 * inside the current activity, reads the platform config cache, or resolves and launches VIEW
 * intents for URLs. Async methods answer through a success or error channel callback. The matching
 * Sync methods return a ThingPluginResult and mirror the async logic, so a change to one should be
 * copied to the other. A mini-app instance is identified by its env id plus an optional extraId
 * read from the context bundle.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.AccountInfoResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackgroundImageBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardIconBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardItemBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardMenusBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CanOpenURLResultBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.CapsuleButtonRectBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.EffectPage;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.LoginResult;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppConfigResp;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniAppOptions;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.MiniProgramAccountInfo;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OpenURLBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.OrientationBean;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.PreDownloadMiniAppParams;
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.RedBodReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plugin entry point; it inherits the uni context, the Android context and the activity accessors
 * from ThingBaseUniPlugin. State is limited to the two services looked up in the constructor and a
 * main-looper Handler. Page-level methods first locate an IContainerView fragment through
 * getCurrentFragment, which blocks for at least one 200 ms sleep, so those methods hold the
 * calling thread while they search.
 */
public class TUNIMiniProgramManager extends ThingBaseUniPlugin implements ITUNIMiniProgramManagerSpec {

    /**
     * Error text returned by getMiniAppConfig and getMiniAppConfigSync when no
     * AbsPlatformConfigService implementation was found at construction.
     */
    private static final String ERROR_DESC = "Version Problem,None Config Service";
    private Handler mHandler = null;
    /**
     * Resolved once in the constructor and possibly null. The public methods that use it check for
     * null first and report "Service impl is null" in that case. getCapsuleButtonRectBean relies
     * on its callers having made that check.
     */
    private final AbsMiniAppPluginService miniAppPluginService;
    /**
     * Looked up in the constructor and possibly null. getMiniAppConfig and getMiniAppConfigSync
     * check it before calling getMiniAppConfigResp, which dereferences it without a check.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService;

    /**
     * Convenience overload that supplies the extraId from the context bundle. Two instances of the
     * same mini-app are then told apart by env id plus extraId.
     */
    private IContainerView getCurrentFragment(Activity currentActivity,
                                              String miniAppId) {
        return getCurrentFragment(currentActivity,miniAppId,getMiniAppExtraId());
    }

    /**
     * Finds the container fragment that belongs to the given mini-app. A fragment matches when it
     * is both an IUniScrollManagerSpec and an IContainerView, and isCurrentMiniAppFragment accepts
     * the id and extraId. The first match in fragment-manager order wins. The result is null when
     * the activity is not a FragmentActivity (a null activity included) or when no fragment
     * matches once polling ends.
     */
    private IContainerView getCurrentFragment(Activity currentActivity, String miniAppId,
                                              @Nullable String currentFragmentExtraID) {
        if (currentActivity instanceof FragmentActivity) {
            List<Fragment> fragmentList = new ArrayList<>();
            // Counts milliseconds slept; it is compared against the 1000 ms budget.
            int loadConfigCount = 0;
            // Poll for about a second until the activity has attached fragments
            while (fragmentList.isEmpty() && loadConfigCount <= 1000) {
                try {
                    Thread.sleep(200);
                    loadConfigCount += 200;
                    fragmentList = (((FragmentActivity) currentActivity).getSupportFragmentManager()).getFragments();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof IUniScrollManagerSpec
                        && ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(miniAppId, currentFragmentExtraID)
                        && fragment instanceof IContainerView) {
                    return (IContainerView) fragment;
                }
            }
        }
        return null;
    }


    /**
     * Creates a Handler on the main looper and resolves both services by interface name through
     * MicroContext. A missing implementation leaves its field null instead of failing
     * construction.
     */
    public TUNIMiniProgramManager(TUNIContext uniContext) {
        super(uniContext);
        mHandler = new Handler(Looper.getMainLooper());
        miniAppPluginService = MicroContext.findServiceByInterface(AbsMiniAppPluginService.class.getName());
        mAbsPlatformConfigService = MicroContext.findServiceByInterface(AbsPlatformConfigService.class.getName());
    }

    /**
     * Turns a plugin-service result map that carries no payload into a callback. A null map is an
     * internal error. A map containing the key "GZL_ERROR_CODE_AbsMiniAppPluginService" is a
     * failure: the error is forwarded if its value is a TUNIPluginError, and reported as a generic
     * "ErrorCode is null" otherwise, which covers a null value. Any other map, including an empty
     * one, reports success with no data.
     */
    private void doASyncNullResult(Map<String, Object> resultMap,
                                   ITUNIChannelCallback<ThingPluginResult> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null != resultMap) {
            if (resultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = resultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    TUNIResultUtil.error(errorCallback, ((TUNIPluginError) errorObj));
                } else {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                TUNIResultUtil.success(successCallback);
            }
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Same error convention as doASyncNullResult. On success the whole map is serialized to JSON
     * with fastjson and parsed back into MiniAppOptions, so the success payload holds only what
     * fits that bean's properties. For example, a map with no error key and a "path" entry yields
     * MiniAppOptions whose matching property is filled from "path".
     */
    private void doASyncResult(Map<String, Object> resultMap, ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null != resultMap) {
            if (resultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = resultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    TUNIResultUtil.error(errorCallback, ((TUNIPluginError) errorObj));
                } else {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                TUNIResultUtil.success(successCallback, JSON.parseObject(JSON.toJSONString(resultMap), MiniAppOptions.class));
            }
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Synchronous counterpart of doASyncNullResult. It returns the error or an empty success
     * result instead of invoking callbacks, and it checks the map in the same order.
     */
    private ThingPluginResult doSyncNullResult(Map<String, Object> resultMap) {
        if (null != resultMap) {
            if (resultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = resultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) errorObj);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess();
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Synchronous counterpart of doASyncResult, converting the map into MiniAppOptions through a
     * fastjson round trip.
     */
    private ThingPluginResult doSyncResult(Map<String, Object> resultMap) {
        if (null != resultMap) {
            if (resultMap.containsKey("GZL_ERROR_CODE_AbsMiniAppPluginService")) {
                Object errorObj = resultMap.get("GZL_ERROR_CODE_AbsMiniAppPluginService");
                if (errorObj instanceof TUNIPluginError) {
                    return TUNIResultUtil.syncError((TUNIPluginError) errorObj);
                } else {
                    return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "ErrorCode is null");
                }
            } else {
                return TUNIResultUtil.syncSuccess(JSON.parseObject(JSON.toJSONString(resultMap), MiniAppOptions.class));
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Map is null");
        }
    }

    /**
     * Builds a BROWSABLE VIEW intent for the URL. Clearing the component and the selector makes
     * Android resolve the intent purely through intent filters, so a URL cannot carry an explicit
     * target. canOpenURL and openURL both use this builder, so they judge the same intent.
     */
    private Intent buildViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Maps the numeric env version from MiniAppAccountBean to a string. 1 gives "develop", 2 gives
     * "trail", and every other value, including 0 and negatives, gives "release".
     */
    private String envVersion(int env) {
        if (1 == env) {
            return "develop";
        } else if (2 == env) {
            return "trail";
        }
        return "release";
    }

    /**
     * Copies the six edges and sizes of the service's CapsuleButtonRect into the bean sent back to
     * the caller, or returns null when the service has no rect. Precondition: miniAppPluginService
     * is non-null, because it is dereferenced without a check.
     */
    private CapsuleButtonRectBean getCapsuleButtonRectBean() {
        CapsuleButtonRectBean capsuleButtonRectBean;
        CapsuleButtonRect capsuleButtonRect = this.miniAppPluginService.getMenuButtonBoundingClientRectSync(getUniContext());
        if (null != capsuleButtonRect) {
            capsuleButtonRectBean = new CapsuleButtonRectBean();
            capsuleButtonRectBean.width = capsuleButtonRect.width;
            capsuleButtonRectBean.height = capsuleButtonRect.height;
            capsuleButtonRectBean.top = capsuleButtonRect.top;
            capsuleButtonRectBean.left = capsuleButtonRect.left;
            capsuleButtonRectBean.right = capsuleButtonRect.right;
            capsuleButtonRectBean.bottom = capsuleButtonRect.bottom;
        } else {
            capsuleButtonRectBean = null;
        }
        return capsuleButtonRectBean;
    }

    /**
     * Returns null when either the uni context or its activity is missing. Otherwise it returns
     * that activity's window.
     */
    private Window getCurrentWindow() {
        TUNIContext context = getUniContext();
        Activity currentActivity = null;
        if (null != context) {
            currentActivity = context.getActivity();
        }
        return null != currentActivity ? currentActivity.getWindow() : null;
    }

    /**
     * Result always has a fresh MiniAppConfigResp. When the inherited context and its extra env
     * are present, config holds the fastjson parse of the cached platform config for the app id
     * and channel id. Otherwise config keeps the bean's default.
     */
    private MiniAppConfigResp getMiniAppConfigResp() {
        MiniAppConfigResp miniAppConfigResp = new MiniAppConfigResp();
        if (null != context && null != context.getExtraEnv()) {
            Object platformConfig = JSON.parse(mAbsPlatformConfigService.getPlatformConfigFromCache(context.getAppId(), context.getExtraEnv().getChannelId()));
            miniAppConfigResp.config = platformConfig;
        }
        return miniAppConfigResp;
    }

    /**
     * Reads "extraId" from the uni context's extra bundle. The result is null when the context,
     * the bundle or the key is missing. A null extraId is passed on as-is to the service and
     * fragment lookups.
     */
    @Nullable
    private String getMiniAppExtraId() {
        TUNIContext tuniContext = getUniContext();
        BaseBundle bundle = (tuniContext != null) ? tuniContext.getExtraBundle() : null;
        return bundle != null ? bundle.getString("extraId", null) : null;
    }

    /**
     * Returns an empty string when there is no uni context. When a context exists, its extra env
     * is assumed present and its env id is used as the mini-app id.
     */
    private String getMiniAppId() {
        TUNIContext tuniContext = getUniContext();
        return tuniContext != null ? tuniContext.getExtraEnv().getEnvId() : "";
    }

    /**
     * Reports isCanOpen as true when some installed activity resolves the VIEW intent for the URL.
     * Failures inside getExistAppIntent become false, so this method never calls the error
     * callback.
     */
    @Override
    public void canOpenURL(@NonNull OpenURLBean openURLBean, ITUNIChannelCallback<ThingPluginResult<CanOpenURLResultBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Intent existAppIntent = getExistAppIntent(openURLBean);
        CanOpenURLResultBean urlResultBean = new CanOpenURLResultBean();
        urlResultBean.isCanOpen = existAppIntent != null;
        TUNIResultUtil.success(successCallback, urlResultBean);
    }

    /**
     * Synchronous form of canOpenURL with identical resolution logic.
     */
    @Override
    public ThingPluginResult canOpenURLSync(@NonNull OpenURLBean openURLBean) {
        Intent existAppIntent = getExistAppIntent(openURLBean);
        CanOpenURLResultBean urlResultBean = new CanOpenURLResultBean();
        urlResultBean.isCanOpen = existAppIntent != null;
        return TUNIResultUtil.syncSuccess(urlResultBean);
    }

    @Override
    @WorkerThread
    public void exitMiniProgram(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.exitMiniProgram(getUniContext(), new IGZLSuccessFailCallback<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError openPluginError) {
                TUNIResultUtil.success(successCallback);
            }

            @Override
            public void onFail(TUNIPluginError openPluginError) {
                TUNIResultUtil.error(errorCallback, openPluginError);
            }
        });
    }

    @Override
    public void exitMiniWidget(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        // The service call returns nothing, so success is reported as soon as it returns.
        miniAppPluginService.exitMiniWidget(getUniContext());
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void getAccountInfo(ITUNIChannelCallback<ThingPluginResult<AccountInfoResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == getUniContext()) {
            TUNIResultUtil.error(errorCallback, TUNIError.INTERNAL_ERROR);
            return;
        }
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        final MiniAppAccountBean accountBean = miniAppPluginService.getMiniAppAccount(getUniContext());
        if (accountBean == null) {
            TUNIResultUtil.error(errorCallback, TUNIError.INTERNAL_ERROR);
            return;
        }
        final AccountInfoResp accountInfoResp = new AccountInfoResp();
        final MiniProgramAccountInfo miniProgram = new MiniProgramAccountInfo();
        miniProgram.appId = getUniContext().getAppId();
        miniProgram.envVersion = envVersion(accountBean.getEnvVersion());
        miniProgram.version = accountBean.getVersion();
        miniProgram.appName = accountBean.getMiniAppName() == null ? "" : accountBean.getMiniAppName();
        miniProgram.appIcon = accountBean.getMiniAppIcon() != null ? accountBean.getMiniAppIcon() : "";
        accountInfoResp.miniProgram = miniProgram;
        TUNIResultUtil.success(successCallback, accountInfoResp);
    }

    @Override
    public ThingPluginResult getAccountInfoSync() {
        if (null == getUniContext()) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        final MiniAppAccountBean accountBean = miniAppPluginService.getMiniAppAccount(getUniContext());
        if (accountBean == null) {
            return TUNIResultUtil.syncError(TUNIError.INTERNAL_ERROR);
        }
        final AccountInfoResp accountInfoResp = new AccountInfoResp();
        final MiniProgramAccountInfo miniProgram = new MiniProgramAccountInfo();
        miniProgram.appId = getUniContext().getAppId();
        miniProgram.envVersion = envVersion(accountBean.getEnvVersion());
        miniProgram.version = accountBean.getVersion();
        miniProgram.appName = accountBean.getMiniAppName() == null ? "" : accountBean.getMiniAppName();
        miniProgram.appIcon = accountBean.getMiniAppIcon() != null ? accountBean.getMiniAppIcon() : "";
        accountInfoResp.miniProgram = miniProgram;
        return TUNIResultUtil.syncSuccess(accountInfoResp);
    }

    @Override
    @WorkerThread
    public void getEnterOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncResult(miniAppPluginService.getEnterOptionsSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    @WorkerThread
    public ThingPluginResult getEnterOptionsSync() {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncResult(miniAppPluginService.getEnterOptionsSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    /**
     * Returns the VIEW intent when the Android context's package manager resolves it to an
     * activity. It returns null when there is no context, nothing resolves, or an exception occurs
     * while the URL is parsed or the intent is resolved. Public so other code can reuse it;
     * openURL builds its own intent instead.
     */
    @Nullable
    public Intent getExistAppIntent(OpenURLBean openURLBean) {
        try {
            Intent intent = buildViewIntent(openURLBean.url);
            Context context = getContext();
            if (context != null && (intent.resolveActivity(context.getPackageManager()) != null)) {
                return intent;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    @WorkerThread
    public void getLaunchOptions(ITUNIChannelCallback<ThingPluginResult<MiniAppOptions>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncResult(miniAppPluginService.getLaunchOptionsSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    @WorkerThread
    public ThingPluginResult getLaunchOptionsSync() {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncResult(miniAppPluginService.getLaunchOptionsSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    @Override
    @WorkerThread
    public void getMenuButtonBoundingClientRect(ITUNIChannelCallback<ThingPluginResult<CapsuleButtonRectBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }

        CapsuleButtonRectBean capsuleButtonRectBean = getCapsuleButtonRectBean();
        if (null != capsuleButtonRectBean) {
            TUNIResultUtil.success(successCallback, capsuleButtonRectBean);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    @Override
    @WorkerThread
    public ThingPluginResult getMenuButtonBoundingClientRectSync() {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }

        CapsuleButtonRectBean capsuleButtonRectBean = getCapsuleButtonRectBean();
        if (null != capsuleButtonRectBean) {
            return TUNIResultUtil.syncSuccess(capsuleButtonRectBean);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "CapsuleButtonRectBean is null");
        }
    }

    @Override
    public void getMiniAppConfig(ITUNIChannelCallback<ThingPluginResult<MiniAppConfigResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null != mAbsPlatformConfigService) {
            TUNIResultUtil.success(successCallback, getMiniAppConfigResp());
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, ERROR_DESC);
        }
    }

    @Override
    public ThingPluginResult getMiniAppConfigSync() {
        if (null != mAbsPlatformConfigService) {
            return TUNIResultUtil.syncSuccess(getMiniAppConfigResp());
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, ERROR_DESC);
        }
    }

    @Override
    public void hiddenRedBot(@NonNull RedBodReq redBodReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.hideRedBot(redBodReq.key, EffectPage.current == redBodReq.effectPage);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void hideBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.hideBoardTitleIconSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    public ThingPluginResult hideBoardTitleIconSync() {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.hideBoardTitleIconSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    @Override
    public void hideMenuButton(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.hideMenuButton();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    @Override
    public void hideRenderLoading(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.hideCustomMiniAppPageLoading();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void hideStatusBar(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.hideStatusBar();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }
    }

    @Override
    public void login(@NonNull LoginBean bean, ITUNIChannelCallback<ThingPluginResult<LoginResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", getMiniAppId());
        GZLWrapper.INSTANCE.asyncRequest("thing.m.miniprogram.auth.login",
                "1.0", params, String.class, new OnResponseListener<String>() {

                    @Override
                    public void onFailure(BusinessResponseWrapper errorWrapper, String componentName, String stageName) {
                        // Transport or business failures are reported as ATOP_REQUEST_ERROR,
                        // carrying the server's error code and message.
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.ATOP_REQUEST_ERROR, errorWrapper.getErrorCode(), errorWrapper.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponseWrapper successWrapper, String result, String s2) {
                        // The response is raw JSON text. Success requires an "authCode" key, whose
                        // value is returned as LoginResult.code. A null parse result or a missing
                        // key yields MINIAPP_AUTH_CODE_FAIL.
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null && jsonObject.containsKey("authCode")) {
                            LoginResult loginResult = new LoginResult();
                            loginResult.code = jsonObject.getString("authCode");
                            TUNIResultUtil.success(successCallback, loginResult);
                        } else {
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_AUTH_CODE_FAIL);
                        }
                    }
                });
    }

    @Override
    @WorkerThread
    public void navigateBackMiniProgram(@NonNull BackMiniProgramBean backBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        miniAppPluginService.navigateBackMiniApp(getUniContext(), backBean.extraData, new IGZLSuccessFailCallback<TUNIPluginError>() {
            @Override
            public void onSuccess(TUNIPluginError openPluginError) {
                TUNIResultUtil.success(successCallback);
            }

            @Override
            public void onFail(TUNIPluginError openPluginError) {
                TUNIResultUtil.error(errorCallback, openPluginError);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (null != miniAppPluginService) miniAppPluginService.onPluginExit();
    }

    @Override
    public void openURL(@NonNull OpenURLBean openURLBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Intent intent = null;
        try {
            intent = buildViewIntent(openURLBean.url);
            // Open the link in a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            TUNIResultUtil.success(successCallback);
        } catch (ActivityNotFoundException e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_OPEN_THIRD_APP_URL_FAIL, e.getMessage());
        }
    }

    @Override
    public void preDownloadMiniApp(@NonNull PreDownloadMiniAppParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppPreService miniAppPreService = MicroContext.findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (null != miniAppPreService) {
            if (!TextUtils.isEmpty(params.miniAppId)) {
                // The download is started with a null callback, so success below means the request
                // was issued, not that the download finished.
                miniAppPreService.preDownloadMiniApp(params.miniAppId, params.miniAppVersion, null);
                TUNIResultUtil.success(successCallback);
            } else {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "-1", "mini app id is null");
            }
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "AbsMiniAppPreService impl is null");
        }
    }

    @Override
    public void resetBoardMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            List<GZLBoardItem> itemList = new ArrayList<>();
            for (BoardItemBean item : boardMenusBean.menus) {
                itemList.add(new GZLBoardItem(item.key, item.iconPath, item.text, item.isShow));
            }
            page.resetBordMenus(EffectPage.current == boardMenusBean.effectPage, itemList);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void resetSystemMenus(@NonNull BoardMenusBean boardMenusBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            List<GZLBoardItem> itemList = new ArrayList<>();
            for (BoardItemBean item : boardMenusBean.menus) {
                itemList.add(new GZLBoardItem(item.key, item.iconPath, item.text, item.isShow));
            }
            page.resetSystemMenus(EffectPage.current == boardMenusBean.effectPage, itemList);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void setBackgroundImage(@NonNull BackgroundImageBean backgroundImageBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.setMiniAppPageBackground(backgroundImageBean.imageUrl);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void setBoardIcon(@NonNull BoardIconBean boardIconBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.setBoardIconSync(boardIconBean.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    public ThingPluginResult setBoardIconSync(@NonNull BoardIconBean boardIconBean) {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.setBoardIconSync(boardIconBean.icon, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    @Override
    @WorkerThread
    public void setBoardTitle(@NonNull BoardBean boardBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.setBoardTitleSync(boardBean.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    @WorkerThread
    public ThingPluginResult setBoardTitleSync(@NonNull BoardBean boardBean) {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.setBoardTitleSync(boardBean.title, getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    @Override
    public void setPageOrientation(@NonNull OrientationBean orientationBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity currentActivity = getActivity();
        if (currentActivity instanceof IMiniAppPageOrientation) {
            ((IMiniAppPageOrientation) currentActivity).setPageOrientation(orientationBean.pageOrientation);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_ORIENTATION_NOT_SUPPORT);
        }
    }

    @Override
    public void showBoard(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.showBoard();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void showBoardTitleIcon(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null == miniAppPluginService) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
            return;
        }
        doASyncNullResult(miniAppPluginService.showBoardTitleIconSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()), successCallback, errorCallback);
    }

    @Override
    public ThingPluginResult showBoardTitleIconSync() {
        if (null == miniAppPluginService) {
            return TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "-1", "Service impl is null");
        }
        return doSyncNullResult(miniAppPluginService.showBoardTitleIconSync(getUniContext().getExtraEnv().getEnvId(), getMiniAppExtraId()));
    }

    @Override
    public void showMenuButton(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.showMenuButton();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_MENU_BUTTON_CAN_NOT_HIDE, "-1", "Page view is null.");
        }
    }

    @Override
    public void showRedBot(@NonNull RedBodReq redBodReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.showRedBot(redBodReq.key, EffectPage.current == redBodReq.effectPage);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "Page view is null.");
        }
    }

    @Override
    public void showStatusBar(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIContext currentUniContext = getUniContext();
        Activity currentActivity = currentUniContext.getActivity();
        IContainerView page = getCurrentFragment(currentActivity, getMiniAppId());
        if (null != page) {
            page.showStatusBar();
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "current page is null.");
        }
    }
}
