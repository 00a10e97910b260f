package com.calverex.smart.scene.edit.plug.api.condition.bean

/** What the lock-member page opens on: the lock and the condition at an index (null when adding one). */
data class LockMemberRouter(val deviceId: String? = null, val index: Int? = null)
