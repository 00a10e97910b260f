/*
 * Renders a chat log row about switching language as styled text in the root TextView. bind picks
 * one of two texts: a plain completion sentence, or a suggestion sentence followed by a bold
 * confirm action. In the suggestion, the target-language token gets an underlined clickable span
 * and a translate icon. Both clickable parts call the listener's onLanguageChangeClick, with false
 * for the suggested-language link and true for the confirm action. The LinkMovementMethod set on
 * the root at construction is what lets those spans receive taps.
 */
package io.channel.plugin.android.feature.chat.viewholder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnMessageLanguageChangeActionListener
import com.dordavel.channel.plugin.android.activity.chat.model.ChatLanguageChangeLogItem
import com.dordavel.channel.plugin.android.databinding.ChPluginItemMessageLanguageChangeBinding
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.util.Utils

import io.channel.plugin.android.base.view.BaseViewHolder

class ChatLanguageChangeLogHolder(
    binding: ChPluginItemMessageLanguageChangeBinding,
    private val onMessageLanguageChangeActionListener: OnMessageLanguageChangeActionListener?
): BaseViewHolder<ChPluginItemMessageLanguageChangeBinding>(binding) {
    init {
        // Without a movement method the TextView never dispatches taps to ClickableSpan instances.
        binding.root.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(item: ChatLanguageChangeLogItem) {
        val text = SpannableStringBuilder()
        if (item.isConfirm) {
            text.append(createLanguageChangeCompleteText(item))
        } else {
            // Order matters: suggestion sentence, a separating space, then the confirm action.
            text.append(createLanguageSuggestionText(item))
                .append(" ")
                .append(createLanguageConfirmText())
        }

        // The whole text is replaced on every bind, so a recycled row does not keep spans from an
        // earlier item.
        binding.root.text = text
    }

    private fun createLanguageSuggestionText(item: ChatLanguageChangeLogItem): CharSequence {
        val text = SpannableStringBuilder(ResUtils.getString(context, "ch.language_conversion.suggestion"))

        // The {from} value is resolved through ResUtils.getString with the language name as the
        // key, and inserted without spans.
        val dynamicTokens = mapOf(
            "{from}" to ResUtils.getString(context, item.actualCurrentLanguageName)
        )

        dynamicTokens.forEach { (token, value) -> text.replaceTokenWithSpan(token, value) }

        val commonSpans = listOf<Any>(
            createClickableSpan(showUnderline = true, colorResId = R.color.ch_txt_black_dark) {
                onMessageLanguageChangeActionListener?.onLanguageChangeClick(false)
            }
        )
        // The icon is tinted with the text colors and bounded to a 16dp square. If the drawable is
        // not found, the list is empty and only the clickable span is applied.
        val options = ResourcesCompat.getDrawable(context.resources, R.drawable.ch_icon_translate, null)?.run {
            val size = 16f.run { Utils.dpToPx(this) }.toInt()

            this.setTintList(binding.root.textColors)
            this.setBounds(0, 0, size, size)

            listOf(ImageSpan(this))
        } ?: listOf()

        // The leading space is the character the ImageSpan covers, so the icon is drawn in its
        // place. For example, with {to} at index 10 and " Korean", the clickable span covers 10 to
        // 17 and the icon covers 10 to 11.
        text.replaceTokenWithSpan("{to}", " ${item.expectedChangeLanguageName}", commonSpans + options)

        return text
    }

    private fun createLanguageChangeCompleteText(item: ChatLanguageChangeLogItem): CharSequence {
        val text = ResUtils.getString(context, "ch.language_conversion.complete")
        // Plain string replacement without spans, so the completion text is neither styled nor
        // clickable.
        return text.replace("{to}", item.expectedChangeLanguageName)
    }

    private fun createLanguageConfirmText(): CharSequence {
        val actionText = SpannableStringBuilder(ResUtils.getString(context, "ch.language_conversion.action"))

        val spans = listOf(
            StyleSpan(Typeface.BOLD),
            createClickableSpan(showUnderline = false, colorResId = R.color.ch_txt_black_darker) {
                onMessageLanguageChangeActionListener?.onLanguageChangeClick(true)
            }
        )
        // Both spans cover the whole action text; the exclusive flags keep later appended text
        // from inheriting them.
        spans.forEach { actionText.setSpan(it, 0, actionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        return actionText
    }

    private fun createClickableSpan(showUnderline: Boolean, @ColorRes colorResId: Int, onClick: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Overriding updateDrawState replaces the default link color and underline with
                // the given color resource and underline choice.
                ds.color = ContextCompat.getColor(context, colorResId)
                ds.isUnderlineText = showUnderline
            }
        }
    }

    // Image spans cover only the first character of the replacement, the rest span the whole replacement
    private fun SpannableStringBuilder.replaceTokenWithSpan(token: String, replaceText: String, spans: List<Any> = emptyList()) {
        // Only the first occurrence of the token is replaced.
        val startIndex = this.indexOf(token)
        val endIndex = startIndex + token.length
        // The span end comes from the replacement length, not the token length. For example,
        // "{to}" at 5 replaced by a 7-character text gives endIndex 9 but spanEndIndex 12.
        val spanEndIndex = startIndex + replaceText.length

        this.replace(startIndex, endIndex, replaceText)

        spans.forEach { span ->
            if (span is ImageSpan) {
                this.setSpan(span, startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                this.setSpan(span, startIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            parent: ViewGroup,
            onMessageLanguageChangeActionListener: OnMessageLanguageChangeActionListener?
        ): ChatLanguageChangeLogHolder {
            // The view is not attached to parent here; the list attaches the holder's view itself.
            val binding = ChPluginItemMessageLanguageChangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatLanguageChangeLogHolder(binding, onMessageLanguageChangeActionListener)
        }
    }
}
