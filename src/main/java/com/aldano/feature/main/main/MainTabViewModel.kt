/*
 * Predicates over HHomeBean and an activity-resumed check, each public function delegating to its
 * Core counterpart.
 */
package com.aldano.feature.main.main

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.aldano.core.model.ui.HHomeBean

fun isHomeEmpty(home: HHomeBean): Boolean = isHomeEmptyCore(home)

fun needsHomeSetup(home: HHomeBean): Boolean = needsHomeSetupCore(home)

/**
 * Activity가 아니면 true, 종료 중이거나 파괴된 Activity면 false,
 * 그 외에는 Lifecycle이 RESUMED 이상인지 반환한다.
 */
fun isContextResumed(context: Context): Boolean = isActivityResumed(context)

// id가 411이 아닌 방이 있거나 기기/그룹이 하나라도 있으면 true.
fun isHomeEmptyCore(home: HHomeBean): Boolean {
    if (home.rooms.any { it.id != 411L }) return true
    return home.devices.isNotEmpty() || home.groups.isNotEmpty()
}

/**
 * Role 1 always qualifies; otherwise a non-blank ownerId with a role other than 2 or 3 does, e.g.
 * role 4 with ownerId "a" gives true, role 2 gives false.
 */
fun needsHomeSetupCore(home: HHomeBean): Boolean {
    if (home.role == 1) return true
    val hasOwner = !home.ownerId.isNullOrBlank()
    val isNotMember = home.role != 2 && home.role != 3
    return hasOwner && isNotMember
}

fun isActivityResumed(context: Context): Boolean {
    val activity = context as? Activity ?: return true
    if (activity.isFinishing || activity.isDestroyed) return false
    // An Activity that is not a LifecycleOwner counts as resumed.
    val state = (activity as? LifecycleOwner)?.lifecycle?.currentState ?: return true
    return state.isAtLeast(Lifecycle.State.RESUMED)
}
