package com.calverex.smart.scene.ext.api

/**
 * Providers that a host app may give the scene bundle. The family provider names the home the
 * scenes belong to.
 */
class SceneExtProviderManager private constructor() {
    var sceneFamilyProvider: SceneFamilyProvider? = null

    interface SceneFamilyProvider {
        val currentHomeId: Long?
    }

    companion object {
        private val instance = SceneExtProviderManager()

        @JvmStatic
        fun getInstance(): SceneExtProviderManager = instance
    }
}
