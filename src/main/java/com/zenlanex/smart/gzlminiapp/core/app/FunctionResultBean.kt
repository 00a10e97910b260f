/*
 * Holds an optional function key; @Keep keeps the class from being removed by code shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import androidx.annotation.Keep

@Keep
data class FunctionResultBean(
    val functionKey: String? = null
)
