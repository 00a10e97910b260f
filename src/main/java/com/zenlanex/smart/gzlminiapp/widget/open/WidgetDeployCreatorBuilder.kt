package com.zenlanex.smart.gzlminiapp.widget.open

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

/**
 * One widget to place in a widget view, given by its godzilla url or by an entry code, with
 * optional lifecycle and error callbacks.
 */
class WidgetDeployCreatorBuilder private constructor() {
    var url: String? = null
        private set
    var entryCode: String? = null
        private set
    var lifecycleCB: IGodzillaMiniWidgetLifecycleCallback? = null
        private set
    var errorCB: IGodzillaMiniWidgetErrorCallback? = null
        private set

    fun build(url: String): WidgetDeployCreatorBuilder = apply { this.url = url }

    fun buildWithEntryCode(entryCode: String): WidgetDeployCreatorBuilder = apply { this.entryCode = entryCode }

    fun setLifecycleCallback(callback: IGodzillaMiniWidgetLifecycleCallback?): WidgetDeployCreatorBuilder =
        apply { lifecycleCB = callback }

    fun setErrorCallback(callback: IGodzillaMiniWidgetErrorCallback?): WidgetDeployCreatorBuilder =
        apply { errorCB = callback }

    companion object {
        @JvmStatic
        fun newInstance(): WidgetDeployCreatorBuilder = WidgetDeployCreatorBuilder()
    }
}
