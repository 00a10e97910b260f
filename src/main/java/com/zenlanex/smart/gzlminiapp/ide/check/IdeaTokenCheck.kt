/*
 * Verifies an IDE token as one step of an entrance-check chain. onCheck passes straight to the
 * next step on hot reload or when needToken is false. Otherwise it starts an asynchronous check
 * and returns WAITING, and the chain resumes only from the result: success calls toNextCheck, and
 * failure sends a failed GZLCheckResult with a localized message. checkToken runs the request on
 * an IO thread and posts the outcome to the main looper, so both continuations run on the main
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.os.Handler
import android.os.Looper

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

/**
 * Token校验
 */
class IdeaTokenCheck constructor(private val token: String, private val needToken: Boolean = true) : IDEBaseEntranceCheck() {
    override fun getCheckInfo(): String =
        GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_token)

    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check token")
        if (isHotReload(builder)) {
            //热重载检查通过
            return CheckAction.TO_NEXT
        }
        if (!needToken) {
            return CheckAction.TO_NEXT
        }
        checkToken(token, {
            toNextCheck(builder, callback)
        }, {
            val errorInfo = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_qrcode_invalid)
            GZLLog.e(IDEConstants.TAG_IDE, errorInfo)
            // The callback is nullable, so with no callback a failed check is only logged and the
            // chain never continues.
            callback?.callback(GZLCheckResult<Any>(false, errorInfo))
        })
        // WAITING pauses the chain until one of the two lambdas above runs.
        return CheckAction.WAITING
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaTokenCheck.destroy")
        super.release()
    }

    /**
     * 校验Token
     */
    private fun checkToken(token: String, success: () -> Unit, fail: () -> Unit) {
        ThreadPoolManager.executeIOByThing {
            val responseWrapper = GZLIDEAtopRequest().checkIDEToken(token)
            // A new Handler is built for each check, and it is bound to the main looper whatever
            // thread the IO pool uses.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                // Comparing with true makes a null bizResult count as a failure.
                if (responseWrapper.bizResult == true) {
                    success.invoke()
                } else {
                    fail.invoke()
                }
            }
        }
    }

}
