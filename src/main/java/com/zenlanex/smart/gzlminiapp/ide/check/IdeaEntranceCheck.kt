/*
 * Assembles and starts the whole IDE launch chain: token, connection, framework, package, preload,
 * container i18n, IDE i18n and opening the mini app. Each call to onCheck builds new check
 * instances, links them in that order with setNextCheck and starts the token check. The package
 * check is also kept so that panelNext can reach it.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

class IdeaEntranceCheck(private val token: String?, private val needToken: Boolean = true): IDEBaseEntranceCheck() {

    var entranceCheck: IdeaTokenCheck? = null
    var ideaMiniAppPackageCheck: IdeaMiniAppPackageCheck? = null

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        ideaMiniAppPackageCheck = IdeaMiniAppPackageCheck()
        // A null token becomes an empty string for both the token check and the connection check.
        entranceCheck = IdeaTokenCheck(token?:"", needToken)
        entranceCheck!!.setNextCheck(IdeaConnectCheck(token?:""))
            .setNextCheck(IdeaFrameworkCheck())
            .setNextCheck(ideaMiniAppPackageCheck)
            .setNextCheck(PreloadCheck())
            .setNextCheck(ContainerBaseI18NCheck())
            .setNextCheck(IdeaI18nCheck())
            .setNextCheck(IdeaOpenMiniAppCheck())

        return entranceCheck!!.checkEntrance(builder, callback)
    }

    fun panelNext() {
        ideaMiniAppPackageCheck?.panelNext()
    }

    /**
     * Only the chain's head is released here; before onCheck runs it is null and nothing happens.
     */
    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaEntranceCheck.destroy")
        entranceCheck?.release()
    }
}
