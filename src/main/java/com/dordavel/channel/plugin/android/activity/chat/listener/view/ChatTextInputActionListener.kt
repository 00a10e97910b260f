package com.dordavel.channel.plugin.android.activity.chat.listener.view

/** The chat input's buttons. */
interface ChatTextInputActionListener {
    fun onAttachmentButtonClick()

    fun onCancelFrontAlf()

    fun onSendClick(message: String)
}
