/*
 * Shows one marketing message as a bubble popup whose content card and form section are each shown
 * or hidden to suit the item. onShow fills and wires the card and form each time a message is
 * shown. The setters store or attach callbacks that pass on the chat id taken from the base class,
 * and they do nothing while that id is null. setPopupPosition pins the bubble to the top or bottom
 * edge, with a matching margin, padding and gradient.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushBubbleBinding
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.util.Executor
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.enumerate.BubblePosition
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.open.option.BubbleOption
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.getHasNoPopUpContents

internal class BubblePopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushBubbleBinding>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Read only when an action button is clicked, not when it is wired, so a listener set after
     * onShow still receives those clicks.
     */
    private var actionButtonClickListener: (String, Marketing?, String, Action) -> Unit = { _, _, _, _ -> }

    override fun initBinding() = ChPluginViewPushBubbleBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun onHide() {}

    override fun onShow(item: MessageContentItem) {
        with(binding) {
            if(!item.getHasNoPopUpContents()) {
                chCardBubblePopupContents.isVisible = true
                chViewBubblePopup.setItem(item)
                // The clicked link value is ignored; the whole item and the chat id are handed to
                // onLinkClick.
                chViewBubblePopup.setOnLinkClickListener { link -> chatId?.let { onLinkClick(item, it) } }

                with(chViewBubblePopup) {
                    setOnActionButtonClickListener { action ->
                        chatId?.let {
                            // A click is forwarded only when both the chat id and the message id
                            // are present; marketing may still be null.
                            item.messageId?.let { id ->
                                val marketing = item.marketing
                                actionButtonClickListener(it, marketing, id, action)
                            }
                        }
                    }

                    // The image click handler is attached only when there is an image link URL;
                    // otherwise no image click handler is set here.
                    item.marketing?.imageLinkUrl?.let { url ->
                        setOnMarketingImageClickListener {
                            // The click event is sent before the URL is opened, so it is recorded
                            // even if opening the link leaves the screen.
                            MarketingAction.sendClickEvent(item.marketing, url, chatId)
                            Executor.executeLinkAction(this@BubblePopupView.context, url, LinkType.URL)
                        }
                    }
                }
            } else {
                chCardBubblePopupContents.isVisible = false
            }

            chLayoutBubblePopupForm.apply {
                val popupItem = item.form
                if(popupItem == null) {
                    isVisible = false
                    // This returns from onShow itself, because apply is inline; any step added
                    // after this block would be skipped for items without a form.
                    return
                }
                isVisible = true
                chFormBubblePopup.setItem(popupItem, null)
            }
        }
    }

    override fun setOnActionButtonClickListener(listener: (String, Marketing?, String, Action) -> Unit) {
        this.actionButtonClickListener = listener
    }

    override fun setOnPopupClickListener(listener: (String) -> Unit) {
        // The click listener is attached at once, so it replaces any root click handler set
        // earlier.
        binding.chRootBubblePopup.setOnClickListener { chatId?.let(listener) }
    }

    override fun setOnPopupCloseButtonClickListener(listener: (String, AlertLevel) -> Unit) {
        binding.chButtonPopUpClose.setOnClickListener {
            // The alert level is read when the button is tapped, not when the listener is set.
            chatId?.let { listener(it, alertLevel) }
        }
    }

    fun setPopupPosition(option: BubbleOption?) {
        // A null option falls back to a default BubbleOption.
        val bubbleOption = option ?: BubbleOption()

        /* Set BubblePosition on show bubble [View] */
        (layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            (binding.chLayoutBubblePopupContainer.layoutParams as? FrameLayout.LayoutParams)?.let { bubbleContainerParams ->
                val startMargin = params.leftMargin
                // The view's own left and right margins become the container's side margins, so
                // only the vertical margin depends on the position.
                val endMargin = params.rightMargin

                // The 4dp padding sits on the side facing the middle of the screen, opposite the
                // edge the bubble is pinned to.
                val gradientEdgeSize = Utils.dpToPx(4f)

                // The Y margin is truncated by toInt, so 16.7 pixels becomes 16. For any other
                // position, the margins and gravity stay as they are, but the params are still set
                // again below.
                when(bubbleOption.position) {
                    BubblePosition.TOP -> {
                        params.gravity = Gravity.TOP
                        bubbleContainerParams.setMargins(startMargin, bubbleOption.pixelsYMargin.toInt(), endMargin, 0)
                        binding.chLayoutBubblePopupContainer.setPadding(0, 0, 0, gradientEdgeSize.toInt())
                        binding.chLayoutPopupGradient.background = getThemedDrawable(R.drawable.ch_plugin_background_popup_gradient_black_top_bottom)
                    }
                    BubblePosition.BOTTOM -> {
                        params.gravity = Gravity.BOTTOM
                        bubbleContainerParams.setMargins(startMargin, 0, endMargin, bubbleOption.pixelsYMargin.toInt())
                        binding.chLayoutBubblePopupContainer.setPadding(0, gradientEdgeSize.toInt(), 0, 0)
                        binding.chLayoutPopupGradient.background = getThemedDrawable(R.drawable.ch_plugin_background_popup_gradient_black_bottom_top)
                    }
                    else -> {}
                }

                // Setting the params again is what makes the changed gravity and margins take
                // effect.
                layoutParams = params
                binding.chLayoutBubblePopupContainer.layoutParams = bubbleContainerParams
            }
        }
    }
}
