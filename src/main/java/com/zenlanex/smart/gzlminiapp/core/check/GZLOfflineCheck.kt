/*
 * Installs an offline mini-program bundle bundled in the app assets and copies its resources into
 * place before the next entrance check runs. onCheck returns WAITING at once and does the work on
 * an IO coroutine. The tar.gz asset is unpacked into the sandbox's offline root only when it has
 * not been unpacked before or the root is empty. The bundle's offline_info.json is then read, with
 * a cache in front of it. It registers entry-code mappings and runs a chain of source managers
 * chosen by widget, panel and functional-page rules. Every path ends in exactly one toNextCheck
 * call.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.text.TextUtils

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.offline.AbsGZLOfflineSourceManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineContainerI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunction
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunctionI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18nPanel
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineJSSDKSource
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineMiniProgram
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineWidget
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLOfflineTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entrance check that prepares offline resources. It never fails the entrance chain: each error is
 * logged or tracked, and then control passes to the next check.
 */
class GZLOfflineCheck : BaseEntranceCheck() {
    companion object {
        private const val TAG = "GZLOfflineManager"

        private const val INFO_JSON_NAME = "offline_info.json"

        /**
         * Name of the temporary file inside the offline root that holds the raw asset bytes until
         * they are unpacked.
         */
        private const val miniapp_offline_tar_temp_filename = "miniapp_offline_temp"
    }

    /**
     * The panel decision is delegated entirely to GZLPanelUtils, using the builder's extra id,
     * group id and the mini app's devType, which is null when there is no mini app.
     */
    private fun isPanel(checkBuilder: CheckBuilder): Boolean {
        val extraId = checkBuilder.extraId
        val groupId = checkBuilder.groupId
        val sceneCode = checkBuilder.miniApp?.devType

        return GZLPanelUtils.isPanel(extraId, groupId, sceneCode)
    }

    /**
     * A builder without a miniApp is treated as a desktop widget. Only when miniApp is present are
     * the mini-program, panel and functional-page branches in onCheck taken.
     */
    private fun isWidget(checkBuilder: CheckBuilder): Boolean {
        val isWidget = checkBuilder.miniApp == null

        return isWidget
    }

    /**
     * Parses offline_info.json from the sandbox's offlineParent directory into a
     * GZLOfflineInfoBean and writes it to the offline cache. It returns null for a missing or
     * unreadable file (IOException), malformed JSON (JSONException), or an empty parse result, so
     * callers must handle null.
     */
    internal fun loadOffline(): GZLOfflineInfoBean? {
        try {
            val offlineSandboxManager = GZLSandboxMiniApp.getInstance().offlineSandboxManager
            val file = File(offlineSandboxManager.offlineParent, INFO_JSON_NAME)
            val fileInputStream = file.inputStream()
            val inputStreamReader = InputStreamReader(fileInputStream, Charsets.UTF_8)
            // `use` closes the reader, and with it the underlying file stream, after the object is
            // read.
            val readObject = inputStreamReader.use { JSONReader(it).readObject(GZLOfflineInfoBean::class.java) }
            if (readObject != null) {
                // Only a non-null result replaces the cached info, so a failed read leaves the
                // previous cache untouched.
                GZLStorageManager.getOfflineCacheManager().updateOfflineInfo(readObject)
                return readObject
            }
            return null
        } catch (ioException: IOException) {
            GZLLog.w(TAG, "io error : ${ioException.message}")
        } catch (e: JSONException) {
            GZLLog.e(TAG, "error json")
        }
        return null
    }

