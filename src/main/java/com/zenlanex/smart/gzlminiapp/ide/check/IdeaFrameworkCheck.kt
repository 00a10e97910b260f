/*
 * Checks that the JS SDK framework the IDE project uses fits this container, and makes that
 * framework available locally before the chain continues. It asks the IDE for basic parameters
 * over JsonRPC2 and pauses the chain. The reply may turn on widget debugging, may skip checks for
 * a custom framework, or has each kit version compared against the container's CBT group versions.
 * An IO thread then finds the matching JS SDK in the server list, reuses or downloads it, and
 * assigns it to the mini app or widget. Each result is posted to the main thread, which either
 * calls toNextCheck or reports failure to the callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibrary
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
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

class IdeaFrameworkCheck : IDEBaseEntranceCheck() {

    /**
     * Set in onCheck and handed to JsonRPC2; it is typed Any because onSuccess checks the reply
     * type at runtime.
     */
    private var rpcCallback: IGZLSuccessFailCallback<Any>? = null

    override fun getCheckInfo(): String {
        // Logs every time the step text is requested, then returns the localized jssdk-check
        // string.
        GZLLog.i(IDEConstants.TAG_IDE, "===" + "getCheckInfo" + "===" + " check jssdk")
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_jssdk)
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check framework")

        // Both outcomes clear rpcCallback, so the field is set only while the request is pending.
        rpcCallback = object : IGZLSuccessFailCallback<Any> {
            override fun onSuccess(result: Any?) {
                rpcCallback = null
                // A reply that is not a SocketResponse fails the check with an empty code and
                // stops here.
                if (result !is SocketResponse) {
                    val msg = "sendGetBasicParams response is not  SocketResponse"
                    GZLLog.e(IDEConstants.TAG_IDE, msg)
                    callback!!.callback(GZLCheckResult<Any?>(false, "", msg))
                    return
                }
                // The payload is result.result turned into text and parsed as a JSON object. Its
                // fields drive widget mode, the custom-framework shortcut, the kit comparison and
                // the JS SDK version.
                val jsonObject = JSON.parseObject("${result.result}")
                // Only the exact value "widget" switches the builder to widget debugging; any
                // other type leaves it unchanged.
                if ("widget" == jsonObject.getString("ideMiniType")) {
                    builder.setWidgetDebug(true)
                }
                // getBoolean gives null for a missing field, so comparing with true treats absence
                // as false and goes on to the checks.
                if (jsonObject.getBoolean("customFramework") == true) {
                    // 自定义框架不做框架版本校验，直接通过
                    toNextCheck(builder, callback)
                    return
                }
                val jssdkVersion = jsonObject.getString("jssdkVersion")
                // Container versions are re-keyed with dashes removed and lowercased so kit names
                // written either way can find them; for example, "Device-Kit" and "device-kit"
                // both become "devicekit".
                val cbtGroupVersion = GZLMiniAppVersion.getCBTGroupVersion()
                val containerVersions = HashMap<String?, String?>()
                val versionIterator: Iterator<*> = cbtGroupVersion.entries.iterator()
                while (versionIterator.hasNext()) {
                    val versionEntry = versionIterator.next() as Map.Entry<String?, String?>
                    val normalizedName = versionEntry.key!!.replace("-", "").lowercase(Locale.ROOT)
                    containerVersions[normalizedName] = versionEntry.value
                }
                val kits = jsonObject.getJSONObject("kits")
                // These two kit entries, named through T_Y_Replace, are removed from the parsed
                // object and so never take part in the comparison.
                kits.remove(T_Y_Replace.T_Y() + "Kit")
                kits.remove(T_Y_Replace.t_y() + "-kit")
                val kitIterator: Iterator<*> = kits.entries.iterator()
                while (kitIterator.hasNext()) {
                    val kitEntry = kitIterator.next() as Map.Entry<String?, Any?>
                    // A kit with no matching container entry gets a null containerVersion here,
                    // which is passed to the comparator as it is.
                    val containerVersion = containerVersions[kitEntry.key?.replace("-", "")?.lowercase()]
                    try {
                        // The loop stops at the first kit for which the comparator returns -1 for
                        // the container version against the kit's version, and reports that kit's
                        // name and value; any other result lets the loop go on.
                        if (VersionNumberComparator.compareNpmVersion(containerVersion, kitEntry.value?.toString()) == -1) {
                            val errorMessage = String.format(GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error), kitEntry.key, kitEntry.value)
                            GZLLog.e(IDEConstants.TAG_IDE, errorMessage)
                            callback?.callback(GZLCheckResult<Any?>(false, null, errorMessage))
                            return
                        }
                    } catch (e: Exception) {
                        // An exception from the comparison is reported with the same mismatch
                        // message, so a comparator error fails the check just like a -1 result.
                        val errorMessage = String.format(
                            GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                            kitEntry.key,
                            kitEntry.value
                        )
                        GZLLog.e(IDEConstants.TAG_IDE, errorMessage)
                        callback?.callback(GZLCheckResult<Any?>(false, null, errorMessage))
                        return
                    }
                }
                // Work moves to an IO thread only after every kit passes, since the server
                // requests and the download below block; every outcome is posted back to the main
                // thread.
                ThreadPoolManager.executeIOByThing {
                    var basicLibrary: BasicLibrary? = null
                    GZLLog.i(IDEConstants.TAG_IDE, "=== download framework ... ...")

                    val atopRequest = GZLIDEAtopRequest()
                    // Fetches the JS SDK list for the running container version and keeps the
                    // first entry whose jssdkVersion equals the one the IDE reported. A null
                    // result, a null list or no match leaves basicLibrary null and takes the
                    // failure branch.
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
                        // The stored framework is reused without another request only when it
                        // exists, has the same version and its files are present locally;
                        // otherwise its details are fetched and downloaded.
                        if (localFrameworkInfo != null && jssdkVersion == localFrameworkInfo.jssdkVersion && GZLFrameworkManager.isLocalFrameworkExist(localFrameworkInfo)) {
                            val basicLibraryInfo = localFrameworkInfo
                            // The same framework info goes to the mini app and to the widget,
                            // whichever ones the builder holds.
                            if (builder.miniApp != null) {
                                builder.miniApp!!.frameworkInfo = basicLibraryInfo
                            }
                            if (builder.miniWidget != null) {
                                builder.miniWidget!!.frameworkInfo = basicLibraryInfo
                            }
                            ThreadPoolManager.runOnMainThread { toNextCheck(builder, callback) }
                        } else {
                            // The detail request and downloadWhenNotExist both run on the IO
                            // thread; only the resulting code is inspected on the main thread.
                            val jssdkDetailByVersion = atopRequest.getJSSDKDetailByVersion(jssdkVersion)
                            val downloadWhenNotExist = GZLFrameworkManager.downloadWhenNotExist(jssdkDetailByVersion.bizResult as MiniAppFrameworkInfo?)
                            ThreadPoolManager.runOnMainThread(Runnable {
                                // Only ErrorCode.OK attaches the fetched framework info and
                                // advances; any other code fails the check, with that code's text
                                // as the result's second value.
                                if (downloadWhenNotExist == GZLConstants.ErrorCode.OK) {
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
                            // The failure message includes the reported jssdkVersion and is passed
                            // as both the second and the third value.
                            val msg = String.format(GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_jssdk_match_error), jssdkVersion)
                            GZLLog.e(IDEConstants.TAG_IDE, msg)
                            callback?.callback(GZLCheckResult<Any?>(false, msg, msg))
                        }
                    }
                }
            }

            // A transport failure ends the check with code 10001 and the failure object turned
            // into text, which is "null" when the result is null.
            override fun onFail(result: Any?) {
                rpcCallback = null
                val msg = "$result"
                GZLLog.e(IDEConstants.TAG_IDE, msg)
                callback!!.callback(GZLCheckResult<Any?>(false, "10001", msg))
            }
        }

        // The answer arrives later through rpcCallback; WAITING keeps the chain paused until then.
        JsonRPC2.sendGetBasicParams(rpcCallback)
        return CheckAction.WAITING
    }

    /**
     * Drops this check's reference to the pending callback, then runs the base release.
     */
    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaFrameworkCheck.destroy")
        rpcCallback = null
        super.release()
    }
}
