package com.calverex.android.universal.apimanager

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext

/**
 * Test helper: reads thing_plugin_config.json as TUNIModuleProvider does at start (its own load runs
 * on a background thread), then calls a plugin API through TUNIApiManager and collects the answers.
 */
object TUNIPluginCalls {

    fun loadConfig(context: Context) {
        TUNIModuleManager.getInstance().loadModule(context)
    }

    /** Calls the API and returns the success answers and the error answers, each parsed. */
    fun call(context: TUNIContext, plugin: String, api: String, params: String): Pair<List<JSONObject>, List<JSONObject>> {
        val successes = mutableListOf<JSONObject>()
        val errors = mutableListOf<JSONObject>()
        TUNIApiManager.call(
            context, plugin, api, params,
            ITUNIChannelCallback<Any> { successes.add(JSON.parseObject(it)) },
            ITUNIChannelCallback<Any> { errors.add(JSON.parseObject(it)) }
        )
        return successes to errors
    }

    /** Params JSON naming the bean class in "@type", as the container sends them. */
    fun params(beanClass: Class<*>, vararg fields: Pair<String, Any?>): String {
        val json = JSONObject(true)
        json["@type"] = beanClass.name
        fields.forEach { (key, value) -> json[key] = value }
        return json.toJSONString()
    }
}
