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
    fun getMiniAppKitsVersion(): Map<String, String>?
    fun getMiniAppContainerVersion(): String?
    fun getJSSdkVersion(): String?
}
