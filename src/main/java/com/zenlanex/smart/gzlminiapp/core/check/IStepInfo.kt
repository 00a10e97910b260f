package com.zenlanex.smart.gzlminiapp.core.check

/**
 * Told which launch check runs now.
 */
interface IStepInfo {
    fun onStepChanged(info: String?)
}
