package io.channel.plugin.android.view.error

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.dordavel.channel.plugin.android.R

/**
 * A [ChannelErrorView] over the whole screen, with a close button at the top end.
 */
class ChFullScreenErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    data class State(val errorState: ChannelErrorView.State, val showRefresh: Boolean = false)

    private val errorView = ChannelErrorView(context)
    private val closeButton = ImageButton(context).apply {
        contentDescription = context.getString(R.string.ch_error_close)
    }

    init {
        isClickable = true
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setState(state: State) {
        errorView.setState(state.errorState, state.showRefresh)
    }

    fun setOnRefreshClickListener(listener: (() -> Unit)?) {
        errorView.setOnRefreshClickListener(listener)
    }

    fun setOnCloseButtonClickListener(listener: (() -> Unit)?) {
        closeButton.setOnClickListener(listener?.let { { _: View -> it() } })
    }
}
