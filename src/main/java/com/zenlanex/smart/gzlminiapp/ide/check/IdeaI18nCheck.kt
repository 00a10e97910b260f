/*
 * Loads the current language pack for a mini app or a panel during the IDE entrance checks, saves
 * it to disk, then continues the check chain. onCheck picks the panel path or the mini-app path.
 * Each path decides on the calling thread whether an update is needed, then on an IO thread
 * fetches or reads the pack, merges it with the resource strings.json text and writes the result.
 * The read and request helpers fill the two container fields that the check methods then complete
 * and save, so a helper must run before the container is written. The outcome arrives later on the
 * main thread, as toNextCheck or a "10007" failure, so both paths return WAITING.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 语言包检测和加载
 */
internal class IdeaI18nCheck : IDEBaseEntranceCheck() {

    /**
     * Holds the whole parsed mini-app language document; the read or request helper replaces it,
     * then onCheckMiniAppI18n overwrites its "langContent" before saving.
     */
    private var jsonMiniAppContainerObject: JSONObject? = null
    private var jsonPanelContainerObject: JSONObject? = null

    private val langType = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

    /**
     * Parses each non-null argument as a JSON object and copies its keys in order, so later
     * arguments win on shared keys: "{a:1}" then "{a:2,b:3}" gives a=2, b=3. If every argument is
     * null, the result is empty.
     */
    private fun mergeLangData(vararg langDataArg: String?): JSONObject {
        var result = JSONObject()
        langDataArg.forEach {
            if(it != null){
                val temp = JSON.parseObject(it)
                result.putAll(temp)
            }
        }
        return result
    }

    /**
     * The "langFilePath" extra is set before any IO work, so it holds the path even if the save
     * later fails.
     */
    private fun onCheckMiniAppI18n(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>?>?): CheckAction {
        val miniAppId = builder.miniApp?.miniAppId
        val channelId = builder.miniApp?.channelId
        val groupId = builder.miniApp?.extraId
        // 存储语言包文件路径
        builder.miniApp?.extraBundle?.putString("langFilePath", GZLMiniAppI18n.getI18nFile(miniAppId, channelId, GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())))

