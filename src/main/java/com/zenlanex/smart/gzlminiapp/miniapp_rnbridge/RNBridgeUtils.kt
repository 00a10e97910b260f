/*
 * Converts Java call arguments into a list of plain values and JS engine objects for the RN
 * bridge.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper

/**
 * @purpose 各种数据类型转换
 */
object RNBridgeUtils {

    /**
     * Runs the arguments through RN's Arguments.fromJavaArgs first, then rebuilds each entry by
     * its ReadableType. Null, boolean, number and string stay Java values, while maps and arrays
     * become JS objects and arrays made by jsHelper on the given runtime. Numbers always come back
     * as Double, so an Int 3 is returned as 3.0.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R, V> argsToArrayList(
            args: Array<Any?>?,
            runtime: Any,
            jsHelper: JSHelper<R, V>
    ): ArrayList<Any?> {
        val stmpArgs = Arguments.fromJavaArgs(args)

        val size = stmpArgs.size()
        val result = ArrayList<Any?>()

        for (index in 0 until size) {
            when (stmpArgs.getType(index)) {
                ReadableType.Null -> result.add(null)

                ReadableType.Boolean -> result.add(stmpArgs.getBoolean(index))

                ReadableType.Number -> result.add(stmpArgs.getDouble(index))

                ReadableType.String -> result.add(stmpArgs.getString(index))

                // Map and array entries are first flattened to Java collections with toHashMap and
                // toArrayList, and jsHelper then turns them into JS values.
                ReadableType.Map -> {
                    val map = stmpArgs.getMap(index)!!.toHashMap()
                    result.add(
                            jsHelper.toJSObject<MutableMap<*, *>>(
                                    runtime as R, map
                            )
                    )
                }

                ReadableType.Array -> {
                    val array = stmpArgs.getArray(index)!!.toArrayList()
                    result.add(
                            jsHelper.toJSArray<MutableList<*>?>(runtime as R, array.toArray())
                    )
                }

                else -> throw IllegalArgumentException(
                        "Could not convert object at index: $index."
                )
            }
        }

        return result
    }
}
