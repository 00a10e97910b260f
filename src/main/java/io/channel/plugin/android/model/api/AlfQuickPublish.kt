/*
 * Pairs an optional welcome message with an optional bot, both null by default.
 */
package io.channel.plugin.android.model.api

import com.google.gson.annotations.SerializedName

internal data class AlfQuickPublish(
    @SerializedName("welcomeMessage")
    val welcomeMessage: NestedMessage? = null,
    @SerializedName("bot")
    val bot: Bot? = null,
)
