package com.cyrifen.smart.miniappclient

import com.cyrifen.smart.miniappclient.api.IThingMiniAPPInitialClient
import com.cyrifen.smart.miniappclient.api.IThingMiniAppClient
import com.cyrifen.smart.miniappclient.api.IThingMiniAppDebugClient
import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient
import com.cyrifen.smart.miniappclient.api.IThingMiniWidgetClient
import unnamed._ThingMiniAppClient
import unnamed._ThingMiniAppDebugClient
import unnamed._ThingMiniAppInitialClient
import unnamed._ThingMiniWidgetClient

/**
 * MiniApp Interface Entry
 *
 * @see IThingMiniAppClient Mini App Core Client
 * @see IThingMiniDevelopClient (Client for develop) Client using for the project who develops the MiniApp
 */
class ThingMiniAppClient private constructor() {

  companion object {

    /**
     * Get the object of ThingMiniAppClient
     *
     * @return ThingMiniAppClient object
     */
    @JvmStatic
    fun coreClient(): IThingMiniAppClient {
      // Each accessor returns the interface type and keeps the underscore implementation classes
      // hidden from callers.
      return _ThingMiniAppClient.instance()
    }

    /**
     * This is the debug entry point for the vConsole switch and the version fields.
     */
    @JvmStatic
    fun debugClient(): IThingMiniAppDebugClient {
      return _ThingMiniAppDebugClient.instance()
    }

    /**
     * Get the object of Development Client
     *
     * @return ThingMiniDevelopClient object
     */
    @JvmStatic
    fun developClient(): IThingMiniDevelopClient {
      // Every call returns the same object, which is created on the first call.
      return _ThingMiniDevelopClient.instance()
    }

    /**
     * Get the object of Initialization Client
     *
     * @return ThingMiniAppInitialClient object
     */
    @JvmStatic
    fun initialClient(): IThingMiniAPPInitialClient {
      return _ThingMiniAppInitialClient.instance()
    }

    /**
     * Get the object of ThingMiniWidgetClient
     *
     * @return ThingMiniWidgetClient object
     */
    @JvmStatic
    fun widgetClient(): IThingMiniWidgetClient {
      return _ThingMiniWidgetClient.instance()
    }
  }
}
