/*
 * Room result type that pairs one group row with every operable datapoint row whose groupId equals
 * the group id; a group with no matching rows gets an empty list.
 */
package com.aldano.core.data.local.room.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.group.GroupOperableDpEntity

data class GroupWithDps(
    @Embedded val group: GroupEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "groupId"
    )
    val operableDps: List<GroupOperableDpEntity>
)
