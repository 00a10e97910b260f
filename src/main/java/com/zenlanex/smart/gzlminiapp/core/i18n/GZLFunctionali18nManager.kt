/*
 * Loads i18n text for every function app attached to the mini app and injects it into the mini
 * app's JS environment. downloadSync walks the function map and uses locally stored text when the
 * version check returns it; otherwise it fetches the text on an IO coroutine. Either way,
 * notifyI18nSuccess stores the text on the function app and injectI18n writes it under
 * window.gzlConstant.initialProperties, keyed by appId. notifyI18nResult posts a per-function
 * result on the event bus keyed by the map key.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.track.FunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.isAutonomyFunc
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GZLFunctionali18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) :
    IGZLi18nManager {

    companion object {
        const val TAG = "GZLFunctionali18nManager"
    }

    /**
     * Resolved once, on first use, and then reused for every function app in the loop below.
     */
    private val langType by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
    }

    /**
     * 功能入口不需要下载，只需要注入
     */
    override fun needDownload(): Boolean = false

    /**
     * 注入i18n数据
     */
    private fun injectI18n(miniApp: MiniApp, functionId: String, langData: String) {
        FunctionTrackUtils.eventFunctionJSInjectStart(functionId)
        // The script creates each missing level of window.gzlConstant.initialProperties, using
        // globalThis when no window exists, and then replaces this function's entry. langData is
        // pasted in as a JS expression, so it must be valid JSON or script text, such as "{}".
        miniApp.jsEnv?.executeVoidScript(
            """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.$functionId = {};
                window.gzlConstant.initialProperties.$functionId.i18n = 
                    $langData    
                ;
                
            """, "i18n.js", object : IGZLSuccessFailCallback<String> {
                override fun onSuccess(result: String?) {
                    CheckExtraUtils.checkLog("function $functionId inject i18n success $langData")
                }

                override fun onFail(result: String?) {
                    CheckExtraUtils.checkLog("function $functionId inject i18n failed")
                    GZLLog.w(TAG, "function $functionId inject i18n failed for $result")
                }
            })
        // Recorded as soon as executeVoidScript returns, whichever callback fires later.
        FunctionTrackUtils.eventFunctionJSInjectEnd(functionId)
    }

    /**
     * 分发功能国际化数据下载结果
     */
    internal fun notifyI18nResult(result: GZLCheckResult<FunctionResultBean>) {
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionI18nResult()
            .send(result)
    }

    /**
     * 功能国际化数据下载成功注入
     */
    internal fun notifyI18nSuccess(functionKey: String, i18nData: String) {
        // An unknown key returns without tracking, storing or injecting anything.
        val miniFunctionApp =
            checkBuilder.miniApp?.miniFunctionAppMap?.get(functionKey) ?: return
        FunctionTrackUtils.eventFunctionI18nSuccess(miniFunctionApp.appId)
        miniFunctionApp.langData = i18nData

        // Reached only when miniApp was non-null during the lookup above.
        injectI18n(checkBuilder.miniApp!!, miniFunctionApp.appId, i18nData)

    }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        var result: GZLCheckResult<String> = GZLCheckResult(true)
        // A missing or empty function map means there is nothing to fetch, and that counts as
        // success.
        if (checkBuilder.miniApp?.miniFunctionAppMap.isNullOrEmpty()) {
            return result
        }

        checkBuilder.miniApp?.miniFunctionAppMap?.let { functionAppMap ->
            val iterator = functionAppMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val appId = entry.value.appId
                // Entries without an appId get neither an injection nor a result event.
                if (appId.isEmpty()) {
                    continue
                }
                val localMiniAppLangVersion =
                    GZLMiniAppI18n.getMiniAppLangVersion(
                        ResourceDownloadType.FUNCTIONAL,
                        appId,
                        "",
                        langType
                    )
                //从本地internal加载
                val localLangData = GZLMiniAppI18n.needUpdateFunctionalI18n(
                    appId, "", localMiniAppLangVersion, langType
                )
                // A non-empty string means usable local text. This path posts the result before
                // injecting, while the download path injects first and then posts.
                if (!localLangData.isNullOrEmpty()) {
                    notifyI18nResult(GZLCheckResult(true, entry.key))
                    notifyI18nSuccess(entry.key, localLangData)
                } else {
                    // Each function without local text gets its own coroutine on a new IO scope,
                    // which is not tied to the caller of this method.
                    val promise = CoroutineScope(Dispatchers.IO).async {
                        val fileResult = GZLMiniAppI18n.updateI18n(
                            ResourceDownloadType.FUNCTIONAL, appId, "",
                            localMiniAppLangVersion, langType, null
                        )

                        //下载成功，进行文案注入
                        if (fileResult.isSuccess) {
                            // A successful download with null data injects an empty object.
                            notifyI18nSuccess(entry.key, fileResult.data as String? ?: "{}")
                        } else {
                            FunctionTrackUtils.eventFunctionI18nFailed(
                                entry.value.appId,
                                fileResult.errorMessage
                            )
                        }
                        //通知业务线功能国际化下载结果
                        notifyI18nResult(GZLCheckResult(fileResult.isSuccess, entry.key))
                        fileResult
                    }
                    // Only autonomy-function mini apps wait here, and result then holds the last
                    // awaited download. For example, a failure followed by a success returns the
                    // success. Otherwise the method returns the initial success while the
                    // downloads keep running.
                    if (checkBuilder.miniApp?.isAutonomyFunc() == true) {
                        result = promise.await()
                    }
                }


            }
        }

        return result
    }
}
