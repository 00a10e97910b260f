/*
 * Resolves, downloads and runs the functional packages that a host mini app lists in its config.
 * fetchFunctionEntryInfo must run first: it registers one MiniFunctionApp per functional page in
 * miniApp.miniFunctionAppMap, using any locally stored info. downloadAndRun then checks each entry
 * and downloads its package if needed, loads its config, and waits for the host service to load.
 * After that it injects the package's scripts one after another. Each download and injection
 * outcome is posted on ThingLiveBus, and failed entries are removed from the shared map.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.config.GZLFunctionalConfigManager
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.FunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.isAutonomyFunc
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 下载和执行业务逻辑
 */
class GZLMiniAppFunctionalPackage private constructor() {

    /**
     * Created on first use by fetchMiniAppInfo and reused for every later info request through the
     * singleton.
     */
    private val atopRequest by lazy { GZLAtopRequest() }

    /**
     * Returns the download code as a string in errorCode, and returns the given info as data
     * whether or not the download succeeded.
     */
    private fun download(info: MiniAppInfo): GZLCheckResult<MiniAppInfo?> {
        var code: Int
        try {
            // The download manager returns a numeric code instead of throwing on most failures, so
            // only a RuntimeException is caught here.
            code = GZLPkgDownloadManager.Builder()
                .miniAppInfo(info)
                .pkgType(ResourceDownloadType.FUNCTIONAL)
                .build()
                .downloadPkg()
        } catch (e: RuntimeException) {
            GZLLog.w(TAG, e.message)
            // A thrown RuntimeException becomes the fixed code 10011, so the failure still reaches
            // the caller as an unsuccessful result.
            code = 10011
        }
        // Info is saved to storage only after a successful download, so stored info never points
        // at a package that failed to download.
        val success = GZLConstants.ErrorCode.OK == code
        if (success) {
            updateFunctionInfo(info)
        }
        return GZLCheckResult(success, code.toString(), null, info)
    }

    /**
     * 下载业务App的功能资源
     */
    @WorkerThread
    internal fun downloadFunctional(
        miniApp: MiniApp,
        functionKey: String,
        jssdkVersion: String
    ): GZLCheckResult<MiniAppInfo?> {
        // An unknown functionKey is treated as success with no data.
        val miniAppEntity = miniApp.miniFunctionAppMap[functionKey] ?: return GZLCheckResult(true)
        // The host's own info is reused when it describes this function. Example: appId "x",
        // specialVersion empty, host miniProgramId "x" gives no network request.
        val hasLocalPkg = isSameInfo(miniAppEntity.appId, miniAppEntity.specialVersion, miniApp.miniAppInfo)
        val miniAppInfo: MiniAppInfo? = if (!hasLocalPkg) {
            val response = fetchMiniAppInfo(miniAppEntity.appId, jssdkVersion, miniAppEntity.specialVersion)
            // A failed request or empty data ends the call with code "10010", and no download is
            // tried.
            if (!(response.isSuccess && response.data != null)) {
                CheckExtraUtils.checkLog("checkinfo failed for ${miniAppEntity.appId}")
                return GZLCheckResult(false, "10010", null, null)
            } else {
                response.data
            }
        } else {
            miniApp.miniAppInfo
        }
        // miniAppInfo can only be null here if the host's info was chosen and is null.
        return if (null == miniAppInfo) {
            GZLCheckResult(false)
        } else {
            download(miniAppInfo)
        }
    }

