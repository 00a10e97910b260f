package com.calverex.smart.rnplugin.trctscenepanelmanager.presenter

import com.facebook.react.bridge.ReactApplicationContext

/**
 * The scene panel's presenter, alive while the panel's host is resumed; the module lets it go when
 * the host is destroyed.
 */
class ThingRCScenePresenter(private var context: ReactApplicationContext?) {

    fun onDestroy() {
        context = null
    }
}
