package com.cyrifen.smart.miniappclient.api

/**
 * Client for debugging
 */
interface IThingMiniAppDebugClient {
    /**
     * Enable or disable the vConsole.
     *
     * @param enable show vConsole if [enable] equals true
     */
    fun vConsoleDebugEnable(enable: Boolean)

    /**
     * package installation information
     */
    val miniAppKitsVersion: Map<String, String>?
    val miniAppContainerVersion: String?
    val JSSdkVersion: String?
}
