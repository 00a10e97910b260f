package com.calverex.smart.login.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The login bundle's service: the account routes of [IPlugLoginApi], found by its class name in the
 * service registry.
 */
abstract class AbsLoginPlugService : MicroService(), IPlugLoginApi