    @WorkerThread
    private suspend fun downloadFunctionals(miniApp: MiniApp): GZLCheckResult<Int> {
        // With no registered functions, there is nothing to wait for, and OK is returned at once.
        if (miniApp.miniFunctionAppMap.isEmpty()) {
            return GZLCheckResult(
                true, GZLConstants.ErrorCode.OK
            )
        }
        // Keeps OK unless an awaited download replaces it, so the last awaited result wins.
        var result = GZLCheckResult(true, GZLConstants.ErrorCode.OK)
        miniApp.miniFunctionAppMap.forEach { entry ->
            val functionApp = entry.value
            // Decided before the coroutine starts, so the same value chooses both the branch
            // inside it and whether it is awaited below.
            val needDownload = shouldDownload(functionApp, miniApp)

            // 内部功能在内部接口中直接等待其下载完成再继续后续流程
            val def = CoroutineScope(Dispatchers.IO).async download@{
                val downloadResult = if (needDownload) {
                    CheckExtraUtils.checkLog("${functionApp.miniFunctionInfo?.miniProgramId} is not exist, should download")
                    val resp = downloadFunctional(miniApp, entry.key, miniApp.frameworkInfo.jssdkVersion)
                    if (resp.isSuccess && resp.data != null) {
                        entry.value.miniFunctionInfo = resp.data
                    }
                    // The wrapped data is errorCode parsed as an Int. The check below compares
                    // that number with OK to decide whether to load the package.
                    GZLCheckResult(
                        resp.isSuccess,
                        resp.errorCode,
                        resp.errorMessage,
                        resp.errorCode.toInt()
                    )
                } else {
                    // 旧包存在，触发后台最新版本检测
                    launch {
                        // Runs as a child of this deferred, so the deferred does not complete
                        // until the background upgrade check has finished.
                        upgradeFunction(entry.key, miniApp)
                    }
                    GZLCheckResult(true, GZLConstants.ErrorCode.OK)
                }
                // On success the package config is loaded now, but script injection waits until
                // the host service has loaded.
                if (downloadResult.isSuccess && null != downloadResult.data && GZLConstants.ErrorCode.OK == downloadResult.data) {
                    CheckExtraUtils.checkLog("function ${functionApp.miniFunctionInfo?.miniProgramId} download package success")
                    loadAfterKitJSInject(miniApp, entry.key)
                } else {
                    CheckExtraUtils.checkLog("function ${functionApp.miniFunctionInfo?.miniProgramId} fetch info and download failed")
                    // A failed function is dropped from the shared map, so later lookups by its
                    // key return nothing.
                    miniApp.miniFunctionAppMap.remove(entry.key)
                }
                // The download event is sent for every function, successful or not, and it carries
                // only the function key.
                notifyFunctionDownloadResult(
                    GZLCheckResult(
                        downloadResult.isSuccess,
                        FunctionResultBean(entry.key)
                    )
                )
                if (downloadResult.isSuccess) {
                    entry.value.miniFunctionInfo?.let { FunctionTrackUtils.eventFunctionPackageSuccess(it) }
                } else {
                    FunctionTrackUtils.eventFunctionPackageFailed(entry.value.appId, downloadResult.errorMessage)
                }
                return@download downloadResult
            }
            // Only autonomy-function hosts wait, and only for entries that needed a download.
            // Example: with entries A (needs download) and B (cached), only A is awaited.
            // Otherwise the method returns OK while the downloads continue.
            if (miniApp.isAutonomyFunc() && needDownload) result = def.await()
        }
        return result
    }

    internal fun executeScript(
        miniApp: MiniApp, functionKey: String, functionApp: MiniFunctionApp, dir: String,
        index: Int, scripPaths: List<String>
    ) {
        GZLLog.i("==functionLOG==", "executeScript start")
        // Ends the chain: when index reaches the list size, every script has run. An empty list
        // therefore reports success at once.
        if (index == scripPaths.size) {
            // 所有js文件执行成功
            functionApp.isServiceLoaded = true
            notifyFunctionalResult(
                GZLCheckResult(
                    true, FunctionResultBean(functionKey)
                )
            )
            return
        }
        val scriptPath = scripPaths[index]
        // The file is read inside the lambda, so each script is read only when its turn comes.
        miniApp.executeVoidScript({
                GZLFileUtils.readFileToString("$dir${File.separator}$scriptPath")
        }, scriptPath, object : IGZLSuccessFailCallback<String?> {
            // A failure stops the chain. Later scripts are not run, and isServiceLoaded stays
            // false.
            override fun onFail(error: String?) {
                GZLLog.e(TAG, "function js invoke failed $error")
                FunctionTrackUtils.eventFunctionJSInjectFailed(functionApp.appId, error)
                notifyFunctionalResult(
                    GZLCheckResult(false, "", error, FunctionResultBean(functionKey))
                )
            }

            // The next call starts from this callback, so scripts run strictly in list order.
            // Example: 3 scripts run at indexes 0, 1 and 2, and then index 3 reports completion.
            override fun onSuccess(result: String?) {
                GZLLog.i(TAG, "function js $scriptPath invoke success")
                CheckExtraUtils.checkLog("function js $scriptPath index: $index in ${scripPaths.size} invoke success")
                // 递归执行剩余js 遍历完成后通知插件初始化完成
                executeScript(miniApp, functionKey, functionApp, dir, index + 1, scripPaths)
            }
        })
    }

