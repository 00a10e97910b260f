/*
 * Flattens a list of message blocks into one plain string, with a line break between blocks.
 */
@file:JvmName("BlocksExtensions")

package io.channel.plugin.android.extension

import android.text.SpannableStringBuilder

import com.dordavel.channel.plugin.android.model.rest.Block

fun List<Block>.toSinglePlainText(): String {
    val plainText = SpannableStringBuilder()
    for (block in this) {
        // The break is added before every block after the first non-empty output, even for block
        // types that add nothing.
        if (plainText.isNotEmpty()) {
            plainText.appendLine()
        }

        // Bullet blocks give one "• " line per child that has text; text and code blocks give
        // their text, or a newline when it is null.
        when (block.type) {
            "bullets" -> {
                for ((index, bullet) in (block.blocks ?: listOf()).withIndex()) {
                    if (bullet.getFormattedSpanMessage() != null) {
                        plainText.append("• ").append(bullet.getFormattedSpanMessage())
                        // Breaks go only between bullets, so a last bullet with null text leaves a
                        // trailing line break from the one before it.
                        if (index != (block.blocks ?: listOf()).size - 1) {
                            plainText.appendLine()
                        }
                    }
                }
            }
            "text", "code" -> {
                plainText.append(block.getFormattedSpanMessage() ?: "\n")
            }
        }
    }

    // toString keeps only the characters and drops any spans.
    return plainText.toString()
}
