package com.calverex.smart.scene.model.constant

/**
 * Outcome of a whole scene run in an execution log.
 */
enum class ExecuteResult(val value: Int) {
    EXECUTE_RESULT_FAILURE(0),
    EXECUTE_RESULT_SUCCESS(1),
    EXECUTE_RESULT_PART_SUCCESS(2);
}
