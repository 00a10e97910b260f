/*
 * Process-wide singleton holding a shared entrance check and the registered step listener.
 */
package com.zenlanex.smart.gzlminiapp.core.check

internal object GZLEntranceCheckInstant {

    var entranceCheckInstant: BaseEntranceCheck? = null
    var iStepInfoList: IStepInfo? = null
    fun addOnStepListener(iStepInfoList: IStepInfo?) {
        this.iStepInfoList = iStepInfoList
    }
}
