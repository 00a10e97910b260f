/*
 * Opens the IDE message connection with the given token and holds the check chain until the
 * connection answers. onCheck stores a fresh ConnectCallBack, passes it to
 * IDEMessageService.startConnect and returns WAITING. On success the chain advances through
 * toNextCheck; on failure it reports a failed result carrying the service's message.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class IdeaConnectCheck(private val token: String) : IDEBaseEntranceCheck() {
    var connectCallBack: ConnectCallBack? = null
    override fun getCheckInfo(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_connect)
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check connect")
        connectCallBack = object :ConnectCallBack{
            override fun success() {
                // Clearing the field on either outcome leaves it set only while a connection
                // attempt is pending.
                this@IdeaConnectCheck.connectCallBack = null
                toNextCheck(builder, callback)
            }

            override fun fail(msg: String?) {
                this@IdeaConnectCheck.connectCallBack = null
                callback?.callback(GZLCheckResult(false, msg))
            }

        }
        IDEMessageService.INSTANCE.startConnect(token, connectCallBack)
        // The chain stays paused here; only the stored callback moves it forward or ends it.
        return CheckAction.WAITING
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaConnectCheck.destroy")
        super.release()
        // Release drops the pending callback after the base release has run.
        connectCallBack = null
    }
}
