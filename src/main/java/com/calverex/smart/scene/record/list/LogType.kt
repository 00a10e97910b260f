package com.calverex.smart.scene.record.list

/**
 * Row kinds of the scene log list; the value is LogStatus.type and the adapter's view type.
 */
enum class LogType(val value: Int) {
    TYPE_DAY(0),
    TYPE_MESSAGE(1),
    TYPE_LOAD_MORE(2)
}
