/*
 * Answers each widget collection request with a new DeviceWidgetFactory on the application
 * context, ignoring the intent.
 */
package com.aldano.widget

import android.content.Intent
import android.widget.RemoteViewsService

class DeviceWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return DeviceWidgetFactory(applicationContext)
    }
}
