/*
 * Tracks a home's shared members as a Flow keyed by home id, and looks up sharer details by member
 * id.
 */
package com.aldano.core.repository

import com.aldano.core.model.ui.SharedMember
import com.aldano.core.model.ui.SharerDetail
import kotlinx.coroutines.flow.Flow

interface ShareRepository {
    fun observeSharedMembers(homeId: Long): Flow<List<SharedMember>>
    suspend fun updateSharedMember(homeId: Long, member: SharedMember)
    /**
     * This lookup suspends, while findSharerDetail below does not; both return null when no detail
     * is found.
     */
    suspend fun fetchSharerDetail(memberId: String): SharerDetail?
    fun findSharerDetail(memberId: String): SharerDetail?
    fun clearSharers()
    suspend fun addSharer(homeId: Long, memberId: String, name: String): Boolean
}
