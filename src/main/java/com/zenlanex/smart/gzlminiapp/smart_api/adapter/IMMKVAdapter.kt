package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

/**
 * Opens named key-value stores.
 */
interface IMMKVAdapter {
    fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper
}
