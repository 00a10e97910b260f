package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * The scene app widget's service: refreshes the widget on an app event.
 */
abstract class SceneWidgetService : MicroService() {

    abstract fun refreshWidgetWithActionAndData(context: Context, action: String, bundle: Bundle?)
}
