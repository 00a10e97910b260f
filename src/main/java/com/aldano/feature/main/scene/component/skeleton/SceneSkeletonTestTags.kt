/*
 * Holds the tag for the skeleton root and the prefixes to which each grid cell appends its
 * row-major index.
 */
package com.aldano.feature.main.scene.component.skeleton

internal object SceneSkeletonTestTags {
    const val ROOT = "scene_skeleton_root"
    const val MANUAL_ITEM_PREFIX = "scene_skeleton_manual_item_"
    const val AUTOMATION_ITEM_PREFIX = "scene_skeleton_automation_item_"
}
