/*
 * Gates mini-app API calls behind per-scope user consent, doing all its work on the async path
 * because onInterceptApi always returns NEXT. onInterceptApiAsync finds the running MiniApp and
 * checks only when permission compliance is on and the host is not a widget. It then either
 * answers the caller itself, with success or an error followed by onConsumed, or lets the call go
 * on with onNext. Authorize-style APIs read a scope from the params and may open a consent dialog
 * through showDialog. That dialog saves the user's choice via PermissionStateManager and later
 * settles the same callbacks on the main thread. Other APIs are refused unless every scope they
 * need is already granted.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * miniAppInfo is mutable so updateMiniAppInfo can replace it, and its miniProgramId is the key
 * under which dialog choices are saved; isWidget true turns off every check.
 */
class PermissionInterceptor(private var miniAppInfo: MiniAppInfo, private val isWidget: Boolean) :
    BaseInterceptor() {

    /**
     * True only when the TTT scope config exists, has a non-empty scope list and that list holds
     * apiScope, so a missing config counts as not listed. A true result makes a granted scope
     * continue down the chain instead of being answered here.
     */
    private fun inTTTScopeInfo(apiScope: String): Boolean {

        val tttsc = PermissionConfigLoader.getInstance().getTTTScopeInfo()

        return !((tttsc == null) || tttsc.scopes.isNullOrEmpty() || !tttsc.scopes.contains(apiScope))

    }

    /**
     * Every early exit calls onNext, so a missing or closing Activity or a null scope lets the API
     * run without asking. Otherwise the dialog is posted to the main thread, and the chain waits
     * until the user picks.
     */
    private fun showDialog(
        gzlMiniApp: MiniApp,
        scope: String?,
        callback: IGZLSuccessFailCallback<String>?,
        interceptorCallback: InterceptorCallback?
    ) {
        val activity = gzlMiniApp.currentActivity ?: kotlin.run {
            GZLLog.d(TAG, " Illegal Activity state, pass")
            // 未获取到有效的Activity，不做处理
            interceptorCallback?.onNext()
            return
        }
        if (activity.isDestroyed || activity.isFinishing) {
            GZLLog.d(TAG, " Illegal Activity state, pass")
            // 无效的Activity，不做处理
            interceptorCallback?.onNext()
            return
        }

        if (scope == null) {
            // 未找到对应权限类型，不做处理
            interceptorCallback?.onNext()
            return
        }

        ThreadPoolManager.runOnMainThread {
            GZLPermissionDialog(activity, gzlMiniApp).apply {
                setAppInfo(gzlMiniApp.miniAppIcon, GZLMiniAppUtil.getLangMiniAppName(gzlMiniApp))
                setPermissionDesc(
                    MiniAppScopeUtils.getPermissionDescTitle(scope, gzlMiniApp.miniAppId) ?: "",
                    MiniAppScopeUtils.getPermissionDesc(scope, gzlMiniApp.miniAppId) ?: ""
                )
            }.apply {
                setOnMultiChoiceClickListener {
                    // Stays -1 on denial, so a denied scope is saved as never asked and the dialog
                    // appears again on the next call; 0 marks a grant.
                    var permitState = -1
                    if (it == true) {
                        // A granted scope on the TTT list goes on to the next interceptor rather
                        // than being answered with success here.
                        if (inTTTScopeInfo(scope)) {
                            interceptorCallback?.onNext()
                        } else {
                            callbackSuccessResult(callback, null)
                            interceptorCallback?.onConsumed()
                        }
                        permitState = 0
                    } else {
                        callbackFailResult(
                            callback,
                            TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER
                        )
                        interceptorCallback?.onConsumed()
                    }
                    PermissionStateManager.instance.savePermissionState(
                        scope,
                        permitState,
                        miniAppInfo.miniProgramId
                    )
                    dismiss()
                }
                // Not cancelable, so the dialog can only close through the choice listener, which
                // settles the interceptor callback on both branches.
                setCancelable(false)
                show()
            }
        }
    }

    override fun onInterceptApi(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?
    ): DealAction {
        // The synchronous hook never blocks; every permission decision is made in
        // onInterceptApiAsync.
        return DealAction.NEXT
    }

    override fun onInterceptApiAsync(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        try {
            // The extra id from the plugin context selects the instance; a null MiniApp skips all
            // checks and ends in onNext below.
            val gzlMiniApp = GZLMiniAppManager.getInstance().getMiniApp(
                info.miniAppId,
                GZLMiniAppUtil.getMiniAppExtraId(info.pluginUniContext)
            )

            // 未打开权限管控时不做处理，继续执行
            if (gzlMiniApp != null && gzlMiniApp.isEnablePermissionCompliance && !isWidget) {
                if (PermissionStateManager.instance.isAuthorizeApi(info.method, info.module)) {
                    // The scope param is normalized first, and the legality check runs before the
                    // null test, so it may receive a null scope.
                    val scope = MiniAppScopeUtils.getFixedScopeName(getParamByKey(info.params, "scope"))

                    if (!PermissionStateManager.instance.isLegalScope(scope, gzlMiniApp.miniAppId)) {
                        // 非法的权限，返回错误码
                        callbackFailResult(
                            callback,
                            TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION
                        )
                        interceptorCallback.onConsumed()
                        return
                    }

                    if (scope == null) {
                        GZLLog.e(TAG, "UnKnown MiniAppPermission Enum : $scope")
                        return
                    }

                    val permitState =
                        PermissionStateManager.instance.getPermissionState(scope, gzlMiniApp.miniAppId)

                    // Worked cases: -1 (never asked or denied) and 1 open the dialog; 0 with a
                    // scope outside the TTT list succeeds at once; 0 with a TTT-listed scope, or
                    // any other value, falls through to onNext.
                    if (permitState == -1 || permitState == 1) {
                        showDialog(gzlMiniApp, scope, callback, interceptorCallback)
                        return
                    }

                    if (permitState == 0) {
                        if (!inTTTScopeInfo(scope)) {
                            // 已授权，直接返回成功，不走授权流程
                            callbackSuccessResult(callback, null)
                            interceptorCallback.onConsumed()
                            return
                        }
                    }
                    // 如果是 TTT 用户，且（用户禁止权限使用 或者 授权且是 TTT 平台禁止的 scope）则继续执行
                } else {
                    // 普通接口，判断是否已具备对应的权限
                    val requireScopes: ArrayList<String> =
                        PermissionStateManager.instance.getApiScope(info.method, info.module)
                    // An API with no required scopes always proceeds; otherwise a single missing
                    // grant refuses it, with an error telling the caller to go through the
                    // authorize API first.
                    if (requireScopes.isNotEmpty() && !PermissionStateManager.instance.allGranted(
                            requireScopes,
                            gzlMiniApp.miniAppId
                        )
                    ) {
                        callbackFailResult(
                            callback,
                            TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API
                        )
                        interceptorCallback.onConsumed()
                        return
                    }

                }
            }
        } catch (e: Exception) {
            // An exception thrown during the checks is printed, and the call still proceeds
            // through onNext below.
            e.printStackTrace()
        }
        /**
         * 其他情况，继续执行下一个拦截器
         */
        interceptorCallback.onNext()
    }

    override fun updateMiniAppInfo(_miniAppInfo: MiniAppInfo) {
        // Affects only later saves in showDialog; the checks look up the MiniApp by id on each
        // call.
        miniAppInfo = _miniAppInfo
    }

    companion object {
        private const val TAG = "PermissionInterceptor"
    }
}
