/*
 * Holds one shared string constant, SERVICE_LOAD_TAG, whose value ends in a hyphen so text can be
 * appended to it.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

object GZLLogTag {
    const val SERVICE_LOAD_TAG: String = "ServiceLoad-"
}
