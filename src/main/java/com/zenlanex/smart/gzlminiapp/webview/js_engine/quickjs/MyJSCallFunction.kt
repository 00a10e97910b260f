/*
 * Lets QuickJS script call one named method of a host object, looked up and invoked by reflection
 * each time the function is called.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction
import java.lang.reflect.Method
import java.util.Arrays

internal class MyJSCallFunction(val jsBridgeJavaApiImp: Any, val methodName: String) : JSCallFunction {

    private final val TAG: String = "MyJSCallFunction"

    override fun call(vararg params: Any?): Any? {
        var findMethod: Method? = null
        // declaredMethods holds only the class's own methods, not inherited ones. The first name
        // match is taken whatever its parameter count.
        for (method in jsBridgeJavaApiImp!!.javaClass.declaredMethods) {
            if (method.name == methodName) {
                findMethod = method
                break
            }
        }
        if (null != findMethod) {
            try {
                return findMethod.invoke(jsBridgeJavaApiImp, *Arrays.copyOf(params, params.size))
            } catch (e: Exception) {
                e.printStackTrace()
                GZLLog.e(TAG, "JSFunction invoke error findMethod=" + findMethod.name + ",params=" + params)
            }
        }
        return null
    }
}
