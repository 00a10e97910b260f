/*
 * Supplies previews with one list of ten HRoomBean samples.
 */
package com.aldano.core.designsystem.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.aldano.core.model.ui.HRoomBean

class RoomPreviewParameterProvider : PreviewParameterProvider<List<HRoomBean>> {
    /**
     * Index i gives roomId i+1, so ids run 1 to 10 while name suffixes run 0 to 9.
     */
    val rooms = List(10) { i -> HRoomBean(i + 1L, name = "테스트 방 $i") }

    override val values: Sequence<List<HRoomBean>>
        get() = sequenceOf(rooms)
}
