/*
 * Shows the label of a clicked handling button as a bubble. On the first bind of an item it plays
 * a one-time animation: the bubble rises 10dp while fading in, and a row of the offered buttons is
 * rebuilt, then faded out, pushed down, cleared and hidden. item.animated and markAnimated keep
 * the animation from replaying when the same item is bound again. Without a requestId the bubble,
 * head and selector are all hidden.
 */
package io.channel.plugin.android.feature.chat.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.PathInterpolator

import androidx.core.view.isVisible

import com.dordavel.channel.plugin.android.activity.chat.model.ClickedHandlingButtonItem
import com.dordavel.channel.plugin.android.activity.chat.model.MessageRenderOptions
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.HandlingButtonView
import com.dordavel.channel.plugin.android.base.adapter.BaseViewHolder
import com.dordavel.channel.plugin.android.databinding.ChPluginItemClickedHandlingButtonBinding
import com.dordavel.channel.plugin.android.util.Utils

import io.channel.plugin.android.util.MessageParserUtils

class ClickedHandlingButtonHolder private constructor(
    private val binding: ChPluginItemClickedHandlingButtonBinding
) : BaseViewHolder(binding.root) {

    /**
     * One ease-out curve, with control points (0.3, 0) and (0, 1), shared by the bubble and
     * selector animations.
     */
    private val interpolator = PathInterpolator(.3f, 0.0f, 0.0f, 1f)

    fun bind(item: ClickedHandlingButtonItem, messageRenderOptions: MessageRenderOptions) {
        // The head is shown only for a request that has no preceding user message.
        binding.chViewHead.isVisible = item.requestId != null && !messageRenderOptions.hasPrevUserMessage()
        binding.chLayoutHandlingButtonSelector.isVisible = item.requestId != null

        binding.chTextClickedHandlingButton.apply {
            if (item.requestId != null) {
                isVisible = true
                setBubbleStyle(messageRenderOptions)
                text = MessageParserUtils.parseText(item.buttonName)

                if (!item.animated) {
                    // Marked before the animation starts, so a rebind during the 400ms run does
                    // not restart it.
                    item.markAnimated()

                    val behavior = this
                    val offset = 10f.run { Utils.dpToPx(this) }

                    // Starting 10dp lower and fully transparent, the bubble animates to its
                    // resting position and full opacity.
                    behavior.translationY = offset
                    behavior.alpha = 0f

                    behavior.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(400)
                        .setInterpolator(interpolator)
                        .start()

                    // Show the clicked buttons briefly, then fade them out
                    with(binding.chLayoutHandlingButtonSelector) {
                        // Old children are cleared first so repeated binds do not stack button
                        // views.
                        removeAllViews()
                        isVisible = true
                        item.buttons?.forEach {
                            // The click handler is empty, so these rebuilt buttons are
                            // display-only during the fade.
                            addView(
                                HandlingButtonView(binding.root.context, it.name) { }
                            )
                        }

                        // The start offset is 24dp when there is a previous user message and 0
                        // otherwise. The row then moves 10dp further down while fading, for
                        // example from 24dp to 34dp.
                        val offset = if (messageRenderOptions.hasPrevUserMessage()) {
                            24f.run { Utils.dpToPx(this) }
                        } else {
                            0f
                        }

                        binding.chLayoutHandlingButtonSelector.translationY = offset
                        binding.chLayoutHandlingButtonSelector.alpha = 1f
                        binding.chLayoutHandlingButtonSelector
                            .animate()
                            .alpha(0f)
                            .setDuration(400)
                            .setInterpolator(interpolator)
                            .translationY(offset + 10f.run { Utils.dpToPx(this) })
                            .withEndAction {
                                // Clearing and hiding at the end means the row no longer takes
                                // space once the fade finishes.
                                binding.chLayoutHandlingButtonSelector.removeAllViews()
                                binding.chLayoutHandlingButtonSelector.isVisible = false
                            }
                            .start()
                    }
                }
            } else {
                // Hides only the bubble; the head and selector were already hidden above because
                // requestId is null.
                isVisible = false
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): ClickedHandlingButtonHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ChPluginItemClickedHandlingButtonBinding.inflate(inflater, parent, false)

            // The constructor is private, so this factory is the only way to create the holder.
            return ClickedHandlingButtonHolder(binding)
        }
    }
}
