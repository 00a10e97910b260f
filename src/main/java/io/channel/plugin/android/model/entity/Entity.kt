package io.channel.plugin.android.model.entity

/**
 * A model the server names by id.
 */
interface Entity {
    val id: String
}
