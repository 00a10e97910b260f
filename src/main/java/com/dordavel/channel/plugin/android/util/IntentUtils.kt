package com.dordavel.channel.plugin.android.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.dordavel.channel.plugin.android.enumerate.Transition

/**
 * Starts the plugin's screens: the intent, its extras and flags, and the transition the started
 * screen enters with (extra "transition").
 */
object IntentUtils {
    @JvmStatic
    fun setNextActivity(activity: Activity, target: Class<out Activity>): Builder =
        Builder(activity, Intent(activity, target))

    @JvmStatic
    fun setNextActivity(activity: Activity, className: String): Builder =
        Builder(activity, Intent().setClassName(activity, className))

    class Builder internal constructor(private val activity: Activity, val intent: Intent) {
        fun putExtra(name: String, value: String?): Builder = apply { intent.putExtra(name, value) }

        fun putExtra(name: String, value: Boolean): Builder = apply { intent.putExtra(name, value) }

        fun putExtra(name: String, value: Int): Builder = apply { intent.putExtra(name, value) }

        fun putExtra(name: String, value: Parcelable?): Builder = apply { intent.putExtra(name, value) }

        fun setTransition(transition: Transition): Builder = apply { intent.putExtra("transition", transition.name) }

        fun setFlag(flags: Int): Builder = apply { intent.addFlags(flags) }

        fun startActivity() {
            activity.startActivity(intent)
        }

        fun startActivityForResult(requestCode: Int) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
