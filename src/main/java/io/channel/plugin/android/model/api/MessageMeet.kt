/*
 * Meet state attached to a message, treated as an Entity keyed by id, with front defaulting to
 * null.
 */
package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.model.enumerate.MessageMeetState

data class MessageMeet(
    override val id: String,
    val state: MessageMeetState,
    val front: MeetFront? = null,
) : Entity
