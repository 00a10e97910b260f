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
        val nRI = { l: List<String?>? -> l.isNullOrEmpty() }

        val rFP = { id: String? ->
            selectionArgsRoomIds.any { it == id }
        }

        val cFP = { id: String? ->
            selectionArgsCategories.any { it == id }
        }

        val nrFP = { scn: NormalScene ->
            val result = if (selectionArgsNoRoom) {
                // With the no-room flag and only categories, a scene needs both no room ids and a
                // matching category.
                nRI(scn.roomIds) && (scn.categorys?.any(cFP) ?: false)
            } else {
                scn.categorys?.any(cFP) ?: false
            }
            result
        }

        // With the no-room flag, roomless scenes pass alongside scenes in a selected room.
        val rnrFP = { scn: NormalScene ->
            val result = if (selectionArgsNoRoom) {
                (scn.roomIds?.any { rFP(it) } ?: false) || nRI(scn.roomIds)
            } else {
                scn.roomIds?.any { rFP(it) } ?: false
            }
            result
        }

        val rncFP = { scn: NormalScene ->
            val result = (if (selectionArgsNoRoom) {
                (scn.roomIds?.any { rFP(it) } ?: false) || nRI(scn.roomIds)
            } else {
                scn.roomIds?.any { rFP(it) } ?: false
            }) && (scn.categorys?.any { cFP(it) } ?: false)
            result
        }

        val noRoomFP = { scn: NormalScene -> nRI(scn.roomIds) }

        // Branch order matters: room ids plus categories beat either alone, and the no-room flag
        // filters by itself only when both lists are empty. With nothing selected, the input list
        // comes back unfiltered.
        val filterList = when {
            selectionArgsRoomIds.isNotEmpty() && selectionArgsCategories.isNotEmpty() -> {
                data.filter(rncFP)
            }

            selectionArgsRoomIds.isNotEmpty() -> {
                data.filter(rnrFP)
            }

            selectionArgsCategories.isNotEmpty() -> {
                data.filter(nrFP)
            }

            selectionArgsNoRoom -> {
                data.filter(noRoomFP)
            }

            else -> {
                data
            }
        }
        L.i(TAG, "filterList.size: ${filterList.size}")
        return filterList
    }

}
