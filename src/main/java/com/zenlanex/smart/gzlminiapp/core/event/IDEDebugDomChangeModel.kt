package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

/**
 * Payload of the event of the same name.
 */
@Keep
class IDEDebugDomChangeModel(val content: String? = null)
