/*
 * Loads the container's own translation file from the offline root, in Chinese or English by app
 * language, and hands it to GZLContainerI18n instead of copying a file. copySource is overridden
 * entirely, so the base path checks are bypassed and sourceAssetsPath, destPath and updateInfo are
 * empty placeholders. Parse errors are logged and rethrown as GZLOfflineException.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File
import java.io.InputStreamReader

class GZLOfflineContainerI18n(offline: GZLOfflineInfoBean): AbsGZLOfflineSourceManager(offline) {
    /**
     * Read once per instance; isChinese reads the language again on its own.
     */
    private val langKey: String by lazy{
        GZLWrapper.getLang(GZLWrapper.getApplication())
    }

    @Throws(GZLOfflineException::class)
    override fun copySource() {
        if(!shouldCopySource()){
            return
        }

        val zh = isChinese()
        // Any language starting with zh in any case, such as zh_TW, picks the zh file; every other
        // language uses en.
        val sourceAssetsPath = if(zh) offline.baseI18n?.zh else offline.baseI18n?.en

        // A missing entry for the chosen language is not an error; nothing is loaded.
        if(sourceAssetsPath == null){
            return
        }

        val setting: I18NData? = try{
            // 读取离线目录中的多语言文件并解析
            val resourceFile = File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir, sourceAssetsPath)
            InputStreamReader(resourceFile.inputStream(), Charsets.UTF_8).use { JSONReader(it).readObject(I18NData::class.java) }.apply {
                setLangKey(langKey)
                //将内容转换为目标语言
                val newLangContentMap = JSONObject()
                // Each entry's value is written under langKey, so the result holds a single key
                // with the value of the last entry iterated, e.g. {en: A, fr: B} with langKey
                // zh_CN becomes {zh_CN: B}.
                this.langContent?.forEach {
                    newLangContentMap[langKey] = it.value
                }
                this.setLangContent(newLangContentMap)
            }
        }catch (e: Exception){
            GZLLog.w(TAG, "container i18n parse error: ${e.message}")
            throw GZLOfflineException(e.message, e)
        }

        if(setting == null){
            return
        }
        GZLContainerI18n.updateContainerI18n(setting)

    }

    private fun isChinese(): Boolean{
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
       return lang.startsWith("zh", true) || lang.startsWith("zh_cn") || lang.startsWith("zh_hans")
    }

    override fun sourceAssetsPath(): String {
        return ""
    }

    override fun destPath(): String {
        return ""
    }

    override fun updateInfo() {

    }

    override fun shouldCopySource(): Boolean {
        // 容器i18n仅加载一次
        return !GZLContainerI18n.hasLoaded()
    }

}
