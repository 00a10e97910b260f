package com.aldano.feature.main.scene

import com.aldano.core.model.ui.HImageSummary
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneStatusPolicyTest {

    private fun scene(online: Boolean, deleted: Boolean = false, images: List<HImageSummary> = emptyList(), count: Int = 2) =
        HScene(
            id = "s1",
            type = HSceneType.SCENE_TYPE_MANUAL,
            displayColor = "#FF0000",
            name = "Movie",
            productCount = count,
            isOnline = online,
            isAvailable = true,
            isEnabled = true,
            coverIcon = "",
            imageSummaries = images,
            hasDeletedEntities = deleted,
        )

    @Test
    fun offlineWinsOverDeletedAndCount() {
        assertEquals(SceneStatusKind.Offline, getSceneStatus(scene(online = false, deleted = true)))
        assertEquals(SceneStatusKind.ProductDeleted, getSceneStatus(scene(online = true, deleted = true)))
        assertEquals(SceneStatusKind.ProductCount, getSceneStatus(scene(online = true)))
    }

    @Test
    fun productCountFollowsImagesAfterTheTintedEntry() {
        val images = listOf(
            HImageSummary("a"),
            HImageSummary("tint", tintColor = "#000000"),
            HImageSummary("b"),
            HImageSummary("c", isDeleted = true),
        )
        assertEquals(1, resolveProductCount(scene(online = true, images = images, count = 3)))
        assertEquals(SceneStatusKind.ProductDeleted, getSceneStatus(scene(online = true, images = images, count = 3)))
    }
}
