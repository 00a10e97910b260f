package com.aldano.core.model.ui

/**
 * Scene kind; index is the tab position on the scene screen and the value Room stores.
 */
enum class HSceneType(val index: Int) {
    SCENE_TYPE_AUTOMATION(0),
    SCENE_TYPE_MANUAL(1),
    ;

    companion object {
        fun count(): Int = entries.size
    }
}
