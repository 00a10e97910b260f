/*
 * Fetches and caches panel i18n text for a device-panel mini app, keyed by product id and
 * timestamp. Construction writes productId and timestamp into the shared checkBuilder.
 * needDownload then records the cached file path in the mini app's extra bundle and decides
 * whether downloadSync must run. downloadSync requests the text, saves it and overwrites that path
 * with the new file.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPanelMiniAppi18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) :
    IGZLi18nManager {
    private val extraId by lazy {
        checkBuilder.extraId
    }

    private val atopRequest by lazy {
        GZLAtopRequest()
    }

    /**
     * Runs before any other method, so needDownload and downloadSync both read these values.
     * Reading extraId here also fixes the lazy value at construction.
     */
    init {
        checkBuilder.productId = GZLWrapper.getPanelProductId(extraId, checkBuilder.groupId)
        checkBuilder.timestamp = GZLWrapper.getPanelI18nTime(extraId, checkBuilder.groupId)
    }

    override fun needDownload(): Boolean {
        // If resolving the cached file throws, the error is only logged and the update check still
        // runs.
        try {
            checkBuilder.miniApp?.extraBundle?.putString(
                "langFilePath",
                GZLPanelI18n.getI18nFile(
                    checkBuilder.miniAppId,
                    checkBuilder.productId,
                    checkBuilder.timestamp
                )
            )
        } catch (e: Exception) {
            GZLLog.e("GZLPanelMiniAppi18nManager", "needDownload $e")
        }
        // Preview always fetches fresh text.
        if (isPreview()) {
            return true
        }
        return GZLPanelI18n.needUpdateI18n(
            checkBuilder.miniAppId,
            checkBuilder.productId,
            checkBuilder.timestamp,
            extraId
        ) != GZLPanelI18n.UpdateStatus.NO_NEED
    }

    override suspend fun downloadSync(): GZLCheckResult<String> {
        val panelI18N = atopRequest.getPanelI18nSync(checkBuilder.productId)
        return if (panelI18N.bizResponse?.success == true) {
            val language = panelI18N.bizResult as String?
            if (language.isNullOrEmpty()) {
                return GZLCheckResult(true)
            }
            val langFilePath =
                GZLPanelI18n.saveLangFile(
                    checkBuilder.miniAppId, checkBuilder.productId,
                    checkBuilder.timestamp, language, checkBuilder.extraId
                )
            if (!langFilePath.isNullOrEmpty()) {
                checkBuilder.miniApp?.extraBundle?.putString(
                    "langFilePath",
                    langFilePath
                )
                GZLCheckResult(true, language)
            } else {
                // Saving failed, so the download is reported as failed and the earlier path stays
                // in the bundle.
                GZLCheckResult(false)
            }
        } else {
            // A server-side failure carries the response's error code and message. Both are null
            // when there is no bizResponse.
            GZLCheckResult(
                false,
                panelI18N.bizResponse?.errorCode,
                panelI18N.bizResponse?.errorMsg
            )
        }
    }
}
