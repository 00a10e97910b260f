/*
 * Hands the widget's list a RecipeWidgetFactory built on the application context and ignores the
 * intent.
 */
package com.aldano.widget

import android.content.Intent
import android.widget.RemoteViewsService

class RecipeWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return RecipeWidgetFactory(applicationContext)
    }
}
