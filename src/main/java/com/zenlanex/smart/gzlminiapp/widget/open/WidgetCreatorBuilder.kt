package com.zenlanex.smart.gzlminiapp.widget.open

import android.content.Context

/**
 * What a widget view is built from: the context it lives in and the widgets to place in it.
 */
class WidgetCreatorBuilder private constructor() {
    var context: Context? = null
        private set
    var deployCreatorBuilders: MutableList<WidgetDeployCreatorBuilder>? = null
        private set

    fun addDeployCreatorBuilder(builder: WidgetDeployCreatorBuilder): WidgetCreatorBuilder = apply {
        (deployCreatorBuilders ?: mutableListOf<WidgetDeployCreatorBuilder>().also { deployCreatorBuilders = it }).add(builder)
    }

    fun build(context: Context): WidgetCreatorBuilder = apply { this.context = context }

    companion object {
        @JvmStatic
        fun newInstance(): WidgetCreatorBuilder = WidgetCreatorBuilder()
    }
}
