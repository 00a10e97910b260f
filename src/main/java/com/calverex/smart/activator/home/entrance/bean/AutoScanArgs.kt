/*
 * Carries one sticky bar event: behaveType selects gateway change or bar state change, with
 * matching state and gateway fields.
 */
package com.calverex.smart.activator.home.entrance.bean

/**
 * Auto Scan StickyBar config
 */
data class AutoScanArgs(
    var behaveType: Int = -1,

    var stickyState: StickyBarState? = null,
    var stickyBarScrolling: Boolean = false,

    var gwId: String? = null,
    var gwName: String? = null,
) {
    companion object {
        const val BEHAVE_TYPE_GW_CHANGE = 0
        const val BEHAVE_TYPE_BAR_STATE_CHANGE = 1
    }
}
