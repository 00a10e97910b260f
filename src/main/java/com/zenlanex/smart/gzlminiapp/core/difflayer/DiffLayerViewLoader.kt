/*
 * Maps integer view types to class names read from the assets file gzl_config.json, then creates
 * the class registered for a type through its single TUNIContext constructor. collectFormAssets
 * fills the shared static SparseArray on the IO dispatcher, and it must have run before
 * generateViewInstance can find anything. While the map is empty, every generation logs an error
 * and returns null. The loader is a process-wide singleton held by the nested Singleton object,
 * and the type map is a static field visible within the module.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.SparseArray

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.GZLConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils

import com.alibaba.fastjson.JSON

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 差量图层View加载器，用来收集、管理、实例化所有的本地原生View
 */
class DiffLayerViewLoader private constructor() {
    companion object {
        private const val TAG = "DiffLayerViewLoader"
        private const val GZL_CONFIG_NAME = "gzl_config.json"

        /**
         * Resolved when the companion initializes, from the eagerly created Singleton object.
         */
        @JvmStatic
        val instance: DiffLayerViewLoader = Singleton.singleton

        /** 存放所有类型的原生Native */
        @JvmField
        internal val iNaviViewClazzMap = SparseArray<String>()
    }

    object Singleton {
        val singleton: DiffLayerViewLoader = DiffLayerViewLoader()
    }

    /**
     * 生成INativeView子类的实例对象
     */
    @Throws(ClassNotFoundException::class)
    fun generateViewInstance(
        type: Int,
        pageId: String,
        viewId: String,
        context: TUNIContext
    ): BaseDiffLayerView? {
        // If collection never ran or found nothing, this logs an error and falls through to return
        // null.
        val size = iNaviViewClazzMap.size()
        if (size == 0) {
            GZLLog.e(
                TAG,
                "Can't collected any class which extend BaseDiffLayerView and with TYMiniAppDiffLayerView annotation"
            )
        } else {
            // 根据类型查询className
            val className = iNaviViewClazzMap[type]
            // An unregistered type gives a null className, which takes the error branch below.
            if (!TextUtils.isEmpty(className)) {
                // loadClass sits outside the try, so an unknown class name throws
                // ClassNotFoundException to the caller, as the @Throws declares.
                val canvasClz = AppUtils.getClassLoader().loadClass(className)
                canvasClz?.run {
                    try {
                        // 通过TUNIContext类型的构造方法实例化
                        val constructor = getConstructor(TUNIContext::class.java)
                        val instance = constructor.newInstance(context)
                        if (instance is BaseDiffLayerView) {
                            GZLLog.d(
                                TAG,
                                "Generate INativeView instance success , viewType is ${instance.getNativeType()}"
                            )
                            // 注入viewId
                            instance.viewId = viewId
                            // 注入pageId
                            instance.pageId = pageId
                            return instance
                        } else {
                            GZLLog.e(
                                TAG,
                                "Class $className don't instance of INativeView, Generate INativeView instance failed"
                            )
                        }
                    } catch (e: Exception) {
                        // Any reflection or constructor failure is printed and the method returns
                        // null.
                        e.printStackTrace()
                    }
                } ?: run {
                    GZLLog.e(TAG, "Can't found Class : $className")
                }
            } else {
                GZLLog.e(
                    TAG,
                    "Can't found ClassName : $className, Better to check obfuscation config"
                )
            }
        }
        return null
    }

    /**
     * 自动收集过程
     */
    suspend fun collectFormAssets() {
        // 收集原生View的类型配置
        withContext(Dispatchers.IO) {
            try {
                // Feature: 从assets中获取gzl_config.json文件，解析出所有的类型与对应类名的映射表
                val assetManager = GZLMiniAppUtil.getApplication().assets
                // A missing asset throws, the outer Throwable catch prints it, and the map keeps
                // whatever it held before.
                val inputStreamReader = InputStreamReader(assetManager.open(GZL_CONFIG_NAME))
                val bufferedReader = BufferedReader(inputStreamReader)
                val sb = StringBuilder()
                var line: String?
                bufferedReader.use {
                    // readLine drops line breaks, so lines are joined with no separator. This
                    // keeps JSON valid as long as no string value spans lines.
                    while (bufferedReader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                }
                // A null config, or an empty or null diffLayerViewImpls, leaves the map unchanged.
                val config = JSON.parseObject(sb.toString(), GZLConfig::class.java)
                config?.run {
                    if (diffLayerViewImpls.isNullOrEmpty()) return@run
                    diffLayerViewImpls?.forEach { (type, className) ->
                        try {
                            // Keys must parse as Int. A non-numeric key throws and that entry is
                            // skipped silently. The map is never cleared, so repeated collection
                            // adds entries and overwrites types already present.
                            iNaviViewClazzMap[type.toInt()] = className.toString()
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The listing of collected types is only logged in debug builds.
            if (GZLMiniAppUtil.isAppDebug()) {
                GZLLog.d(TAG, "Collected DiffLayerViews : ")
                val size = iNaviViewClazzMap.size()
                if (size > 0) {
                    var i = 0
                    // The do-while is only entered when size > 0, so keyAt(0) is always a valid
                    // index.
                    do {
                        GZLLog.d(
                            TAG,
                            "Type : ${iNaviViewClazzMap.keyAt(i)} , ClassName : ${iNaviViewClazzMap.valueAt(i)}"
                        )
                        i++
                    } while (i < size)
                }
            }
        }
    }
}
