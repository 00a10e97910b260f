/*
 * Writes a mini program's translation file, taken from the offline root in Chinese or English, to
 * its i18n location after rewriting its content under the current language key. copySource
 * replaces the base copy: it checks shouldCopySource, then both paths, parses the source as
 * I18NData and writes it as JSON to destPath. Subclasses change only destPath, which also drives
 * shouldCopySource.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.calverex.smart.base.utils.ThingFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File
import java.io.InputStreamReader

open class GZLOfflineI18n(val appId: String, offline: GZLOfflineInfoBean): AbsGZLOfflineSourceManager(offline) {


    internal val langKey: String by lazy{
        GZLWrapper.getLang(GZLWrapper.getApplication())
    }

    override fun sourceAssetsPath(): String {
       val zh = isChinese()
        // Languages starting with zh in any case use the zh path, others en; a missing appId or
        // entry gives an empty path that stops copySource.
        return (if(zh) offline.miniprograms?.get(appId)?.i18n?.zh else offline.miniprograms?.get(appId)?.i18n?.en) ?: ""
    }

    override fun destPath(): String {
        return GZLMiniAppI18n.getI18nFile(appId, "", langKey)
    }

    override fun updateInfo() {

    }

    @Throws(GZLOfflineException::class)
    override fun copySource() {
        if (!shouldCopySource()) {
            return
        }
        if(sourceAssetsPath().isEmpty()){
            return
        }
        if(destPath().isEmpty()){
            return
        }

        val setting: I18NData? = try{
            // 读取离线目录中的多语言文件并解析
            val resourceFile = File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir, sourceAssetsPath())
            JSONReader(InputStreamReader(resourceFile.inputStream(), Charsets.UTF_8)).use { it.readObject(I18NData::class.java) }.apply {
                setLangKey(langKey)
                //将内容转换为目标语言
                val newLangContentMap = JSONObject()
                // As in the container version, only the last entry's value remains, keyed by
                // langKey.
                this.langContent?.forEach {
                    newLangContentMap.put(langKey, it.value)
                }
                this.setLangContent(newLangContentMap)
            }
        }catch (e: Exception){
            GZLLog.e(TAG, "i18n parse error: ${e.message}")
            throw GZLOfflineException(e.message, e)
        }

        if(setting ==null){
            return
        }


        // Writes only when createFileByDeleteOldFile returns true, otherwise returns quietly;
        // write errors here are not wrapped in GZLOfflineException since they occur outside the
        // try.
        File(destPath()).let{file ->
            if(ThingFileUtils.createFileByDeleteOldFile(file)){
                file.outputStream().use {
                    it.write(JSON.toJSONBytes(setting))
                }
            }

        }
    }

    private fun isChinese(): Boolean{
        return langKey.startsWith("zh", true) || langKey.startsWith("zh_cn", true) || langKey.startsWith("zh_hans", true)
    }


    override fun shouldCopySource(): Boolean {
        val file = File(destPath())
        if(!file.exists()){
            return true
        }
        // An existing file is rewritten only for offline-only programs, so their offline content
        // replaces it on every call.
        if(true == offline.miniprograms?.get(appId)?.isOnlyLoadOffline){
            return true
        }
        return false
    }

}
