/*
 * Prepares a mini app that has functional pages and then launches it, as one step of the entrance
 * checks. onCheck returns WAITING at once and does the work in a background coroutine. First, the
 * app's i18n and resource package download in parallel. Then offline resources are copied for each
 * functional page and functional entry info is fetched. After that, the functional i18n and
 * packages are downloaded, and finally runMiniApp starts the app. Each checked step that fails
 * sends a failed GZLCheckResult to the callback and ends the chain, so a success result comes only
 * from runMiniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLi18nManager
import com.zenlanex.smart.gzlminiapp.core.offline.AbsGZLOfflineSourceManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunction
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunctionI18n
import com.zenlanex.smart.gzlminiapp.core.package_.GZLResourcePackageManager
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 功能小程序，包下载检测
 */
internal class GZLFunctionalsPackageCheck : BaseEntranceCheck() {

    /**
     * Created lazily, so it is only built when runMiniApp gets as far as launching, which never
     * happens for pre-download runs.
     */
    private val gzlMiniAppPackage: GZLMiniAppPackage by lazy {
        GZLMiniAppPackage()
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>>?
    ): CheckAction {
        // With no mini app there is nothing to prepare, so the check passes on at once and the
        // callback is never called.
        if (null == builder.miniApp) {
            return CheckAction.TO_NEXT
        }
        // The coroutine is not tied to the caller's lifecycle, so the result reaches the caller
        // only through the callback.
        GlobalScope.launch {
            // 初始化或者拉取最新的语言包
            TrackUtil.eventStartPrepareI18n(builder.miniApp)
            // Both deferreds are started before either is awaited, so the i18n download and the
            // package download run at the same time.
            val i18nDefer = async {
                GZLi18nManager.instance().i18nDownload(builder)
            }
            TrackUtil.eventStartPreparePkg(builder.miniApp)
            val initPackageDefer = async {
                GZLResourcePackageManager(builder).download()
            }
            // i18n is awaited first. If it fails, the package download is not cancelled, but its
            // result is never read.
            val i18nResult = i18nDefer.await()
            if (!i18nResult.isSuccess) {
                GZLLog.w(
                    "launch step",
                    "${builder.miniApp?.miniAppId} download i18n failed"
                )
                TrackUtil.eventPrepareI18nError(builder.miniApp, i18nResult.errorMessage)
                callback?.callback(
                    GZLCheckResult(
                        false,
                        i18nResult.errorCode,
                        i18nResult.errorMessage
                    )
                )
                return@launch
            } else {
                GZLLog.i(
                    "launch step",
                    "${builder.miniApp?.miniAppId} download i18n success"
                )
            }
            TrackUtil.eventPrepareI18nSuccess(builder.miniApp)
            // The package result is only looked at once i18n has succeeded.
            val initPackageResult = initPackageDefer.await()
            if (!initPackageResult.isSuccess) {
                GZLLog.w(
                    "launch step",
                    "${builder.miniApp?.miniAppId} download package failed ${initPackageResult.errorMessage}"
                )
                TrackUtil.eventPreparePkgIError(builder.miniApp, initPackageResult.errorMessage)
                callback?.callback(
                    GZLCheckResult(
                        false,
                        initPackageResult.errorCode,
                        initPackageResult.errorMessage
                    )
                )
                return@launch
            }

            TrackUtil.eventPreparePkgISuccess(builder.miniApp)
            TrackUtil.eventAssetsLoaded(builder.miniApp)

            GZLLog.i(
                "launch step",
                "${builder.miniApp?.miniAppId} download package success"
            )

                // 拷贝各功能页对应的离线资源

                val manager = GZLStorageManager.getOfflineCacheManager().offlineInfo

                // If there is no offline info, copying is skipped entirely and the launch still
                // continues.
                if (manager != null) {

                    val list = mutableListOf<AbsGZLOfflineSourceManager>()

                    builder.miniApp?.config?.functionalPages?.let {

                        for (entry in it) {
                            // A non-empty entryCode is looked up in entrycodeMapping and there is
                            // no fallback to the page's appId. For example, entryCode "x" with no
                            // mapping gives null and the page is skipped, while an empty entryCode
                            // with appId "a" uses "a".
                            var appId = entry.value.entryCode
                            if (appId.isNullOrEmpty()) {
                                appId = entry.value.appId
                            } else {
                                val appId1 = manager.entrycodeMapping?.get(appId.toString())
                                appId = appId1
                            }
                            if (appId.isNullOrEmpty()) {
                                continue
                            }
                            // Each page adds two managers in a fixed order, its function resources
                            // and then its i18n, so n usable pages give 2n copies.
                            list.add(GZLOfflineFunction(appId, manager))
                            list.add(GZLOfflineFunctionI18n(appId, manager))
                        }
                    }

                    // Copies run one after another. The first GZLOfflineException stops the rest
                    // but does not fail the check. Other exception types are not caught here and
                    // propagate out of the coroutine.
                    for (i in list) {
                        try {
                            i.copySource()
                        } catch (e: GZLOfflineException) {
                            GZLLog.w(
                                "launch step",
                                "${builder.miniApp?.miniAppId} offline source copy failed ${e.message}"
                            )
                            e.printStackTrace()
                            break
                        }
                    }
                }


            //请求功能小程序相关信息
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher. The return value is not inspected, so the chain goes
                // on to the success log whatever it returns.
                builder.miniApp?.let {
                    GZLMiniAppFunctionalPackage.instance().fetchFunctionEntryInfo(it)
                }
            }

            GZLLog.i(
                "launch step",
                "${builder.miniApp?.miniAppId} function entry info request success"
            )


            //    拉取所有的功能小程序的语言信息
            val fiResult =
                GZLi18nManager.instance().functionalsI18nDownload(builder)

            // A functional i18n failure ends the chain before any functional package is
            // downloaded.
            if (!fiResult.isSuccess) {
                GZLLog.w(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function i18n failed ${fiResult.errorMessage}"
                )

                callback?.callback(
                    GZLCheckResult(
                        false,
                        fiResult.errorCode,
                        fiResult.errorMessage
                    )
                )
                return@launch
            } else {
                GZLLog.i(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function i18n success"
                )
            }

            // 初始化功能小程序相关的包资源
            val fiPckResult =
                withContext(Dispatchers.IO) {
                    GZLMiniAppFunctionalPackage.instance().downloadAndRun(builder)
                }
            // A failure here reports its error code through the callback, the same way as the
            // earlier steps.
            if (!fiPckResult.isSuccess) {
                GZLLog.i(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function package failed ${fiPckResult.errorMessage}"
                )
                callback?.callback(
                    GZLCheckResult(
                        false,
                        fiPckResult.errorCode,
                        fiPckResult.errorMessage
                    )
                )
                return@launch
            } else {
                GZLLog.i(
                    "launch step",
                    "${builder.miniApp?.miniAppId} function package success"
                )
            }
            // Reached only when every checked step above succeeded. runMiniApp now owns the final
            // callback.
            runMiniApp(builder, callback)
        }
        return CheckAction.WAITING
    }

    private fun runMiniApp(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>>?
    ) {
        // Reports success without launching anything when there is no mini app.
        if (null == builder.miniApp) {
            callback?.callback(GZLCheckResult(true))
            return
        }
        // For a pre-download, resources are now in place, so the check reports success without
        // injecting constants or starting the app.
        if (null != builder.miniApp && true == builder.miniApp?.isPreDownload) {
            callback?.callback(GZLCheckResult(true))
            return
        }
        StartStepTrack.miniAppPackageReady(builder.miniApp)
        //注入常量
        builder.miniApp?.jsEnv?.injectPluginConstant(null)
        // From here the callback belongs to gzlMiniAppPackage, and this class does not call it
        // again.
        gzlMiniAppPackage.runMiniApp(builder.miniApp, callback);
        // The language file check runs after the launch call and only records a tracking event. A
        // missing file does not change the result given to the callback.
        val appLangFilePath = builder.miniApp?.extraBundle?.getString("langFilePath")
        if (appLangFilePath != null) {
            val file = File(appLangFilePath)
            if (false == file.exists()) {
                TrackUtil.eventLangError(
                    builder.miniApp,
                    "langError:000-- langFilePath=${appLangFilePath}"
                )
            }
        }
    }

}