    /**
     * Returns success only when the response is successful and carries a MiniAppInfo with
     * functionalInfoVO. Every other case returns failure with null data.
     */
    private fun fetchMiniAppInfo(tinyAppId: String, jssdkVersion: String, specialVersion: String?): GZLCheckResult<MiniAppInfo?> {
        val response = atopRequest.requestMiniAppInfoSync(
            tinyAppId, "", jssdkVersion, specialVersion
        )
        if (null == response.bizResponse || true != response.bizResponse?.isSuccess || null == response.bizResult as? MiniAppInfo || null == (response.bizResult as? MiniAppInfo)?.functionalInfoVO) {
            // 为空，表示不存在功能包，或请求失败，记Code，返回失败
            if (MINIPROGRAM_VERSION_NOT_SUPPORT == response.bizResponse?.errorCode) {
                // For the version-not-supported code, any returned info is marked removed and
                // saved. fetchFunctionEntryInfo then treats the stored copy as absent.
                val miniAppInfo = response.bizResult as? MiniAppInfo
                miniAppInfo?.isRemoved = true
                updateFunctionInfo(miniAppInfo)
            }
            CheckExtraUtils.checkLog("checkinfo failed for $tinyAppId : ${response.bizResponse?.isSuccess} == ${(response.bizResult as MiniAppInfo?)?.toString()}")
            return GZLCheckResult(false, null)
        }
        return GZLCheckResult(true, response.bizResult)
    }

    private fun isSameInfo(
        functionId: String,
        specialVersion: String?,
        miniAppInfo: MiniAppInfo
    ): Boolean {
        // An empty or null specialVersion means that any version matches, so only the ids are
        // compared.
        return functionId == miniAppInfo.miniProgramId &&
                (specialVersion.isNullOrEmpty() || specialVersion == miniAppInfo.versionCode)
    }

    @WorkerThread
    internal fun loadAfterKitJSInject(miniApp: MiniApp, functionKey: String) {
        // Returns quietly if the entry was removed or has no info, so nothing is registered for
        // it.
        val miniAppFunction = miniApp.miniFunctionAppMap[functionKey] ?: return
        val miniFunctionInfo = miniAppFunction.miniFunctionInfo ?: return
        val functionResourceDir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.FUNCTIONAL, miniFunctionInfo, miniAppFunction.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.checkLog("function config update ${miniAppFunction.miniFunctionInfo?.miniProgramId} miniProgramId:${miniAppFunction.miniFunctionInfo?.miniProgramId} dir is $functionResourceDir")
        // The config is parsed and stored on the entry before the listener is added, so it is
        // ready before any script runs.
        val configPath = GZLMiniAppConfigManager.getConfigPath(functionResourceDir)
        val functionConfigBean = GZLFunctionalConfigManager.parseFunctionalConfig(configPath)
        miniAppFunction.functionConfig = functionConfigBean
        // Loading is moved to an IO thread once the host service has loaded, because loadFunction
        // reads files and is marked as worker-thread work.
        miniApp.addOnServiceLoadedListener {
            ThreadEnv.io().execute { loadFunction(miniApp, functionKey) }
        }
    }

