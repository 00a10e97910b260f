/*
 * Declares a builder for a mini app info dialog: each add call returns the dialog for chaining,
 * and show displays it.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager

interface IGZLBasicInfoDialog {
    fun addDebugMode(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun addFunctionInfo(miniApp: MiniApp?): IGZLBasicInfoDialog

    /**
     * When frameworkInfo is omitted, GZLFrameworkManager.getNewFrameworkInfo() is evaluated anew
     * on each call.
     */
    fun addBasicInfo(
        miniAppInfo: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo? = GZLFrameworkManager.getNewFrameworkInfo(),
        userAgent: String?,
        jsEngineType: String?
    ): IGZLBasicInfoDialog

    fun show()
}
