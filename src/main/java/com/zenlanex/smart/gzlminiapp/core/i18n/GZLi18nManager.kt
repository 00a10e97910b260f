/*
 * Downloads i18n resources for a mini app entrance check through a lazily created singleton.
 * i18nDownload uses GZLPanelUtils.isPanel to pick either the panel or the base mini app
 * implementation of IGZLi18nManager. It calls downloadSync only when needDownload returns true,
 * and otherwise returns a successful result. functionalsI18nDownload goes straight to
 * GZLFunctionali18nManager. Each call builds a fresh manager around the given check builder, so
 * calls share no state except the singleton.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils

/**
 * 管理i18n
 *
 */
class GZLi18nManager private constructor() {

    companion object {
        private const val TAG = "GZLi18nManager"

        @Volatile
        private var mInstance: GZLi18nManager? = null
        fun instance(): GZLi18nManager {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = GZLi18nManager()
                    }
                }
            }
            return mInstance!!
        }
    }

    /**
     * The panel test combines extraId, groupId and the mini app's devType, and passes a null
     * devType when miniApp is null.
     */
    private fun isPanel(checkBuilder: BaseEntranceCheck.CheckBuilder): Boolean {
        return GZLPanelUtils.isPanel(
            checkBuilder.extraId,
            checkBuilder.groupId, checkBuilder.miniApp?.devType
        )
    }

    /**
     * 同步 下载功能国际化
     *
     * @param checkBuilder
     * @return GZLCheckResult<String>?
     */
    suspend fun functionalsI18nDownload(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<String> {
        val gzlFunctionI18nManager = GZLFunctionali18nManager(checkBuilder)
        return gzlFunctionI18nManager.downloadSync()
    }

    /**
     * 同步 下载国际化（面板或中台小程序）
     *
     * @param checkBuilder
     * @return GZLCheckResult<String>?
     */
    suspend fun i18nDownload(checkBuilder: BaseEntranceCheck.CheckBuilder): GZLCheckResult<String> {
        val manager: IGZLi18nManager = if (isPanel(checkBuilder)) {
            //面板
            GZLPanelMiniAppi18nManager(checkBuilder)
        } else {
            //中台小程序
            GZLBaseMiniAppi18nManager(checkBuilder)
        }
        // When needDownload is false, a success result is returned and no download step runs.
        return if (manager.needDownload())
            manager.downloadSync()
        else
            GZLCheckResult(true)
    }
}
