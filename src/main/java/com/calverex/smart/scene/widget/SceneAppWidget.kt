/*
 * When the widget host calls onDisabled, this lets the superclass run first, then passes this
 * receiver's own ComponentName to LegacyWidgetAliasVisibility.disableAliasIfUnused.
 */
package com.calverex.smart.scene.widget

import android.content.ComponentName
import android.content.Context
import com.aldano.widget.LegacyWidgetAliasVisibility
import com.aldano.widget.RecipeWidgetReceiver

class SceneAppWidget : RecipeWidgetReceiver() {

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LegacyWidgetAliasVisibility.disableAliasIfUnused(
            context,
            ComponentName(context, SceneAppWidget::class.java),
        )
    }
}
