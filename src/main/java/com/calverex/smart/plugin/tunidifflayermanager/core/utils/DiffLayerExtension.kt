/*
 * Internal helpers for diff-layer views. They compute a size ratio from display metrics and read
 * the extra id, mini app id and version from a TUNIContext extra bundle. onEvent wraps an API
 * name, the view's ids and parameters into NativeUploadData and posts it on TUNIEventBus under
 * NATIVE_EVENT_NAME.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.plugin.tunidifflayermanager.NATIVE_EVENT_NAME
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData

// Falls back to a fixed ratio when no context is available
internal fun Context?.calcSizeRatio(): Double = if (this != null) {
    val displayMetrics = resources.displayMetrics
    // Example with widthPixels 1080 and density 3: 3240 / (1.5 + 1080) ≈ 2.996, so for typical
    // widths the result is just under the density.
    val ratio = displayMetrics.widthPixels * displayMetrics.density / (0.5 * displayMetrics.density + displayMetrics.widthPixels)
    ratio
} else {
    3.5
}


internal fun TUNIContext.getExtraId(): String {
    // An absent key yields the given default.
    return extraBundle.getString("extraId", "")
}

internal fun TUNIContext.getMiniAppId(): String {
    return extraBundle.getString("miniAppId", "")
}

internal fun TUNIContext.getMiniAppVersion(): String {
    // Without a stored version the result is "1.0.0".
    return extraBundle.getString("miniAppVersion", "1.0.0")
}

internal fun BaseDiffLayerView.onEvent(ctx: TUNIContext?, apiName: String, params: Map<String, Any>? = null) {
    // Without a context the event is only logged as an error and nothing is sent.
    if (ctx == null) {
        GZLLog.e("DiffLayerManager", "Try onEvent(apiName: $apiName) fail, because ctx is null")
        return
    }

    val nativeData = NativeUploadData().apply {
        this.eventName = apiName
        // Null ids fall back to empty strings and null params to an empty map, so no payload field
        // is null.
        this.id = this@onEvent.viewId ?: ""
        this.pageId = this@onEvent.pageId ?: ""
        this.data = params ?: emptyMap()
    }
    TUNIEventBus.sendEvent(ctx, NATIVE_EVENT_NAME, nativeData)
}
