package com.aldano.feature.main.main

/**
 * The tab that started a pull-to-refresh; Home and Scene share one state, and only the owner
 * shows the refresh header.
 */
enum class MainRefreshOwnerTab {
    HOME,
    SCENE,
}
