package com.calverex.smart.scene.model.constant

/**
 * Kind of a scene, stored as the scene's ruleGenre.
 */
enum class SceneType(val type: Int) {
    SCENE_TYPE_MANUAL(1),
    SCENE_TYPE_AUTOMATION(2);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?): SceneType? = entries.firstOrNull { it.type == value }
    }
}
