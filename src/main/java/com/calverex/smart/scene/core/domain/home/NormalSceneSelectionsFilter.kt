/*
 * Filters scenes by selected room ids, selected category ids and a no-room flag. It picks one
 * predicate by which selection lists are non-empty, then logs the size of the result.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene

object NormalSceneSelectionsFilter {
    const val TAG = "Scene"

    fun executeSelect(
        data: List<NormalScene>,
        selectionArgsRoomIds: List<String?>,
        selectionArgsCategories: List<String?>,
        selectionArgsNoRoom: Boolean
    ): List<NormalScene> {

        // a scene without any room id counts as "no room"
        val hasNoRoomIds = { roomIds: List<String?>? -> roomIds.isNullOrEmpty() }

        // Uses ==, so a null entry in the selection list matches a null room id.
        val isSelectedRoom = { id: String? ->
            selectionArgsRoomIds.any { it == id }
        }

        val isSelectedCategory = { id: String? ->
            selectionArgsCategories.any { it == id }
        }

        // With the no-room flag set, a scene must have no rooms and also a selected category; a
        // scene with null categorys is always dropped.
        val categoryFilter = { scn: NormalScene ->
            if (selectionArgsNoRoom) {
                hasNoRoomIds(scn.roomIds) && (scn.categorys?.any(isSelectedCategory) ?: false)
            } else {
                scn.categorys?.any(isSelectedCategory) ?: false
            }
        }

        // Here the no-room flag widens the match: with room r1 selected, scenes in r1 and scenes
        // with no rooms are both kept.
        val roomFilter = { scn: NormalScene ->
            if (selectionArgsNoRoom) {
                (scn.roomIds?.any { isSelectedRoom(it) } ?: false) || hasNoRoomIds(scn.roomIds)
            } else {
                scn.roomIds?.any { isSelectedRoom(it) } ?: false
            }
        }

        val roomAndCategoryFilter = { scn: NormalScene ->
            (if (selectionArgsNoRoom) {
                (scn.roomIds?.any { isSelectedRoom(it) } ?: false) || hasNoRoomIds(scn.roomIds)
            } else {
                scn.roomIds?.any { isSelectedRoom(it) } ?: false
            }) && (scn.categorys?.any { isSelectedCategory(it) } ?: false)
        }

        val noRoomFilter = { scn: NormalScene -> hasNoRoomIds(scn.roomIds) }

        // Branch order sets priority: room and category selections win over the no-room flag,
        // which acts alone only when both lists are empty.
        val filterList = when {
            selectionArgsRoomIds.isNotEmpty() && selectionArgsCategories.isNotEmpty() -> {
                data.filter(roomAndCategoryFilter)
            }

            selectionArgsRoomIds.isNotEmpty() -> {
                data.filter(roomFilter)
            }

            selectionArgsCategories.isNotEmpty() -> {
                data.filter(categoryFilter)
            }

            selectionArgsNoRoom -> {
                data.filter(noRoomFilter)
            }

            else -> {
                // With no selection at all, the input list itself is returned, not a copy.
                data
            }
        }
        L.i(TAG, "filterList.size: ${filterList.size}")
        return filterList
    }

}
