package io.channel.plugin.android.presentation.common.message.view

import io.channel.plugin.android.presentation.common.message.model.MessageContentItem

/**
 * True when a popup of the message would show nothing but its form: no text, files, web page or
 * buttons.
 */
internal fun MessageContentItem.getHasNoPopUpContents(): Boolean =
    plainText.isNullOrBlank() && files.isNullOrEmpty() && webPage == null && buttons.isNullOrEmpty()
