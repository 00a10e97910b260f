/*
 * Holds the state of a clicked workflow button shown as a chat row, as one mutable object that is
 * reused rather than rebuilt. show fills every field and restarts the animation flag and
 * timestamp. markAnimated records that the animation has played. clear resets all fields to empty
 * defaults. Each returns the same instance so calls chain.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import io.channel.plugin.android.model.api.WorkflowButton

class ClickedHandlingButtonItem : ConnectableMessageItem(), MessageItem {

    var requestId: String? = null
        private set
    var buttonName: String? = null
        private set
    var buttons: List<WorkflowButton>? = null
        private set
    var animated: Boolean = false
        private set
    private var createdAt: Long = 0L

    fun show(
        requestId: String,
        buttonName: String,
        buttons: List<WorkflowButton>?
    ): ClickedHandlingButtonItem {
        this.requestId = requestId
        this.buttonName = buttonName
        this.buttons = buttons
        this.animated = false
        this.createdAt = System.currentTimeMillis()
        return this
    }

    fun markAnimated(): ClickedHandlingButtonItem {
        this.animated = true
        return this
    }

    fun clear(): ClickedHandlingButtonItem {
        this.requestId = null
        this.buttonName = null
        this.buttons = null
        this.animated = false
        this.createdAt = 0L
        return this
    }

    /**
     * A null target never matches, even when no request is stored, so a cleared item matches
     * nothing.
     */
    fun matches(targetRequestId: String?): Boolean {
        return targetRequestId != null && targetRequestId == requestId
    }

    override fun getCreatedAt(): Long {
        return createdAt
    }

    override fun getPrimaryKey(): Long {
        // Kept apart from the keys used by SendFilesItem and HandlingButtonItem
        return Long.MAX_VALUE - 4
    }

    override fun getSecondaryKey(): String {
        return type.name
    }

    override fun getType(): MessageType {
        return MessageType.CLICKED_HANDLING_BUTTON
    }

    /**
     * Any send item counts as the same person. A chat message counts only when it is a user
     * message and this item still holds a request, so a cleared item groups with no chat message.
     */
    override fun isSamePerson(item: Any?): Boolean {
        if (item is SendItem) {
            return true
        }
        return item is ChatMessageItem &&
                requestId != null &&
                item.type == MessageType.USER
    }
}
