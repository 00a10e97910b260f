/*
 * Shows one marketing message as a full-screen popup. On each show, onShow fills the content view
 * and sets the close button style. It then re-binds the content click handlers to the new item and
 * sends a view event. The popup and action-button callbacks are kept in fields and read when a
 * click happens. Like the other taps, a close tap does nothing while the chat id is null.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushFullScreenBinding
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.util.Executor
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.FullScreenPopupContentView
import io.channel.plugin.android.view.button.CancelButton

internal class FullScreenPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushFullScreenBinding>(
    context,
    attrs,
    defStyleAttr
) {
    private var onPopupClickListener: (String) -> Unit = {}
    private var onActionButtonClickListener: (String, Marketing?, String, Action) -> Unit = { _, _, _, _ -> }

    override fun initBinding() = ChPluginViewPushFullScreenBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Dark is picked when any file can be previewed or the web page has a preview URL; for
     * example, a text-only item gets Light.
     */
    private fun MessageContentItem.getCloseButtonColor(): CancelButton.Type {
        return when {
            !files.isNullOrEmpty() && files.any { it.isPreviewable } -> CancelButton.Type.Dark
            webPage?.previewUrl != null -> CancelButton.Type.Dark
            else -> CancelButton.Type.Light
        }
    }

    /**
     * Called on every show, so the handlers always refer to the item now on screen.
     */
    private fun setupClickListeners(item: MessageContentItem) {
        binding.chPopupFullScreenPopupContent.setOnClickListener {
            chatId?.let(onPopupClickListener)
        }

        val marketing = item.marketing
        binding.chPopupFullScreenPopupContent.setOnContentItemClickListener { contentItem ->
            when(contentItem) {
                // With no image link URL, a media tap counts as a plain popup click.
                FullScreenPopupContentView.ContentItem.Media -> {
                    val url = marketing?.imageLinkUrl
                    url?.let {
                        MarketingAction.sendClickEvent(marketing, it, chatId)
                        Executor.executeLinkAction(context, it, LinkType.URL)
                    } ?: chatId?.let(onPopupClickListener)
                }
                FullScreenPopupContentView.ContentItem.Volume -> {
                    // The click event is sent with a null URL, and nothing else happens.
                    MarketingAction.sendClickEvent(marketing, null, chatId)
                }
                is FullScreenPopupContentView.ContentItem.Link -> {
                    MarketingAction.sendClickEvent(marketing, contentItem.link, chatId)
                    // The popup is closed after the click event is sent.
                    UserAction.closePopUp()
                }
                is FullScreenPopupContentView.ContentItem.ActionButton -> {
                    // Unlike the bubble popup, this needs marketing to be non-null, as well as the
                    // chat id and message id.
                    chatId?.let { chId ->
                        item.messageId?.let { id ->
                            item.marketing?.let { m ->
                                onActionButtonClickListener(chId, m, id, contentItem.action)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onHide() {
        // Resets the content view so that nothing from this message carries over when the popup is
        // hidden.
        binding.chPopupFullScreenPopupContent.reset()
    }

    override fun onShow(item: MessageContentItem) {
        binding.apply {
            chPopupFullScreenPopupContent.setItem(item)
            chImageFullScreenPopupClose.setType(item.getCloseButtonColor())
            setupClickListeners(item)
            // The view event is sent last, after the content and handlers are in place.
            MarketingAction.sendViewEvent(item.marketing, chatId)
        }
    }

    override fun setOnActionButtonClickListener(listener: (String, Marketing?, String, Action) -> Unit) {
        this.onActionButtonClickListener = listener
    }

    override fun setOnPopupClickListener(listener: (String) -> Unit) {
        this.onPopupClickListener = listener
    }

    override fun setOnPopupCloseButtonClickListener(listener: (String, AlertLevel) -> Unit) {
        binding.chButtonPopupClose.setOnClickListener {
            chatId?.let { listener(it, alertLevel) }
        }
    }
}
