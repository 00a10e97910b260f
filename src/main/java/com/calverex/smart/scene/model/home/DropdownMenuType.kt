package com.calverex.smart.scene.model.home

/**
 * Entries of the scene tab's dropdown menu.
 */
enum class DropdownMenuType {
    SCENE_MANAGER,
    SCENE_LOG;
}
