@file:JvmName("ResultGetters")

package com.calverex.smart.scene.model.result

fun <T> Result<T>.getData(): T? = (this as? Result.Success<T>)?.data

fun Result<*>.getSucceeded(): Boolean = succeeded
