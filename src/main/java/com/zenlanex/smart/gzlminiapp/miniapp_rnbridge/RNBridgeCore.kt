/*
 * Exposes React Native native modules to a mini app's JS runtime by loading module classes
 * reflectively, constructing them against a mock ReactApplicationContext and invoking their
 * @ReactMethod methods with arguments converted from JS values. callRNApi does the main work. It
 * loads the class and reuses or creates a module registered in RNModuleManager under the plugin
 * context. It then picks a method by name and argument count, converts each JS array element with
 * a type-specific ArgumentExtractor, invokes the method and returns the result as JSON. Callbacks
 * and Promises handed to modules post their results back onto the JS worker thread. Event
 * subscriptions are delegated to RNEventEmitter, and a few common modules are preloaded in init.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Bridge bound to one MiniApp; R is the JS runtime type and V the JS value type handled by
 * jsHelper, as the casts throughout show.
 */
class RNBridgeCore<R, V>(
    internal val miniApp: MiniApp,
    internal val jsHelper: JSHelper<R, V>
) : RNBridgeProtocol<V> {

    companion object {
        private const val TAG = "RNBridgeCore"
        /**
         * Modules built eagerly by preloadCommonNativeModule, keyed by module name with the fully
         * qualified class name; UIManager and DeviceEventManager are constructed directly, the
         * others through instanceClazz by reflection.
         */
        private val PRELOAD_CLAZZ_MAP= hashMapOf(
            Pair("UIManager", "com.facebook.react.uimanager.UIManagerModule"),
            Pair("WebSocketModule","com.facebook.react.modules.websocket.WebSocketModule"),
            Pair("RNGestureHandlerModule","com.swmansion.gesturehandler.react.RNGestureHandlerModule"),
            Pair("DeviceEventManager","com.facebook.react.modules.core.DeviceEventManagerModule"),
            Pair("DeviceInfo","com.facebook.react.modules.deviceinfo.DeviceInfoModule"),
        )
    }

    /**
     * Read once at construction; every module registered or looked up in RNModuleManager by this
     * instance is keyed under this context.
     */
    private var pluginUniContext: TUNIContext = miniApp.pluginUniContext
    private var jsWorkerThread: JSWorkerThread = miniApp.jsWorkerThread

    /**
     * RN Bridge 相关监听管理
     */
    internal val rnEventEmitter = RNEventEmitter(miniApp, jsHelper)

    /**
     * Property initializers run in declaration order, so this must stay below pluginUniContext,
     * which createFakeReactAppContext reads, and above the init block, whose preload passes this
     * context to every module constructor.
     */
    private val fakeReactAppCtx = createFakeReactAppContext()

    private val ARGUMENT_EXTRACTOR_BOOLEAN: ArgumentExtractor<Boolean> =
        object: ArgumentExtractor<Boolean>() {
            override fun extractArgument(obj: Any?): Boolean? {
                val resolveValue = resolveValue(obj)
                // Only a value that already is a Boolean passes; any other type, including the
                // string "true", yields null.
                return if (resolveValue is Boolean) resolveValue as Boolean? else null
            }
        }

    private val ARGUMENT_EXTRACTOR_DOUBLE: ArgumentExtractor<Double> =
        object : ArgumentExtractor<Double>() {
            override fun extractArgument(obj: Any?): Double? {
                // Numeric extractors parse the value's string form, so an Int 3 becomes "3" and
                // then 3.0; a null value yields null, and text that does not parse throws
                // NumberFormatException, which callRNApi catches and reports through onFail.
                return this@RNBridgeCore.resolveValue(obj)?.toString()?.toDouble()
            }
        }

    private val ARGUMENT_EXTRACTOR_FLOAT: ArgumentExtractor<Float> =
        object : ArgumentExtractor<Float>() {
            override fun extractArgument(obj: Any?): Float? {
                return this@RNBridgeCore.resolveValue(obj)?.toString()?.toFloat()
            }
        }

    private val ARGUMENT_EXTRACTOR_INTEGER: ArgumentExtractor<Int> =
        object : ArgumentExtractor<Int>() {
            override fun extractArgument(obj: Any?): Int? {
                // toInt accepts only integer text, so a value whose string form is "3.0" throws
                // NumberFormatException and ends in callRNApi's onFail path.
                return this@RNBridgeCore.resolveValue(obj)?.toString()?.toInt()
            }
        }

    private val ARGUMENT_EXTRACTOR_DYNAMIC: ArgumentExtractor<Dynamic> =
        object : ArgumentExtractor<Dynamic>() {
            override fun extractArgument(obj: Any?): Dynamic? {
                return DynamicFromMap.create(null, "")
            }
        }

    private val ARGUMENT_EXTRACTOR_STRING: ArgumentExtractor<String> =
        object : ArgumentExtractor<String>() {
            override fun extractArgument(obj: Any?): String? {
                val resolveValue = this@RNBridgeCore.resolveValue(obj)
                return if (resolveValue is String) resolveValue else null
            }
        }

    private val ARGUMENT_EXTRACTOR_ARRAY: ArgumentExtractor<ReadableArray> =
        object : ArgumentExtractor<ReadableArray>() {
            override fun extractArgument(obj: Any?): ReadableArray? {
                // Java arrays go through Arguments.fromJavaArgs and lists through
                // Arguments.fromList; any other shape gives null, so that parameter is passed as
                // null.
                if (obj is Array<*>) {
                    return Arguments.fromJavaArgs(obj)
                }
                if (obj is List<*>) {
                    return Arguments.fromList(obj)
                }
                return null
            }
        }

    private val ARGUMENT_EXTRACTOR_PROMISE: ArgumentExtractor<Promise> =
        object : ArgumentExtractor<Promise>() {
            override fun extractArgument(obj: Any?): PromiseImpl {
                return PromiseImpl(
                    ARGUMENT_EXTRACTOR_CALLBACK.extractArgument(obj), ARGUMENT_EXTRACTOR_CALLBACK.extractArgument(
                        obj
                    )
                )
            }
        }

    private val ARGUMENT_EXTRACTOR_MAP: ArgumentExtractor<ReadableMap> =
        object : ArgumentExtractor<ReadableMap>() {
            // Copies a JS object's properties into a WritableMap by reading each key from
            // jsHelper.twin(obj). Int, String, Boolean and Double keep their type, arrays and
            // lists go through the array extractor, and values that expose properties recurse into
            // this same extractor. Anything else becomes an explicit null entry.
            override fun extractArgument(obj: Any?): ReadableMap? {
                val resultMap = Arguments.createMap()
                val properties = jsHelper.getObjectProperties(obj as V)

                val twin = jsHelper.twin(obj as V)
                GZLLog.d(TAG, "properties 长度 => " + properties?.size)
                // An object whose property list is null or empty produces an empty map rather than
                // null.
                if (properties == null || properties.isEmpty()) {
                    return resultMap
                }
                for (key in properties) {
                    try {
                        val propertyValue = jsHelper.getValue(twin, key)
                        GZLLog.d(TAG, " key : $key, value => $propertyValue")
                        when (propertyValue) {
                            is Int -> resultMap.putInt(key, propertyValue)
                            is String -> resultMap.putString(key, propertyValue)
                            is Boolean -> resultMap.putBoolean(key, propertyValue)
                            is Double -> resultMap.putDouble(key, propertyValue)
                            is Array<*>, is List<*> ->
                                resultMap.putArray(key, ARGUMENT_EXTRACTOR_ARRAY.extractArgument(propertyValue))
                            else -> if (propertyValue != null && jsHelper.getObjectProperties(propertyValue as V) != null)
                                resultMap.putMap(key, extractArgument(propertyValue)) else resultMap.putNull(key)
                        }
                    } catch (e: Exception) {
                        // A key that fails to convert is left out, and the map is still returned
                        // with the keys that succeeded.
                        e.printStackTrace()
                    }
                }
                return resultMap
            }
        }

    private val ARGUMENT_EXTRACTOR_CALLBACK: ArgumentExtractor<Callback> =
        object : ArgumentExtractor<Callback>() {
            override fun extractArgument(obj: Any?): Callback {
                // 切换到 JS 工作线程回调 JS 函数。
                return Callback {
                    jsWorkerThread.execute {
                        val runtime = getRuntime() ?: Any()
                        // Native callback arguments are converted to JS values against the current
                        // runtime and spread as the arguments of the JS function obj.
                        val argsList = RNBridgeUtils.argsToArrayList(it, runtime, jsHelper)
                        jsHelper.callFunction(runtime as R, obj as V, *argsList.toArray())
                    }
                }

            }
        }

    init {
        GZLLog.d(
            TAG,
            "I'm from => ${miniApp.getMiniAppId()} hashCode => ${miniApp.hashCode()} extraId => ${miniApp.extraId}"
        )
        // Preloading runs only when hasSameMiniAppBefore reports false for this plugin context, so
        // a later RNBridgeCore sharing the context relies on the modules the first one registered;
        // the !! throws if pluginUniContext is null.
        with(RNModuleManager.getInstance()) {
            if (!hasSameMiniAppBefore(miniApp.pluginUniContext!!)) {
                // 加载常用的模块
                preloadCommonNativeModule()
            }
        }
    }

    /**
     * 构建参数提取器
     */
    private fun buildArgumentExtractors(argumentClass: Class<*>): ArgumentExtractor<*>? {
        // Primitive and boxed classes map to the same extractor because reflection reports a
        // parameter either as int or as Integer. Types not listed return null, and callRNApi then
        // passes null for that parameter.
        if (argumentClass == Boolean::class.javaPrimitiveType || argumentClass == Boolean::class.java) {
            return ARGUMENT_EXTRACTOR_BOOLEAN
        }
        if (argumentClass == Int::class.javaPrimitiveType || argumentClass == Int::class.java) {
            return ARGUMENT_EXTRACTOR_INTEGER;
        }
        if (argumentClass == Double::class.javaPrimitiveType || argumentClass == Double::class.java) {
            return ARGUMENT_EXTRACTOR_DOUBLE;
        }
        if (argumentClass == Float::class.javaPrimitiveType || argumentClass == Float::class.java) {
            return ARGUMENT_EXTRACTOR_FLOAT;
        }
        if (argumentClass == String::class.java) {
            return ARGUMENT_EXTRACTOR_STRING;
        }
        if (argumentClass == Callback::class.java) {
            return ARGUMENT_EXTRACTOR_CALLBACK;
        }
        if (argumentClass == Promise::class.java) {
            return ARGUMENT_EXTRACTOR_PROMISE;
        }
        if (argumentClass == ReadableMap::class.java) {
            return ARGUMENT_EXTRACTOR_MAP;
        }
        if (argumentClass == ReadableArray::class.java) {
            return ARGUMENT_EXTRACTOR_ARRAY;
        }
        if (argumentClass == Dynamic::class.java) {
            return ARGUMENT_EXTRACTOR_DYNAMIC;
        }
        return null;
    }

    private fun createFakeReactAppContext(): ReactApplicationContext {
        val mockBundle = Bundle()
        // The fresh bundle always carries isPad and devId before it is handed to the mock context.
        mockBundle(mockBundle)
        pluginUniContext.activity?.intent?.extras?.let {
            // 模拟 RN 插件需要的数据
            mockBundle(it)
        }
        return MockReactApplicationContext(this, mockBundle)
    }

    /**
     * Adapts a success/fail callback into a Promise and returns null when there is no callback. On
     * resolve or reject, the native values are turned into a JS array on the JS worker thread,
     * stringified, and the JSON text goes to onSuccess or onFail respectively.
     */
    private fun generatePromise(callback: IGZLSuccessFailCallback<String>?): Promise? {
        if (callback == null) {
            return null
        }

        // jsworker 线程回调
        return PromiseImpl(
            Callback {
                jsWorkerThread.execute {
                    val collection = RNBridgeUtils.argsToArrayList(it, getRuntime(), jsHelper)
                    val resultJSArray = jsHelper.toJSArray(getRuntime() as R, collection.toTypedArray())
                    val resultJSON = jsHelper.stringify(resultJSArray)

                    GZLLog.d(TAG, "PromiseImpl resolve result $resultJSON")
                    callback.onSuccess(resultJSON)
                }
            },
            Callback {
                jsWorkerThread.execute {
                    val collection = RNBridgeUtils.argsToArrayList(it, getRuntime(), jsHelper)
                    val resultJSArray = jsHelper.toJSArray(getRuntime() as R, collection.toTypedArray())
                    val resultJSON = jsHelper.stringify(resultJSArray)

                    GZLLog.d(TAG, "PromiseImpl reject result $resultJSArray")
                    callback.onFail(resultJSON)
                }
            }
        )
    }

    /**
     * The class is loaded by name only when no Class is supplied. It must have a public
     * constructor taking just a ReactApplicationContext, because getConstructor finds public
     * constructors only. Any failure (class not found, no such constructor, constructor throwing)
     * is logged and yields null.
     */
    private fun instanceClazz(clazzName: String, clazz: Class<*>? = null): Any? {
        return try {
            val c = if(clazz == null) {
                AppUtils.getClassLoader().loadClass(clazzName)
            }else {
                clazz
            }
            val defaultCons = c.getConstructor(ReactApplicationContext::class.java)
            defaultCons.newInstance(fakeReactAppCtx)
        }catch (e: Exception) {
            e.printStackTrace()
            GZLLog.e(TAG,"Oops, invoke instanceClazz() where clazzName = $clazzName fail")
            null
        }
    }

    private fun mockBundle(targetBundle: Bundle) {
        // devId comes from the deviceId entry of miniApp's extraBundle and falls back to an empty
        // string when the bundle or key is absent.
        targetBundle.putBoolean("isPad", GZLPadUtil.isPadOrSplit())
        targetBundle.putString("devId", miniApp.extraBundle?.getString("deviceId", "") ?: "")
    }

    private fun preloadCommonNativeModule() {
        PRELOAD_CLAZZ_MAP.entries.forEach {
            val moduleName = it.key
            val module = when(moduleName) {
                "UIManager" -> {
                    // The resolver knows no view managers, so this UIManagerModule can serve API
                    // calls but resolves no view types.
                    UIManagerModule(fakeReactAppCtx, object : UIManagerModule.ViewManagerResolver {
                        override fun getViewManager(viewManagerName: String): ViewManager<*, *>? = null

                        override fun getViewManagerNames(): List<String> = emptyList()
                    }, -1)
                }
                "DeviceEventManager" ->{
                    DeviceEventManagerModule(fakeReactAppCtx, null)
                }
                else -> {
                    instanceClazz(it.value)
                }
            }
            // Modules that failed to instantiate (null) or are not BaseJavaModule are skipped
            // without error, so a preload class absent from the class path does not stop the
            // others.
            if(module != null && module is BaseJavaModule) {
                RNModuleManager.getInstance().add(pluginUniContext, module)
            }
        }
    }


    /**
     * Uses the existing runtime and only creates one, with an empty completion callback, when
     * miniApp has none.
     */
    internal fun getRuntime(): Any = miniApp.runtime() ?: miniApp.createJSRuntime(miniApp) { }

    /**
     * 打印参数并原样返回
     */
    private fun <T> resolveValue(value: T): T {
        // Performs no conversion, so the extractors' type checks see the raw value exactly as
        // jsHelper returned it.
        GZLLog.d(TAG, "resolveValue => $value")
        return value
    }

    // TYRCTSensorsManager 类比较特殊需要匹配 Name 的值
    private fun tryInstanceSpecialClass(moduleName: String, clazzName: String, clazz: Class<*>? = null): Any? {
        // Several module names share this one class, and its constructor takes the module name
        // plus the type code from the table below. A name outside the table returns null, and
        // callRNApi then falls back to instanceClazz, which needs the single-argument constructor.
        return if(clazzName == "com.tuya.smart.rnplugin.tyrctsensorsmanager.TYRCTSensorsManager") {
            //  accelerometer(1), magnetometer(2), gyroscope(4), barometer(6), gravity(9)
            val type = when(moduleName) {
                "TYRCTAccelerometerManager" -> 1
                "TYRCTMagnetometerManager" -> 2
                "TYRCTGyroscopeManager" -> 4
                "TYRCTBarometerManager" -> 6
                "TYRCTGravityManager" -> 9
                else -> null
            }
            if(type != null) {
                val c = if(clazz == null) {
                    AppUtils.getClassLoader().loadClass(clazzName)
                }else {
                    clazz
                }
                try {
                    val defaultCons = c.getConstructor(ReactApplicationContext::class.java, String::class.java, Int::class.java)
                    defaultCons.newInstance(fakeReactAppCtx, moduleName, type)
                }catch (e: Exception) {
                    e.printStackTrace()
                    GZLLog.e(TAG,"Oops, invoke instanceClazz() where clazzName = $clazzName fail")
                    null
                }
            }else {
                null
            }
        }else {
            null
        }
    }

    /**
     * The returned id is the key that removeRNListener later passes to unSubscribe.
     */
    override fun addRNListener(moduleName: String?, eventName: String, jsCallback: V): String {
        return rnEventEmitter.subscribe(moduleName, eventName, jsCallback)
    }

    override fun removeRNListener(callbackId: String) {
        // A failed removal is only logged; nothing is reported back to the caller.
        val success = rnEventEmitter.unSubscribe(callbackId)
        GZLLog.d(TAG,"Remove RN listener ${if(success) "success" else "failed" }, where callbackId is $callbackId " )
    }

    /**
     * Returns fastjson's JSON text for the method's return value. It returns null when the params
     * are not a JS array, the class is not a BaseJavaModule, no module instance is available or no
     * method matches. Promise results arrive later through rnApiResultCallback instead of the
     * return value.
     */
    override fun callRNApi(moduleName: String, methodName: String, clazzName: String, rnApiResultCallback: IGZLSuccessFailCallback<String>, jsArray: V): String? { return try {
        if (!jsHelper.isJSArray(jsArray)) {
            GZLLog.w(TAG, "params is not a array")
            null
        } else {
            // A class that cannot be loaded throws ClassNotFoundException, which the final catch
            // reports through onFail.
            val callbackClazz = AppUtils.getClassLoader().loadClass(clazzName)
            if (!BaseJavaModule::class.java.isAssignableFrom(callbackClazz)) {
                GZLLog.w(TAG, "ReactNative Module $moduleName#$methodName isn't API module, please check in your device ")
                return null
            }
            val trueArray = jsHelper.twin(jsArray)
            // Modules are cached per plugin context and module name, so later calls reuse the same
            // instance and any state it holds. The special sensor constructor is tried before the
            // plain one.
            val module = if(RNModuleManager.getInstance().hasAdded(pluginUniContext, moduleName))
                RNModuleManager.getInstance().getModule(pluginUniContext, moduleName)
            else {
                val targetModule = tryInstanceSpecialClass(moduleName, clazzName, callbackClazz) ?: instanceClazz(clazzName, callbackClazz)
                if (targetModule !is BaseJavaModule) {
                    GZLLog.w(TAG, "ReactNative Module $moduleName#$methodName isn't API module, please check in your device ")
                    return null
                }
                RNModuleManager.getInstance().add(pluginUniContext, targetModule)
                targetModule
            }

            // A cached module registered under this name but of a different class is rejected here
            // rather than invoked.
            if (module == null || !callbackClazz.isInstance(module)) {
                GZLLog.w(TAG, "Get or create $moduleName instance fail. ")
                null
            } else {
                // getMethods returns public methods only, including inherited ones.
                val methods = callbackClazz.methods

                var args = Array<Any?>(jsHelper.getJSArraySize(trueArray)) {
                    null
                }
                var matchedMethod: Method? = null
                for (method in methods) {
                    val p = method.parameterTypes
                    // The first non-static @ReactMethod with this name whose parameter count
                    // equals the JS argument count, or exceeds it by one, is chosen. The extra
                    // slot leaves room for a trailing Promise that JS does not pass. For example,
                    // a JS call with [a, b] matches foo(String, ReadableMap) and also foo(String,
                    // ReadableMap, Promise).
                    val isSameMethodName = method.name == methodName &&
                        method.isAnnotationPresent(ReactMethod::class.java) &&
                        !Modifier.isStatic(method.modifiers)
                    // 检测到Promise需要额外构建数组大小+1
                    val isSameParamSize =
                        (args.size == p.size || (args.size + 1) == p.size)
                    if (isSameMethodName && isSameParamSize) {
                        matchedMethod = method
                        break
                    }
                }
                if (matchedMethod != null) {
                    val ps = matchedMethod.parameterTypes
                    // The args array grows by one only for a trailing Promise; for example, 2 JS
                    // args and (String, Int, Promise) give 3 slots. When the counts are already
                    // equal, no slot is added.
                    if (ps.isNotEmpty() && ps.last() == Promise::class.java && args.size < ps.size) {
                        args = Array(args.size + 1) {
                            null
                        }
                    }
                    var index = 0
                    // index walks the parameters and the JS array together. A Promise parameter is
                    // filled from rnApiResultCallback rather than from JS, while any other
                    // parameter whose JS element is missing throws. That exception is caught below
                    // and reported through onFail.
                    for (param in ps) {
                        val extractor = buildArgumentExtractors(param)
                        if (param.name == Promise::class.java.name) {
                            val promise = generatePromise(rnApiResultCallback)
                            args[index] = promise
                        } else {
                            if (jsHelper.getFromArrayWithIndex(trueArray, index) == null) {
                                throw IllegalArgumentException("JSHelper invoke getObject(params,index) == null, method = $methodName index = $index")
                            }

                            // A parameter type with no extractor receives null.
                            val value = extractor?.extractArgument(jsHelper.getFromArrayWithIndex(trueArray, index)!!)
                            args[index] = value
                        }
                        index++
                    }
                    val result = matchedMethod.invoke(module, *args)
                    GZLLog.d(TAG, "invoke callRNApi result => $result")
                    JSON.toJSONString(result)
                } else {
                    GZLLog.e(
                        TAG, "Can't found method : $methodName in $clazzName, Please check your dependencies"
                    )
                    null
                }
            }
        }
    } catch (e: InvocationTargetException) {
        // Causes that are not RuntimeExceptions, such as checked exceptions from the module
        // method, are reported through onFail with null returned.
        GZLLog.e(TAG, "Can't invoke $methodName, because ${e.cause?.toString()}")
        if (e.cause is RuntimeException) {
            // 运行时异常抛给上层处理。
            throw (e.cause as RuntimeException)
        }
        rnApiResultCallback.onFail("Some error happen , ${e.cause?.localizedMessage}")
        e.printStackTrace()
        null
    } catch (e: Exception) {
        // All other failures, such as class loading, argument conversion, a missing argument or
        // reflective access errors, are reported through onFail and null is returned.
        rnApiResultCallback.onFail("Some error happen , ${e.localizedMessage}")
        e.printStackTrace()
        null
    }
    }

}
