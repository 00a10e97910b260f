/*
 * A family member's name is one line: the add-member screen's name field drops line breaks as
 * they are typed or pasted.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.InputFilter
import android.widget.EditText

object FamilyMemberNameGuard {

    private val memberScreens = setOf(
        "com.calverex.smart.family.familymember.activity.AddMemberActivity",
    )

    private val singleLine = InputFilter { source, start, end, _, _, _ ->
        val part = source.subSequence(start, end)
        if (part.any { it == '\n' || it == '\r' }) part.filter { it != '\n' && it != '\r' } else null
    }

    fun install(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(memberScreens) {
                override fun onActivityStarted(activity: Activity) {
                    if (!matches(activity)) return
                    val name = findViewByName(activity, "et_member_name") as? EditText ?: return
                    if (singleLine !in name.filters) name.filters = name.filters + singleLine
                }
            },
        )
    }
}