    @WorkerThread
    private fun loadFunction(miniApp: MiniApp, functionKey: String) {
        CheckExtraUtils.checkLog("loadFunction js inject start with $functionKey")
        val miniAppFunction = miniApp.miniFunctionAppMap[functionKey] ?: return
        val miniFunctionInfo = miniAppFunction.miniFunctionInfo ?: return
        val functionResourceDir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.FUNCTIONAL, miniFunctionInfo, miniAppFunction.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.checkLog("function ${miniAppFunction.miniFunctionInfo?.miniProgramId} miniProgramId:${miniAppFunction.miniFunctionInfo?.miniProgramId} dir is $functionResourceDir")
        val servicePath = GZLFileUtils.readFileToString(
            "$functionResourceDir${File.separator}app-service.json"
        )
        // A missing file is read as an empty string. If parsing gives no object or no scripts, the
        // list is empty, and executeScript reports success at once.
        val serviceConfigBean = JSON.parseObject(servicePath ?: "", GZLServiceConfig::class.java)
        val listAppService = serviceConfigBean?.scripts ?: emptyList()
        // 业务APP服务引入初始化完成后初始化插件
        // 通知所有js都执行完毕
        executeScript(miniApp, functionKey, miniAppFunction, functionResourceDir, 0, listAppService)
    }

    /**
     * 功能App下载结果
     */
    internal fun notifyFunctionDownloadResult(result: GZLCheckResult<FunctionResultBean?>) {
        // Receivers on the functionalDownload channel get the function key and whether its package
        // was ready.
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
            .functionalDownload()
            .send(result)
    }

    /**
     * 功能App注入结果
     */
    internal fun notifyFunctionalResult(result: GZLCheckResult<FunctionResultBean?>?) {
        // Sent once per injection chain: success after the last script, or failure at the first
        // failing script.
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
            .functionalJSInject()
            .send(result)
    }

    /**
     * Returns true, meaning a download is needed, if the package is not marked as existing, does
     * not match the host, or has no files on disk.
     */
    private fun shouldDownload(
        functionApp: MiniFunctionApp,
        miniApp: MiniApp
    ): Boolean {
        val appPkgExists = functionApp.existStatus
        // Matching the host also needs equal randomNumber values. A package for the same id and
        // version under a different randomNumber still counts as different.
        val isSameAppPkg = appPkgExists && isSameInfo(
            functionApp.appId, functionApp.specialVersion, miniApp.miniAppInfo
        ) && functionApp.miniFunctionInfo?.functionalInfoVO?.randomNumber == miniApp.miniAppInfo.functionalInfoVO.randomNumber

        val appDir = functionApp.miniFunctionInfo?.let {
            GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                ResourceDownloadType.FUNCTIONAL, it, it.functionalInfoVO?.randomNumber
            )
        }
        // With no stored info there is no directory, so existFiles is false and a download is
        // forced. An empty directory also counts as missing.
        val existFiles = appDir?.let {
            File(appDir).let {
                CheckExtraUtils.checkLog("check ${functionApp.appId} ${it.path} files status")
                it.exists() && it.isDirectory && !it.listFiles().isNullOrEmpty()
            }
        } ?: false

        CheckExtraUtils.checkLog(
            """
            function ${functionApp.appId} download status: 
            1. resource files exist: $existFiles
            2. functionApp.existStatus: ${functionApp.existStatus}
            3. isSameAppPkg: $isSameAppPkg
        """.trimIndent()
        )

