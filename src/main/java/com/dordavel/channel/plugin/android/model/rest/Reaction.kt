package com.dordavel.channel.plugin.android.model.rest

/**
 * A reaction left on a message: its emoji and the people who left it ("manager-<id>",
 * "user-<id>"), as the chat server sends it.
 */
data class Reaction(
    val emojiName: String,
    val personKeys: List<String>?,
) {
    /** The ids of the managers who left it. */
    val managerIds: List<String>
        get() = personKeys.orEmpty().filter { it.startsWith(MANAGER) }.map { it.removePrefix(MANAGER) }

    private companion object {
        const val MANAGER = "manager-"
    }
}
