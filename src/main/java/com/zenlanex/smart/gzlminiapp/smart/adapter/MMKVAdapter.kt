package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class MMKVAdapter : IMMKVAdapter {
    /**
     * Each call opens the store under fileName anew.
     */
    override fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper {
        return MMKVManagerWrapper(context, fileName)
    }
}
