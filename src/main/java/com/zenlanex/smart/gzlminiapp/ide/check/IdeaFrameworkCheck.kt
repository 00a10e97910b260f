package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibrary
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import java.util.Locale

/**
 * Asks the IDE for its basic params and checks the IDE's kit versions against the container. It
 * then makes sure the JS SDK framework of the requested version is present locally before passing
 * on.
 */
class IdeaFrameworkCheck : IDEBaseEntranceCheck() {

    private var callback2: IGZLResultCallback2<Any>? = null

    override fun getCheckInfo(): String {
        GZLLog.i(IDEConstants.TAG_IDE, "===" + "getCheckInfo" + "===" + " check jssdk")
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_jssdk)
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check framework")

        // Both outcomes clear callback2, so the field is set only while the request is pending.
        callback2 = object : IGZLResultCallback2<Any> {
            override fun onSuccess(result: Any?) {
                callback2 = null
                if (result !is SocketResponse) {
                    val msg = "sendGetBasicParams response is not  SocketResponse"
                    GZLLog.e(IDEConstants.TAG_IDE, msg)
                    callback!!.callback(GZLCheckResult<Any?>(false, "", msg))
                    return
                }
                // Reads ideMiniType, customFramework, jssdkVersion and kits from the stringified
                // result.
                val jsonObject = JSON.parseObject("${result.result}")
                // Widget debugging is set before the custom-framework shortcut, so it applies in
                // both paths.
                if ("widget" == jsonObject.getString("ideMiniType")) {
                    builder.setWidgetDebug(true)
                }
                // A missing customFramework counts as false.
                if (jsonObject.getBoolean("customFramework") == true) {
                    // 自定义框架不做框架版本校验，直接通过
                    toNextCheck(builder, callback)
                    return
                }
                val jssdkVersion = jsonObject.getString("jssdkVersion")
                // Container versions are keyed by name with hyphens removed and lowercased, e.g.
                // "Base-Kit" becomes "basekit". IDE kit names are normalized the same way, so they
                // match regardless of hyphens or case.
                val cbtGroupVersion = GZLMiniAppVersion.getCBTGroupVersion()
                val hashMap = HashMap<String?, String?>()
                val it: Iterator<*> = cbtGroupVersion.entries.iterator()
                while (it.hasNext()) {
                    val next = it.next() as Map.Entry<String?, String?>
                    val replace = next.key!!.replace("-", "").lowercase(Locale.ROOT)
                    val value = next.value
                    hashMap[replace] = value
                }
                val value = jsonObject.getJSONObject("kits")
                // The kit named by T_Y_Replace is dropped in both spellings, so it is never
                // compared.
                value.remove(T_Y_Replace.T_Y() + "Kit")
                value.remove(T_Y_Replace.t_y() + "-kit")
                // The first kit whose container version compares as -1 against the IDE's version
                // fails the check with that kit's name and version. Later kits are not looked at.
                val it2: Iterator<*> = value.entries.iterator()
                while (it2.hasNext()) {
                    val next2 = it2.next() as Map.Entry<String?, Any?>
                    val str = hashMap[next2.key?.replace("-", "")?.lowercase()]
                    try {
                        if (VersionNumberComparator.compareNpmVersion(str, next2.value?.toString()) == -1) {
                            val str2 = String.format(GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error), next2.key, next2.value)
                            GZLLog.e(IDEConstants.TAG_IDE, str2)
                            callback?.callback(GZLCheckResult<Any?>(false, null, str2))
                            return
                        }
                    } catch (e: Exception) {
                        val str2 = String.format(
                            GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                            next2.key,
                            next2.value
                        )
                        GZLLog.e(IDEConstants.TAG_IDE, str2)
                        callback?.callback(GZLCheckResult<Any?>(false, null, str2))
                        return
                    }
                }
                // The list request, detail request and download are blocking calls, so they run on
                // an IO thread.
                ThreadPoolManager.executeIOByThing {
                    var basicLibrary: BasicLibrary? = null
                    GZLLog.i(IDEConstants.TAG_IDE, "=== download framework ... ...")

                    val atopRequest = GZLIDEAtopRequest()
                    // Only an exact jssdkVersion match is accepted. A null result, a null list or
                    // no match ends in the match-error branch.
                    val jssdkList = atopRequest.getJSSDKList(GZLMiniAppVersion.getContainerVersion())
                    val basicLibraryListData = jssdkList.bizResult as BasicLibraryListData?
                    if (basicLibraryListData != null) {
                        val list = basicLibraryListData.basicLibraryList
                        if (list != null) {
                            for (next3 in list) {
                                if (next3.jssdkVersion == jssdkVersion) {
                                    basicLibrary = next3
                                    break
                                }
                            }
                        }
                    }
                    if (basicLibrary != null) {
                        val localFrameworkInfo = GZLStorageManager.getLocalFrameworkInfo()
                        // The stored framework is reused only if its version equals the IDE's and
                        // its files exist. Otherwise the detail is fetched and downloaded.
                        if (localFrameworkInfo != null && jssdkVersion == localFrameworkInfo.jssdkVersion && GZLFrameworkManager.isLocalFrameworkExist(localFrameworkInfo)) {
                            val basicLibraryInfo = localFrameworkInfo
                            if (builder.miniApp != null) {
                                builder.miniApp!!.frameworkInfo = basicLibraryInfo
                            }
                            if (builder.miniWidget != null) {
                                builder.miniWidget!!.frameworkInfo = basicLibraryInfo
                            }
                            ThreadPoolManager.runOnMainThread { toNextCheck(builder, callback) }
                        } else {
                            val jssdkDetailByVersion = atopRequest.getJSSDKDetailByVersion(jssdkVersion)
                            val downloadWhenNotExist = GZLFrameworkManager.downloadWhenNotExist(jssdkDetailByVersion.bizResult as MiniAppFrameworkInfo?)
                            ThreadPoolManager.runOnMainThread(Runnable {
                                // Only this return code counts as success. Any other code is
                                // passed on as the result's second argument.
                                if (downloadWhenNotExist == 90909090) {
                                    // frameworkInfo goes to whichever of miniApp and miniWidget is
                                    // present, or to both.
                                    if (builder.miniApp != null) {
                                        builder.miniApp!!.frameworkInfo = jssdkDetailByVersion.bizResult as MiniAppFrameworkInfo?
                                    }
                                    if (builder.miniWidget != null) {
                                        builder.miniWidget!!.frameworkInfo = jssdkDetailByVersion.bizResult as MiniAppFrameworkInfo?
                                    }
                                    toNextCheck(builder, callback)
                                } else {
                                    val msg = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_jssdk_down_fail)
                                    GZLLog.e(IDEConstants.TAG_IDE, msg)
                                    callback?.callback(GZLCheckResult<Any?>(false, downloadWhenNotExist.toString(), msg))
                                }
                            })
                        }
                    } else {
                        ThreadPoolManager.runOnMainThread {
                            if (builder.miniApp != null) {
                                builder.miniApp!!.pluginUniContext
                            }
                            // The message carries the IDE's requested jssdkVersion.
                            val msg = String.format(GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_jssdk_match_error), jssdkVersion)
                            GZLLog.e(IDEConstants.TAG_IDE, msg)
                            callback?.callback(GZLCheckResult<Any?>(false, msg, msg))
                        }
                    }
                }
            }

            override fun onFail(result: Any?) {
                callback2 = null
                val msg = "$result"
                GZLLog.e(IDEConstants.TAG_IDE, msg)
                // Every RPC failure reports code "10001", with the failure value as the message.
                callback!!.callback(GZLCheckResult<Any?>(false, "10001", msg))
            }
        }

        // The answer arrives later through callback2; WAITING keeps the chain paused until then.
        JsonRPC2.sendGetBasicParams(callback2)
        return CheckAction.WAITING
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaFrameworkCheck.destroy")
        callback2 = null
        super.release()
    }
}
