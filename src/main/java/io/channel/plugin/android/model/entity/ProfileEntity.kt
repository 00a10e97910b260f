package io.channel.plugin.android.model.entity

/** A person shown with a name and an avatar (an operator, a bot, the user). */
interface ProfileEntity {
    val name: String?
    val avatarUrl: String?
}
