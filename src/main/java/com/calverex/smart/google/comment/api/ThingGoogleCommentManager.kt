package com.calverex.smart.google.comment.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * The app-rating guide: sends the user to the app's page in the Play store, where a review is
 * written. The bundle says which feature asked (its "type").
 */
class ThingGoogleCommentManager private constructor() {

    fun launchGoogleCommentGuide(context: Context, bundle: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    companion object {
        private val instance = ThingGoogleCommentManager()

        @JvmStatic
        fun getInstance(): ThingGoogleCommentManager = instance
    }
}
