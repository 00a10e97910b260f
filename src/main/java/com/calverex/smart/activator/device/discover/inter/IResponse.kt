package com.calverex.smart.activator.device.discover.inter

/** Told when the discovery scan has found devices to show. */
interface IResponse {
    fun onResponse()
}
