/*
 * Builds test tags for the home skeleton's grid and list placeholder items, with the item index
 * appended so each position gets its own tag.
 */
package com.aldano.feature.main.home.component.skeleton

internal object HomeSkeletonTestTags {
    fun gridItemTestTag(index: Int): String {
        return "home_skeleton_grid_item_$index"
    }

    fun listItemTestTag(index: Int): String {
        return "home_skeleton_list_item_$index"
    }
}
