package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * y 방향 스크롤을 부모 목록(`parentListState`)과 나누는 커넥션.
 * available.y 가 음수이면 부모의 첫 번째 보이는 항목이 `devicePagerIndex - 1` 보다 앞에 있는 동안
 * 부모가 먼저 스크롤을 소비하고, 양수이면 자식이 남긴 스크롤을 부모로 넘긴다.
 * 가로(x) 오프셋은 항상 소비하지 않는다.
 */
@Stable
internal class HomeNestedScrollConnection(
    private val parentListState: LazyListState,
    private val devicePagerIndex: Int,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // With devicePagerIndex 3, the parent pre-scrolls only while its first visible index is 0
        // or 1.
        return if (
            available.y < 0f &&
            parentListState.canScrollForward &&
            parentListState.firstVisibleItemIndex < pagerLastIndex()
        ) {
            // The sign is flipped because dispatchRawDelta takes scroll distance. Only what the
            // parent actually consumed is reported back.
            val consumed = parentListState.dispatchRawDelta(-available.y)
            Offset(x = 0f, y = -consumed)
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only what the child left over is passed on. The parent scrolls back only while it can.
        return if (available.y > 0f && parentListState.canScrollBackward) {
            val consumedByParent = parentListState.dispatchRawDelta(-available.y)
            Offset(x = 0f, y = -consumedByParent)
        } else {
            Offset.Zero
        }
    }

    private fun pagerLastIndex(): Int = devicePagerIndex - 1
}