    /**
     * Returns WAITING immediately. The result is delivered later when toNextCheck is called from
     * the coroutine.
     */
    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        // 采用 coroutine 避免阻塞主线程
        CoroutineScope(Dispatchers.IO).launch {
            // Both this flag and offlineRootDirExist are captured once, before any unpacking. The
            // checks further down use these captured values, not the state after the unpack in
            // this run.
            val offlineUnZipStatus = GZLStorageManager.getOfflineCacheManager().offlineUnZipStatus
            val offlineRootDir = GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir
            val offlineRootFile = File(offlineRootDir)
            // The root counts as present only if it is a directory with at least one entry. A null
            // listFiles result counts as empty.
            val offlineRootDirExist =
                offlineRootFile.exists() && offlineRootFile.isDirectory && !offlineRootFile.listFiles().isNullOrEmpty()


            // 如果 "已经" 解压成功过而且解压目录也存在文件的，视为解压过离线包
            if (!(offlineUnZipStatus && offlineRootDirExist)) {
                // 尝试解压离线包
                val inputStream = try {
                    // Any failure to open the asset, not just a missing file, is turned into null
                    // so it takes the no-bundle path.
                    GZLWrapper.getApplication().assets.open("miniapp_offline")
                } catch (e: Throwable) {
                    null
                }

                if (inputStream == null) {
                    // 离线包 assets 不存在，直接进行之后的 check
                    GZLLog.i(TAG, "no offline tar file")
                    toNextCheck(builder, callback)

                    return@launch
                }

                try {
                    val offlineRootDir =
                        GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir
                    val tempFile = File(offlineRootDir, miniapp_offline_tar_temp_filename)

                    GZLLog.i(TAG, "delete offline root dir")
                    // The whole offline sandbox is wiped before unpacking, so files from an
                    // earlier partial or older unpack do not mix with the new bundle.
                    GZLSandboxMiniApp.getInstance().offlineSandboxManager.deleteAll()

                    tempFile.parentFile?.mkdirs()
                    tempFile.createNewFile()

                    // The entire asset is read into memory and then written out in one go. A large
                    // bundle therefore needs that much heap.
                    FileOutputStream(tempFile).use { it.write(inputStream.readBytes()) }

                    // unTargzFile returns a success flag rather than throwing. On false the temp
                    // file is left in place and the unzip status stays unset, so the next check
                    // run tries again.
                    if (GZLWrapper.unTargzFile(
                            tempFile.path,
                            GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir
                        )
                    ) {
                        GZLLog.i(TAG, "offline unzip success")

                        // 删除包缓存
                        tempFile.delete()

                        // Persisting true is what lets later runs skip the unpack, provided the
                        // root directory is still non-empty.
                        GZLStorageManager.getOfflineCacheManager().updateOfflineUnZipStatus(true)
                    } else {
                        GZLLog.i(TAG, "offline unzip failed")

                        // 解压失败就继续下一步的验证
                        GZLOfflineTrackUtils.eventUnzipFailed(builder.miniAppId)

                        toNextCheck(builder, callback)

                        return@launch
                    }
                } catch (e: Exception) {
                    // Any exception while preparing, writing or unpacking is tracked with its
                    // message, and the entrance continues without offline resources.
                    GZLLog.w(TAG, "offline can not write: ${e.message}")
                    GZLOfflineTrackUtils.eventUnzipFailed(builder.miniAppId, e.message)

                    toNextCheck(builder, callback)

                    return@launch
                } finally {
                    // Closing is done in finally so the asset stream is released on success, on
                    // failure and on the early returns above. Any close error is ignored.
                    runCatching { inputStream.close() }
                }
            }

            // 解压状态未记录但目录已有文件，直接进行之后的 check
            if (!offlineUnZipStatus && offlineRootDirExist) {
                // With the captured values status=false and root present, no offline info is read
                // and no resources are copied.
                toNextCheck(builder, callback)
                return@launch
            }

            var offlineInfo: GZLOfflineInfoBean? =
                GZLStorageManager.getOfflineCacheManager().offlineInfo
            if (offlineInfo == null) {
                offlineInfo = loadOffline()
            } else {
                // When a cached copy exists, it is used right away. The file is re-read in a child
                // coroutine only to refresh the cache for later runs, and its result is not
                // awaited here.
                async {
                    // 重新读取离线包信息并更新缓存
                    loadOffline()
                }
            }

            offlineInfo?.let {
                // An offline bundle that lists no mini programs has nothing to install.
                if (it.miniprograms.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        toNextCheck(builder, callback)
                    }

                    return@launch
                }

                // 通过 entryCode 映射出对应的 miniAppId
                if (!TextUtils.isEmpty(builder.miniApp?.entryCode)) {
                    // If the entry code maps to an app id, for example entry code "abc" mapped to
                    // "app1", the builder's mini app id is overwritten before the membership check
                    // below. An unmapped code leaves the id unchanged.
                    val appId = it.entrycodeMapping?.get(builder.miniApp?.entryCode)
                    if (appId != null) {
                        builder.miniApp?.miniAppId = appId
                    }
                }

                // Only ids listed in the bundle's miniprograms map get offline resources. Any
                // other id goes straight to the next check.
                if (it.miniprograms?.contains(builder.miniAppId) != true) {
                    withContext(Dispatchers.Main) {
                        toNextCheck(builder, callback)
                    }
                    return@launch
                }

                // 处理 entrycode mapping
                it.entrycodeMapping?.asIterable()?.forEach { entry ->
                    // code config 不存在时才插入
                    if (GZLCodeConfig.getMapCodeConfigs()?.get(entry.key) == null) {
                        // Synthesises a code config from the bundle so that entry codes without a
                        // server config still resolve. Existing configs are never overwritten.
                        val tempCodeConfigInfo = CodeConfigInfo()
                        tempCodeConfigInfo.miniprogramId = entry.value
                        tempCodeConfigInfo.entranceCode = entry.key
                        tempCodeConfigInfo.miniprogramPath =
                            it.miniprograms?.get(entry.value)?.miniprogram?.pagePath
                        GZLCodeConfig.setCodeConfig(entry.key, tempCodeConfigInfo)
                    }
                }

                // JSSDK and container i18n sources are always copied first, whatever the entrance
                // type.
                var pageList = mutableListOf<AbsGZLOfflineSourceManager>().apply {
                    add(GZLOfflineJSSDKSource(it))
                    add(GZLOfflineContainerI18n(it))
                }

                if (isWidget(builder)) {
                    // 桌面小组件
                    pageList.add(GZLOfflineWidget(builder.miniAppId, it))
                } else {
                    pageList.add(GZLOfflineMiniProgram(builder.miniAppId, it))

                    // Panels get product-specific i18n built from productId and timestamp.
                    // Ordinary mini programs get the generic i18n source instead.
                    if (isPanel(builder)) {
                        // 面板的 i18n
                        pageList.add(GZLOfflineI18nPanel(
                            builder.miniAppId,
                            it,
                            builder.productId,
                            builder.timestamp
                        ))
                    } else {
                        pageList.add(GZLOfflineI18n(builder.miniAppId, it))
                    }

                    it.miniprograms?.get(builder.miniAppId)?.miniprogram?.functionalPages?.asIterable()
                        ?.forEach { p ->
                            // 有 entryCode 时通过 mapping 取 id，否则直接用 appId
                            val functionName =
                                if (p.value.entryCode.isNullOrEmpty()) p.value.appId else it.entrycodeMapping?.get(p.value.entryCode)

                            if (!functionName.isNullOrEmpty()) {
                                pageList.add(
                                    GZLOfflineFunction(
                                        functionName,
                                        it
                                    )
                                )

                                pageList.add(
                                    GZLOfflineFunctionI18n(
                                        functionName,
                                        it
                                    )
                                )
                            }
                        }
                }

                // Sources are copied in list order. The first GZLOfflineException is tracked and
                // stops the loop, so later sources in the list are not copied, but the check still
                // proceeds.
                for (temp in pageList) {
                    try {
                        // 执行复制
                        temp.copySource()
                    } catch (e: GZLOfflineException) {
                        GZLLog.w(TAG, e.message)
                        GZLOfflineTrackUtils.eventLoadFailed(builder.miniAppId, e.message)
                        break
                    }
                }

                withContext(Dispatchers.Main) {
                    toNextCheck(builder, callback)
                }
                return@launch
            }

            // This is reached when the offline info could not be loaded from either the cache or
            // the file.
            withContext(Dispatchers.Main) {
                toNextCheck(builder, callback)
            }
        }

        return CheckAction.WAITING
    }
}
