package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

/**
 * Hands each call to the configured IToolsAdapter and logs it.
 */
internal interface ToolsWrapper : IToolsAdapter {
    override fun getDeviceId(): String {
        WrapperLog.d("getDeviceId")
        return MiniAppConfig.config.toolsAdapter.getDeviceId()
    }

    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        WrapperLog.d("unTargzFile")
        return MiniAppConfig.config.toolsAdapter.unTargzFile(absFilePath, destPath)
    }
}
