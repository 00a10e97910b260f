package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.enumerate.LinkButtonColor
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.util.Utils
import com.dordavel.channel.plugin.android.view.textview.ChTextView
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.view.base.ChImageView
import io.channel.plugin.android.view.base.ChLinearLayout

/**
 * The message of an in-app bubble: its first image (or the web page's preview), its text (the web
 * page's link when it has none) and its buttons.
 */
internal class BubblePopupContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChLinearLayout(context, attrs, defStyleAttr) {
    private val image = ChImageView(context)
    private val text = ChTextView(context)
    private val buttons = ChLinearLayout(context).apply { orientation = VERTICAL }
    private var linkClickListener: (String) -> Unit = {}
    private var actionButtonClickListener: (Action) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 160f).toInt()))
        addView(text)
        addView(buttons)
    }

    fun setItem(item: MessageContentItem) {
        val imageUrl = item.files?.firstOrNull { it.isImage }?.url ?: item.webPage?.previewUrl
        image.isVisible = imageUrl != null
        image.setOnClickListener(null)
        image.isClickable = false
        imageUrl?.let { GlideManager.with<Any>(context).load(it).into(image) }

        val link = item.webPage?.url
        text.text = item.plainText?.takeIf { it.isNotBlank() } ?: link.orEmpty()
        text.isVisible = text.text.isNotEmpty()
        text.setOnClickListener(link?.let { url -> android.view.View.OnClickListener { linkClickListener(url) } })
        text.isClickable = link != null

        buttons.showPopupButtons(item) { actionButtonClickListener(it) }
    }

    fun setOnLinkClickListener(listener: (String) -> Unit) {
        linkClickListener = listener
    }

    fun setOnActionButtonClickListener(listener: (Action) -> Unit) {
        actionButtonClickListener = listener
    }

    fun setOnMarketingImageClickListener(listener: () -> Unit) {
        image.setOnClickListener { listener() }
    }
}

/** Lays out a popup message's buttons in their colours; a tap hands on the button's action. */
internal fun ChLinearLayout.showPopupButtons(item: MessageContentItem, onAction: (Action) -> Unit) {
    removeAllViews()
    item.buttons.orEmpty().forEach { button ->
        addView(ChTextView(context).apply {
            this.text = button.title
            val color = LinkButtonColor.fromString(button.colorVariant)
            setTextColor(getThemedColor(color.textColorSpec))
            setBackgroundResource(color.popupBackgroundRes)
            setOnClickListener { onAction(button.action) }
        })
    }
}
