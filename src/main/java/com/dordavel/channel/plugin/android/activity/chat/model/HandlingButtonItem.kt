/*
 * Carries the workflow buttons and a clicked flag for one chat row, set through chained setters.
 * Its fixed key sits between the clicked-button row (MAX_VALUE - 4) and the file rows.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import io.channel.plugin.android.model.api.WorkflowButton

class HandlingButtonItem : MessageItem {

    var isClicked = false
        private set
    var buttons: List<WorkflowButton> = emptyList()
        private set

    fun setClicked(isClicked: Boolean): HandlingButtonItem {
        this.isClicked = isClicked
        return this
    }

    fun setButtons(buttons: List<WorkflowButton>?): HandlingButtonItem {
        // A null list is stored as empty, so buttons is never null.
        this.buttons = buttons ?: listOf()
        return this
    }

    override fun getPrimaryKey(): Long {
        return Long.MAX_VALUE - 3
    }

    override fun getSecondaryKey() = type.name

    override fun getType() = MessageType.HANDLING_BUTTON

}
