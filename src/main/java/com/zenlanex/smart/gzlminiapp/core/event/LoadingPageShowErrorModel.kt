/*
 * Pairs a nullable mini app id with a nullable check result; @Keep stops code shrinkers from
 * removing or renaming them.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

@Keep
class LoadingPageShowErrorModel(val miniAppId: String?,
                                val checkResult: GZLCheckResult<Any>?)
