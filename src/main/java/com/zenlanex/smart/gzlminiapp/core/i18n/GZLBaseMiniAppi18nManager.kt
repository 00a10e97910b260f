/*
 * Downloads the language data for one mini app and decides whether that download is needed. App
 * id, channel id, language, stored version and mini app are all read lazily from the check
 * builder, once per instance. needDownload records the local language file path in the mini app's
 * extra bundle, then reports whether an update or preview applies. downloadSync fetches the data,
 * parses a non-empty body into the mini app's langData and tracks the language-ready step, or
 * stops the start link on failure.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

open class GZLBaseMiniAppi18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) : IGZLi18nManager {

    private val appId by lazy {
        checkBuilder.miniAppId
    }
    private val channelId by lazy {
        checkBuilder.channelId
    }

    private val langType by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
    }

    // The leading parameter keeps its default value.
    private val i18nVersion by lazy {
        // Computed once on first use, so a stored version change after that is not seen by this
        // instance.
        GZLMiniAppI18n.getMiniAppLangVersion(miniAppId = appId, channelId = channelId, langKey = langType);
    }

    private val miniApp by lazy {
        checkBuilder.miniApp
    }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        // Delegates to the internal overload with the default MINIAPP type and the lazily read ids
        // and version.
        val result = downloadSync(sAppId = appId, s = channelId, sI18nVersion = i18nVersion)
        if (result.isSuccess) {
            // Only a non-empty body replaces langData; otherwise the previous value stays.
            if (result.data.isNullOrEmpty().not()) {
                miniApp?.langData = JSON.parseObject(result.data)
            }
            miniApp?.let {
                // A pre-download returns here without tracking the ready step; a null miniApp
                // falls through to tracking.
                if (it.isPreDownload == true) {
                    return result
                }
            }
            StartStepTrack.miniAppI18NReady(miniApp)
        } else {
            // Any failed result stops the start link at the LANGUAGE step and is still returned to
            // the caller.
            MiniAppLinkUtil.instance.stopOnStep(miniApp, MiniAppLinkUtil.StopStep.LANGUAGE)
        }
        return result
    }

    @WorkerThread
    internal fun downloadSync(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        sAppId: String,
        s: String?,
        sI18nVersion: String?
    ): GZLCheckResult<String> {
        // Always uses this instance's cached langType, whatever ids and version the caller passes.
        return GZLMiniAppI18n.updateI18n(type, sAppId, s, sI18nVersion, langType, null)

    }

    override fun isPreview() = super.isPreview()

    override fun needDownload(): Boolean {
        // The path uses a freshly read language while the check below uses the cached langType, so
        // the two can differ if the language changes after first use.
        val i18nPath = GZLMiniAppI18n.getI18nFile(appId, channelId, GZLWrapper.getLang(GZLMiniAppUtil.getAppContext()))
        // Recording the path is best effort: a failure is logged and the check still runs.
        try {
            miniApp?.extraBundle?.putString("langFilePath", i18nPath)
        } catch (e: Exception) {
            GZLLog.e("GZLBaseMiniAppi18nManager", "needDownload $e")
        }
        // Preview mode forces a download even when the stored version is current.
        return (GZLMiniAppI18n.needUpdateI18n(miniApp?.miniAppId, miniApp?.channelId,
                i18nVersion,
                langType, miniApp?.extraId) || isPreview())
    }
}
