/*
 * Suspending contract that reports whether any unread messages exist, as one Boolean.
 */
package com.aldano.core.repository

interface MessageRepository {
    suspend fun hasUnreadMessages(): Boolean
}
