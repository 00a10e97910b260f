package com.calverex.smart.scene.model.constant

/**
 * Outcome of one action in an execution log.
 */
enum class ExecuteDetailStatus(val value: Int) {
    EXECUTE_STATUS_DEFAULT(-1),
    EXECUTE_STATUS_FAILURE(0),
    EXECUTE_STATUS_SUCCESS(1),
    EXECUTE_STATUS_EXECUTING(2),
    EXECUTE_STATUS_OFFLINE(3);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?): ExecuteDetailStatus = entries.firstOrNull { it.value == value } ?: EXECUTE_STATUS_DEFAULT
    }
}