        // 判断语言包需要更新
        val needUpdateI18n = GZLMiniAppI18n.needUpdateI18n(miniAppId, channelId, GZLMiniAppI18n.getMiniAppLangVersion(miniAppId = miniAppId, channelId = channelId, langKey = langType), langType, groupId)
        ThreadPoolManager.executeIOByThing {
            // 读取应用内置 string & Container String & App 语言包
            val langData = if(needUpdateI18n) requestContainerLangData(builder) else readLocalMiniAppLangData(builder)
            val langJsonString = mergeLangData(langData , readI18NStringJson(builder))
            val langJSONObject = JSONObject()
            // Only the merged entry for the current language is kept, wrapped under langType.
            langJSONObject[langType] = langJsonString
            if(jsonMiniAppContainerObject == null){
                jsonMiniAppContainerObject = JSONObject()
            }
            // Other fields of a parsed container, such as "langKey", are kept; only "langContent"
            // is replaced.
            jsonMiniAppContainerObject?.set("langContent", langJSONObject)
            // 保存语言包到磁盘
            GZLMiniAppI18n.saveLangFile(miniAppId, channelId, JSON.toJSONString(jsonMiniAppContainerObject).orEmpty(), langType, groupId, object : IGZLSuccessFailCallback<GZLCheckResult<Any>> {
                override fun onFail(value: GZLCheckResult<Any>?) {
                    GZLLog.e(IDEConstants.TAG_IDE, "check not panel i18n fail. $value")
                    ThreadPoolManager.runOnMainThread {
                        // Failure reports code 10007 and does not call toNextCheck, so the check
                        // chain stops here.
                        callback?.callback(GZLCheckResult<Any?>(false, "10007", "$value"))
                    }
                }

                override fun onSuccess(value: GZLCheckResult<Any>?) {
                    ThreadPoolManager.runOnMainThread{
                        // 进入下一个分析环节
                        toNextCheck(builder, callback)
                    }
                }
            })
        }
        return CheckAction.WAITING
    }

    /**
     * Same flow as the mini-app path but keyed by productId and timestamp, which onCheck sets on
     * the builder first.
     */
    private fun onCheckPanelI18n(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>?>?): CheckAction {
        val miniAppId = builder.miniApp?.miniAppId
        val groupId = builder.miniApp?.extraId
        // 存储语言包文件路径
        builder.miniApp?.extraBundle?.putString("langFilePath", GZLPanelI18n.getI18nFile(miniAppId, builder.productId, builder.timestamp))
        val status = GZLPanelI18n.needUpdateI18n(miniAppId, builder.productId, builder.timestamp, groupId)
        ThreadPoolManager.executeIOByThing {
            // Any status other than NO_NEED goes to the network.
            val langJsonString = if (status == GZLPanelI18n.UpdateStatus.NO_NEED) {
                // 读取应用内置 string & Container String
                mergeLangData(readLocalPanelLangData(builder), readI18NStringJson(builder))
            } else {
                // 读取应用内置 string & 网络获取的 Container String
                mergeLangData(requestPanelLangData(builder) , readI18NStringJson(builder))
            }
            // The merged content goes into the container parsed by whichever branch ran (or a new
            // one if neither left one behind), keyed by langType, as readLocalPanelLangData expects.
            if(jsonPanelContainerObject == null){
                jsonPanelContainerObject = JSONObject()
            }
            // The panel container is flat, with language codes as top-level keys, unlike the
            // mini-app "langContent" wrapper.
            jsonPanelContainerObject?.put(langType, langJsonString)
            // 保存语言包到磁盘
            GZLPanelI18n.saveLangFile(miniAppId, builder.productId, builder.timestamp,
                JSON.toJSONString(jsonPanelContainerObject), builder.miniApp?.extraId, object : IGZLSuccessFailCallback<String?> {
                    override fun onFail(value: String?) {
                        GZLLog.e(IDEConstants.TAG_IDE, "check panel i18n fail. $value")
                        ThreadPoolManager.runOnMainThread {
                            callback?.callback(GZLCheckResult<Any?>(false, "10007", value))
                        }
                    }

                    override fun onSuccess(value: String?) {
                        ThreadPoolManager.runOnMainThread {
                            // 进入下一个分析环节
                            toNextCheck(builder, callback)
                        }
                    }
                })
        }
        return CheckAction.WAITING
    }

    /**
     * 读取小程序资源中的 i18n/strings.json，返回当前语言对应的内容
     */
    private fun readI18NStringJson(builder: CheckBuilder) : String? {
        // Any exception, such as a missing file or bad JSON, is logged and ends in null, so
        // strings.json never breaks the check.
        try{
            // The version type and the preview versionCode choose which sandbox copy of
            // strings.json is read.
            val versionType = GZLMiniAppUtil.getMiniAppVersionType(builder.previewMiniAppInfo)
            val langJsonPath = builder.miniApp?.let { GZLSandboxMiniApp.getInstance().getResourceI18nStringJson(it.miniAppId, versionType, builder.previewMiniAppInfo?.versionCode) }
            val langObject = JSON.parseObject(GZLFileUtils.readFileToString(langJsonPath))
            val lang = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
            // Only the part before the first underscore is used, so "zh_CN" looks up the "zh"
            // entry.
            val langArr = lang.split("_".toRegex()).toTypedArray()
            // getString turns a nested object back into JSON text, which mergeLangData can parse
            // again.
            return langObject.getString(langArr[0])
        }catch (e: Exception){
            GZLLog.w(IDEConstants.TAG_IDE, "load i18n/strings.json fail..." + e)
            e.printStackTrace()
        }
        return null
    }

    private fun readLocalMiniAppLangData(builder: CheckBuilder): String? {
        val localLangJsonString = GZLMiniAppI18n.readLanString(builder.miniApp?.miniAppId, builder.miniApp?.channelId, langType)
        // Replaces the container field with the saved local document, so the later save rewrites
        // that document.
        jsonMiniAppContainerObject = JSON.parseObject(localLangJsonString)
        return jsonMiniAppContainerObject?.getJSONObject("langContent")?.getString(langType)
    }

    private fun readLocalPanelLangData(builder: CheckBuilder): String? {
        val localLangJsonString = GZLPanelI18n.readLanString(builder.miniApp?.miniAppId, builder.productId, builder.timestamp)
        jsonPanelContainerObject = JSON.parseObject(localLangJsonString)
        // Looks up the current language directly at the top level of the saved panel document.
        return jsonPanelContainerObject?.getString(langType)
    }

    private fun requestContainerLangData(builder: CheckBuilder): String?{
        try{
            // 从网络中获取语言包信息
            val result = GZLAtopRequest().requestMiniAppLanguageSync(builder.miniApp?.miniAppId, builder.miniApp?.channelId, langType, null)
            // Replaces the container with the server document; any exception leaves null returned
            // and is only logged.
            jsonMiniAppContainerObject = JSON.parseObject(result.bizResult as String?)
            val langKey = jsonMiniAppContainerObject?.getString("langKey")
            // The entry is chosen by the response's own "langKey", not by langType, although it is
            // saved under langType.
            return jsonMiniAppContainerObject?.getJSONObject("langContent")?.getString(langKey)
        }catch (e: Exception){
            GZLLog.w(IDEConstants.TAG_IDE, "download miniapp lang fail..." + e)
            e.printStackTrace()
        }
        return null
    }

    private fun requestPanelLangData(builder: CheckBuilder): String?{
        try{
            val result = GZLAtopRequest().getPanelI18nSync(builder.productId)
            // The panel response is looked up by langType at its top level, the same layout as the
            // local file.
            jsonPanelContainerObject = JSON.parseObject(result.bizResult as String?)
            return jsonPanelContainerObject?.getString(langType)
        }catch (e: Exception){
            GZLLog.w(IDEConstants.TAG_IDE, "download panel lang fail..." + e)
            e.printStackTrace()
        }
        return null
    }

    override fun getCheckInfo(): String {
        // The label shown for this step comes from app resources.
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_i18n)
    }

    override fun onCheck(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>?>?): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check i18n")

        // 是否为面板类的小程序
        return if (GZLWrapper.hasPanelBean(builder.miniApp?.extraId, builder.miniApp?.groupId)) {
            // productId and timestamp must be set here because onCheckPanelI18n uses them for the
            // file path, the update status and the save.
            builder.productId = GZLWrapper.getPanelProductId(builder.miniApp?.extraId, builder.miniApp?.groupId)
            builder.timestamp = GZLWrapper.getPanelI18nTime(builder.miniApp?.extraId, builder.miniApp?.groupId)
            onCheckPanelI18n(builder, callback)
        } else {
            // 小程序判断语言包更新
            onCheckMiniAppI18n(builder, callback)
        }
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaI18nCheck.destroy")
        // Only logs, then leaves cleanup to the base class; the container fields are not cleared.
        super.release()
    }
}
