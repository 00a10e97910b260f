package io.channel.plugin.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.channel.plugin.android.view.error.ChannelErrorView
import io.channel.plugin.android.view.loadingbox.model.ErrorState
import io.channel.plugin.android.view.loadingbox.model.LoadState

/**
 * Covers its screen with the error of a failed load; any other state leaves it hidden.
 */
class ChLoadingBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val errorView = ChannelErrorView(context)

    init {
        addView(errorView)
        visibility = GONE
    }

    fun setState(state: LoadState<*>) {
        if (state is ErrorState) {
            errorView.setState(ChannelErrorView.State.UnAvailableChannel, showRefresh = false)
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }
}
