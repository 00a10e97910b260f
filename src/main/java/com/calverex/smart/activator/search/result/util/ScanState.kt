package com.calverex.smart.activator.search.result.util

/** Where the result page's scan for more devices stands. */
enum class ScanState {
    START_SCAN,
    FINISH_SCAN,
    FAILURE_SCAN,
}
