package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

/**
 * Hands each call to the configured IMMKVAdapter and logs it.
 */
internal interface MMKVWrapper : IMMKVAdapter {
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper {
        WrapperLog.d("newMMKVManager")
        return MiniAppConfig.config.mmkvAdapter.newMMKVManager(context, fileName)
    }
}
