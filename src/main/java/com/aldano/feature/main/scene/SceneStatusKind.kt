package com.aldano.feature.main.scene

/** What a recipe card shows under its name. */
internal enum class SceneStatusKind {
    Offline,
    ProductDeleted,
    ProductCount,
}
