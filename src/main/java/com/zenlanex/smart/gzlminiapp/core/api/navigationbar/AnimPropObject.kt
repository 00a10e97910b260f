package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * Animation of a navigation bar change: its curve and its duration in ms.
 */
class AnimPropObject(var timingFunc: TimingFunc? = null, var duration: Int? = null)
