package com.calverex.smart.uibizcomponents.external

interface Facade<T : Any> {
    fun getValue(): T?

    fun isInitialized(): Boolean
}
