package io.channel.plugin.android.view.error

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.dordavel.channel.plugin.android.R

/**
 * Tells why the messenger can't be used (its title and message by [State]), with a refresh
 * button when the state offers one.
 */
class ChannelErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class State(@StringRes val title: Int, @StringRes val message: Int, @StringRes val refresh: Int) {
        UnAvailableChannel(R.string.ch_error_unavailable_channel_title, R.string.ch_error_unavailable_channel_message, R.string.ch_error_refresh),
        UnsupportedVersion(R.string.ch_error_unsupported_version_title, R.string.ch_error_unsupported_version_message, R.string.ch_error_update),
    }

    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val refreshButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(messageView)
        addView(refreshButton)
    }

    fun setState(state: State, showRefresh: Boolean) {
        titleView.setText(state.title)
        messageView.setText(state.message)
        refreshButton.setText(state.refresh)
        refreshButton.visibility = if (showRefresh) View.VISIBLE else View.GONE
    }

    fun setOnRefreshClickListener(listener: (() -> Unit)?) {
        refreshButton.setOnClickListener(listener?.let { { _: View -> it() } })
    }
}
