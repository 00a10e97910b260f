/*
 * Holds the string keys used for extra parameters when opening a mini app: animation type,
 * transition, page path, launch icon and dev type.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

object GZLInnerParamsConstants {
    const val PARAMS_OPEN_MINIAPP_ANIMATION_TYPE: String = "animationType"
    const val PARAMS_OPEN_MINIAPP_ANIMATION_TRANSITION: String = "miniAppTransition"
    const val PARAMS_OPEN_MINIAPP_PAGEPATH: String = "miniPagePath"
    const val PARAMS_OPEN_MINIAPP_LAUNCH_ICON: String = "launchIcon"
    const val PARAMS_OPEN_MINIAPP_DEVTYPE: String = "devType"
}
