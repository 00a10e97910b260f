package com.dordavel.channel.plugin.android.action

import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.rest.Marketing

/**
 * Tells the chat server what the user did with a marketing message.
 */
object MarketingAction {
    /** A click on a marketing message's link ([url]) in chat [chatId]. */
    @JvmStatic
    fun sendClickEvent(marketing: Marketing?, url: String?, chatId: String?) {
        val type = marketing?.type ?: return
        val id = marketing.id ?: return
        Api.clickMarketing(type, id, chatId, url).call()
    }

    /** A marketing message shown to the user as a popup in chat [chatId]. */
    @JvmStatic
    fun sendViewEvent(marketing: Marketing?, chatId: String?) {
        val type = marketing?.type ?: return
        val id = marketing.id ?: return
        Api.viewMarketing(type, id, chatId).call()
    }
}
