/*
 * Handles an RN API call from the IDE. dealMessage reads plugin, methodName, callbacks and extra
 * from the request params. It turns the typed argument map under "params" into a plain argument
 * array through getArgsFromParams and getValueFromType. It then calls the JS bridge's callRNApi
 * with all of these and sends whatever that call returns back as the API result for the request
 * id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

/**
 * RN独有的系统调用，支持更多类型
 */
class ClientCallRNApiDeal : IDeal {

    /**
     * Each map entry must be an object holding a "type" tag and a "value". Entries that are not
     * objects are skipped, so the array can be shorter than the map. Values are added in the map's
     * iteration order.
     */
    private fun getArgsFromParams(params: JSONObject): JSONArray {
        val size = params.size
        val jsonArray = JSONArray(size)
        params.entries.forEachIndexed { index, entry ->
            val value = entry.value
            if (value is JSONObject) {
                val type = value["type"].toString()
                val realValue = value["value"]
                jsonArray.add( getValueFromType(type, realValue))
            }
        }
        return jsonArray
    }

    /**
     * Converts one tagged value by its type tag, and unknown tags or null values give null. For
     * example, type "function" with value 7 gives "function_id_7". A BigDecimal 2.5 tagged
     * "number" gives the Double 2.5. A string tagged "bool" gives null.
     */
    private fun getValueFromType(type: String, value: Any?): Any? {
        val jsonObject = null
        if (value == null) {
            return jsonObject
        }
        return when (type) {
            "bool", "boolean" -> {
                if (value is Boolean) {
                    value
                }else{
                    null
                }
            }

            "string" -> value.toString()
            "number" -> {
                if (value is Int || value is Double || value is Long || value is Float || value is Short) {
                    value
                }else if (value is java.math.BigDecimal) {
                    value.toDouble()
                }else{
                    value as Byte
                }
            }

            "function" -> "function_id_$value"
            "object" -> {
                if(value is JSONObject) value
                else if(value is JSONArray) value
                else JSON.parseObject(JSON.toJSONString(value))
            }

            "array" -> {
                if(value is JSONArray) value
                else JSON.parseArray(JSON.toJSONString(value))
            }

            else -> null
        }
    }


    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // This checks the service-wide environment. When that is missing, the request is only
        // logged and gets no reply.
        if (IDEMessageService.INSTANCE.environment == null) {
            GZLLog.e(
                IDEConstants.TAG_IDE,
                "call ClientCallRNApiDeal.dealMessage() fail. error: environment is null"
            )
            return
        }
        val params = socketRequest.params
        GZLLog.d(
            IDEConstants.TAG_IDE,
            "call ClientCallRNApiDeal.dealMessage() requestParams => ${JSON.toJSONString(params)}"
        )
        if (params == null) {
            return
        }
        val plugin = params["plugin"]
        val methodName = params["methodName"]
        val callbacks = params["callbacks"] as? JSONObject
        val extra = params["extra"]
        // The "params" entry must be present and must be an object, because the cast throws
        // otherwise.
        val paramsObject = params["params"] as JSONObject
        val realParams = getArgsFromParams(paramsObject)


        val apiParams = JSONObject()
        apiParams["plugin"] = plugin
        apiParams["methodName"] = methodName
        apiParams["extra"] = extra
        val result = environment?.jsBridge?.callRNApi(apiParams, callbacks, realParams)
        GZLLog.e(IDEConstants.TAG_IDE, "result => $result")
        // The result is sent even when the environment or its bridge is missing, in which case it
        // is null.
        JsonRPC2.responseApiResultCallback(null, result, socketRequest.id)
    }


}
