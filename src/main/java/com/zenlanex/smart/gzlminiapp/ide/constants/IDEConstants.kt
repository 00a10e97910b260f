package com.zenlanex.smart.gzlminiapp.ide.constants

/**
 * Shared callback keys and log tag for the IDE module.
 */
object IDEConstants {
    /**
     * RN API 调用回调ID
     */
    const val RN_API_CALLBACK_ID = "callbackId"

    /**
     * RN function id 前缀
     */
    const val RN_API_FUNCTION_ID_PREFIX = "function_id_"

    /**
     * 日志TAG
     */
    val TAG_IDE = "IDE"
}
