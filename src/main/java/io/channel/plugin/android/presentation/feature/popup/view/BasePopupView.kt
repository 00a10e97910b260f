package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.util.Executor
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.view.base.ChFrameLayout

/**
 * An in-app popup of a message over the host app's screen: shown with a message of a chat, hidden
 * when closed. Subclasses lay the message out and hand its clicks on.
 */
internal abstract class BasePopupView<B : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChFrameLayout(context, attrs, defStyleAttr) {
    protected val binding: B by lazy { initBinding() }

    /** The chat of the message shown; null while hidden. */
    var chatId: String? = null
        private set

    var alertLevel: AlertLevel = AlertLevel.ALERT
        private set

    protected abstract fun initBinding(): B

    protected abstract fun onShow(item: MessageContentItem)

    protected abstract fun onHide()

    abstract fun setOnActionButtonClickListener(listener: (String, Marketing?, String, Action) -> Unit)

    abstract fun setOnPopupClickListener(listener: (String) -> Unit)

    abstract fun setOnPopupCloseButtonClickListener(listener: (String, AlertLevel) -> Unit)

    fun show(item: MessageContentItem, alertLevel: AlertLevel) {
        this.chatId = item.chatId
        this.alertLevel = alertLevel
        binding
        onShow(item)
        isVisible = true
    }

    fun hide() {
        isVisible = false
        onHide()
        chatId = null
    }

    /** Opens the message's web page in the in-app browser, telling the server of the click. */
    protected fun onLinkClick(item: MessageContentItem, chatId: String) {
        val url = item.webPage?.url ?: return
        MarketingAction.sendClickEvent(item.marketing, url, chatId)
        Executor.executeLinkAction(context, url, LinkType.URL)
    }
}
