package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.view.textview.ChTextView
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.view.base.ChImageView
import io.channel.plugin.android.view.base.ChLinearLayout

/**
 * The message of a full-screen popup: its media (with a volume button for a video), its text, its
 * web page's link and its buttons; each part tells the click listener which part was tapped.
 */
internal class FullScreenPopupContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChLinearLayout(context, attrs, defStyleAttr) {
    sealed interface ContentItem {
        object Media : ContentItem
        object Volume : ContentItem
        data class Link(val link: String) : ContentItem
        data class ActionButton(val action: Action) : ContentItem
    }

    private val media = ChImageView(context)
    private val volume = ChImageView(context).apply {
        contentDescription = context.getString(R.string.ch_popup_volume)
    }
    private val text = ChTextView(context)
    private val link = ChTextView(context)
    private val buttons = ChLinearLayout(context).apply { orientation = VERTICAL }
    private var contentItemClickListener: (ContentItem) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(media, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(volume)
        addView(text)
        addView(link)
        addView(buttons)
        media.setOnClickListener { contentItemClickListener(ContentItem.Media) }
        volume.setOnClickListener { contentItemClickListener(ContentItem.Volume) }
    }

    fun setItem(item: MessageContentItem) {
        val file = item.files?.firstOrNull { it.isPreviewable }
        val mediaUrl = file?.url ?: item.webPage?.previewUrl
        media.isVisible = mediaUrl != null
        mediaUrl?.let { GlideManager.with<Any>(context).load(it).into(media) }
        volume.isVisible = file != null && !file.isImage

        text.text = item.plainText.orEmpty()
        text.isVisible = !item.plainText.isNullOrBlank()
        val url = item.webPage?.url
        link.text = url.orEmpty()
        link.isVisible = url != null
        link.setOnClickListener(url?.let { android.view.View.OnClickListener { contentItemClickListener(ContentItem.Link(url)) } })

        buttons.showPopupButtons(item) { contentItemClickListener(ContentItem.ActionButton(it)) }
    }

    fun setOnContentItemClickListener(listener: (ContentItem) -> Unit) {
        contentItemClickListener = listener
    }

    /** Empties every part, so that the next message starts from nothing. */
    fun reset() {
        media.setImageDrawable(null)
        text.text = ""
        link.text = ""
        buttons.removeAllViews()
    }
}
