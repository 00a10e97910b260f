package com.zenlanex.smart.gzlminiapp.core.event

import androidx.annotation.Keep

/**
 * Payload of the event of the same name.
 */
@Keep
class MiniAppPageFinishModel(val miniAppId: String?, val deviceId: String?, val exceptActivityCode: Int? = null)
