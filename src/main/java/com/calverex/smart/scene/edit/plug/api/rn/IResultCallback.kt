package com.calverex.smart.scene.edit.plug.api.rn

/**
 * Result of a plug-in's scene data request made for an RN panel.
 */
interface IResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
