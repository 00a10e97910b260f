/*
 * Derives a scene's status and product count from its online flag, its deleted-entity flag and its
 * image summaries. Summaries after the first one with a non-null tintColor are counted only when
 * they are not deleted. Offline is checked first, so an offline scene never reports
 * ProductDeleted.
 */
package com.aldano.feature.main.scene

import com.aldano.core.model.ui.HScene

internal fun hasDeletedProductImages(scene: HScene): Boolean {
    val deletedImageStart = scene.imageSummaries.indexOfFirst { it.tintColor != null }
    if (deletedImageStart < 0) return false

    // Example: with productCount 3, a tinted entry at index 1 and two later entries (one of them
    // deleted), the count is 1, so this returns true.
    val visibleProductImagesAfterRestores = scene.imageSummaries
        .drop(deletedImageStart + 1)
        .count { !it.isDeleted }
    return scene.productCount > visibleProductImagesAfterRestores
}

internal fun resolveProductCount(scene: HScene): Int {
    // A positive actionCount takes priority over both other sources.
    if (scene.actionCount > 0) return scene.actionCount

    val deletedImageStart = scene.imageSummaries.indexOfFirst { it.tintColor != null }
    return if (deletedImageStart < 0) {
        scene.productCount
    } else {
        scene.imageSummaries.drop(deletedImageStart + 1).count { !it.isDeleted }
    }
}

internal fun getSceneStatus(scene: HScene): SceneStatusKind {
    if (!scene.isOnline) return SceneStatusKind.Offline
    if (scene.hasDeletedEntities || hasDeletedProductImages(scene)) return SceneStatusKind.ProductDeleted
    return SceneStatusKind.ProductCount
}
