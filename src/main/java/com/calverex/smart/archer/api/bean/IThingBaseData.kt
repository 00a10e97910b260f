package com.calverex.smart.archer.api.bean

/**
 * Data a cell hands back when it binds its view.
 */
interface IThingBaseData
