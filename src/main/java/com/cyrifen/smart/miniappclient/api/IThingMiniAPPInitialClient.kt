package com.cyrifen.smart.miniappclient.api

/**
 * Initialisation entry of the mini app container.
 */
interface IThingMiniAPPInitialClient {
    /**
     * Runs the container's start pipeline.
     */
    fun initialize()
}
