package com.calverex.smart.scene.record.list

/**
 * Result state shown by a scene log row (LogStatus.executeResult).
 */
enum class ExecuteStatus(val value: Int) {
    EXECUTE_SUCCESS_TYPE(0),
    EXECUTE_FAILURE_TYPE(1),
    EXECUTE_RUNNING_TYPE(2)
}
