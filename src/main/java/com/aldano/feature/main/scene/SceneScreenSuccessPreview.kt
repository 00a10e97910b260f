/*
 * Renders SceneContent for a preview with the first preview home selected, no-op callbacks and a
 * lambda returning an empty list.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.feature.main.main.MainUiState
import kotlinx.coroutines.flow.MutableStateFlow

/** 미리보기용: 성공 상태의 씬 콘텐츠 */
@Preview
@Composable
private fun SceneScreenSuccessPreview() {
    val homes = previewHomeBeans
    // first() throws when previewHomeBeans is empty.
    val home = homes.first()
    SceneContent(
        MainUiState(currentHomeId = home.id, currentHome = home, homes = homes),
        {},
        { _, _ -> },
        {},
        {},
        { emptyList() },
        {},
        true,
        {},
        {},
        MutableStateFlow(0),
    )
}
