package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/**
 * Payload of the event of the same name.
 */
@Keep
class PageLoadErrorModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val checkResult: GZLCheckResult<*>?)