        return !appPkgExists || !isSameAppPkg || !existFiles
    }

    /**
     * Null info is ignored.
     */
    private fun updateFunctionInfo(functionInfo: MiniAppInfo?) {
        if (functionInfo == null) return
        val pkgType = ResourceDownloadType.FUNCTIONAL
        // Saved twice, once in general and once by version. fetchFunctionEntryInfo reads the
        // by-version copy.
        GZLStorageManager.saveMiniAppInfo(pkgType, functionInfo)
        GZLStorageManager.saveMiniAppInfoByVersion(pkgType, functionInfo)
    }

    internal fun upgradeFunction(functionKey: String, miniApp: MiniApp) {
        val functionApp = miniApp.miniFunctionAppMap[functionKey]
        // Functions pinned to a specialVersion are never upgraded in the background.
        if (!functionApp?.specialVersion.isNullOrEmpty()) return
        functionApp?.let {
            if (it.miniFunctionInfo == null) return
            val atopResult = fetchMiniAppInfo(functionApp.appId, miniApp.frameworkInfo.jssdkVersion, null)
            if (atopResult.isSuccess && atopResult.data != null) {
                // Only a different versionCode starts a download. The download saves the new info,
                // but it does not update the entry in memory or send any event.
                if (it.miniFunctionInfo?.versionCode != atopResult.data?.versionCode) {
                    // 直接下载并不通知更新完成
                    atopResult.data?.let { it1 -> download(it1) }
                }
            }
        }
    }

    /**
     * 功能相关逻辑:
     *  1. 根据入口APP信息拉取功能包信息，无论是否有更新，都拉取一次以保证更新
     *  2. 根据信息对比决定下载功能包
     *  3. 下载完成后执行功能包JS文件
     *
     * @param checkBuilder 功能相关入参
     */
    @WorkerThread
    suspend fun downloadAndRun(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<Int> {
        // A null miniApp counts as success with no data, so the entrance check goes on without
        // functions.
        val miniApp = checkBuilder.miniApp ?: return GZLCheckResult(true)
        return downloadFunctionals(miniApp)
    }

    /**
     * 根据配置中的功能页，查询获取功能APP信息并登记到 miniApp
     */
    @WorkerThread
    fun fetchFunctionEntryInfo(miniApp: MiniApp) {
        // Returns with nothing registered when the host config lists no functional pages.
        if (miniApp.config?.functionalPages.isNullOrEmpty()) return
        miniApp.config.functionalPages.forEach {
            var functionAppId = it.value.appId ?: ""
            var functionAppVersion = it.value.version
            // 存在 entryCode 时以其配置的小程序ID和版本为准
            if (!it.value.entryCode.isNullOrEmpty()) {
                // The entryCode lookup overrides the page's appId and version only when it
                // succeeds with data. Otherwise the page's own values are kept.
                val resp = it.value.entryCode?.let { it1 -> GZLCodeConfig.getConfigInfo(it1) }
                if (resp?.isSuccess == true) {
                    resp.data?.let {
                        functionAppId = it.miniprogramId
                        functionAppVersion = it.miniprogramVersion
                    }
                }
            }
            var miniAppInfo = GZLStorageManager.getMiniAppInfoByVersion(
                ResourceDownloadType.FUNCTIONAL, functionAppId, "",  functionAppVersion // 限定版本号，下架和未下载都视为本地无合法包，保证拉取最新系统版本信息
            )
            // A removed package is treated like a missing one, so the entry starts with no info,
            // and shouldDownload requests a fresh download.
            miniAppInfo = if (true == miniAppInfo?.isRemoved) null else miniAppInfo
            // Pages whose id resolves to an empty string are logged and skipped, and nothing is
            // added to the map for them.
            if (functionAppId.isNotEmpty()) {
                FunctionTrackUtils.eventFunctionResourceStart(functionAppId)
                miniApp.addMiniFunctionApp(it.value.key, MiniFunctionApp(functionAppId).apply {
                    this.miniFunctionInfo = miniAppInfo
                    this.specialVersion = functionAppVersion
                })
            } else {
                GZLLog.w(TAG, "$it fetch truth miniProgramId failed in method {fetchFunctionEntryInfo}")
            }
        }
    }

    companion object {

        private const val TAG = "GZLMiniAppFunctionalPackage"

        private const val MINIPROGRAM_VERSION_NOT_SUPPORT = "MINIPROGRAM_VERSION_NOT_SUPPORT"

        /**
         * Volatile, so the double-checked lock in instance() never returns a half-built object to
         * another thread.
         */
        @JvmStatic
        @Volatile
        private var mInstance: GZLMiniAppFunctionalPackage? = null

        /**
         * Double-checked locking creates exactly one instance: the outer check skips the lock
         * after the first creation, and the inner check stops a second creation.
         */
        @JvmStatic
        fun instance(): GZLMiniAppFunctionalPackage {
            if (null == mInstance) {
                synchronized(this) {
                    if (null == mInstance) {
                        mInstance = GZLMiniAppFunctionalPackage()
                    }
                }
            }
            return mInstance!!
        }

    }
}
