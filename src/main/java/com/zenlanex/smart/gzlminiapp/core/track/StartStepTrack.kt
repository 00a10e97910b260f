/*
 * Records the startup milestones of a mini app as tracking events: code-package steps, framework
 * (JS SDK) steps and the launch success steps. Each public method maps to one enum constant. The
 * constant's eventTag goes to TrackUtil.event, and its desc is logged under "launch step".
 * Framework steps are sent without a MiniApp. Optional values go into an insertion-ordered map,
 * and only when they are non-null.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

import java.util.LinkedHashMap

object StartStepTrack {
    fun packageStartDownload(miniApp: MiniApp?) {
        pointPackage(miniApp, null, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_START)
    }

    /**
     * Size and app details are added only when present, so the event can carry an empty map.
     * MiniAppInfo supplies the id, name and version together.
     */
    fun packageDownloadSuccess(miniApp: MiniApp?, miniAppSize: Double?, miniAppInfo: MiniAppInfo?) {
        val map = LinkedHashMap<String, Any>()
        if (miniAppSize != null) {
            map["miniAppSize"] = miniAppSize
        }
        if (miniAppInfo != null) {
            map["appId"] = miniAppInfo.miniProgramId
            map["appName"] = miniAppInfo.miniProgramName
            map["miniAppVersion"] = miniAppInfo.versionCode
        }
        pointPackage(miniApp, map, PackageStep.MINIAPP_PACKAGE_DOWNLOAD_SUCCESS)
    }

    fun packageVerifySignSuccess(miniApp: MiniApp?) {
        pointPackage(miniApp, null, PackageStep.MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS)
    }

    fun packageUnzipSuccess(miniApp: MiniApp?) {
        pointPackage(miniApp, null, PackageStep.MINIAPP_PACKAGE_UNZIP_SUCCESS)
    }

    fun frameworkStartDownload() {
        pointFramework(null, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_START)
    }

    /**
     * Either value may be missing. Each present value is added under its own key, and the event is
     * sent even when the map ends up empty.
     */
    fun frameworkDownloadSuccess(jssdkVersion: String?, jssdkSize: Double?) {
        val map = LinkedHashMap<String, Any>()
        if (jssdkVersion!=null) {
            map["jssdkVersion"] = jssdkVersion
        }
        if (jssdkSize!=null) {
            map["jssdkSize"] = jssdkSize.toDouble()
        }
        pointFramework(map, FrameworkStep.MINIAPP_JSSDK_DOWNLOAD_SUCCESS)
    }

    fun frameworkVerifySignSuccess() {
        pointFramework(null, FrameworkStep.MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS)
    }

    fun frameworkUnzipSuccess() {
        pointFramework(null, FrameworkStep.MINIAPP_JSSDK_UNZIP_SUCCESS)
    }

    fun miniAppTouchOpen(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.TOUCH_OPEN)
    }

    fun miniAppFrameworkReady(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.FRAMEWORK_SUCCESS)
    }

    fun miniAppPreReady(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.MINIAPP_PRE_LOAD_SUCCESS)
    }

    fun miniAppI18NReady(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.I18N_SUCCESS)
    }

    fun miniAppPackageReady(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.MINIAPP_PACKAGE_SUCCESS)
    }

    fun miniAppAppServiceLoadReady(miniApp: MiniApp?) {
        point(miniApp, SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
        // Besides the step event, this also sends the separate JS-load success event through
        // TrackUtil.
        TrackUtil.eventLoadJSSuccess_530(miniApp)
    }

    fun miniAppFirstScreenRender(miniApp: MiniApp?) {
        val map = LinkedHashMap<String, Any>()
        // This closes the timer keyed "miniapp_rn_load_time", which is started elsewhere. Only
        // results from 1 to 10000 inclusive are kept: 1200 is recorded, while 0 or 15000 leave the
        // map empty, and the events are still sent.
        val time = TimeConstUtil.endTimeCost("miniapp_rn_load_time")
        if (time in 1..10000) {
            map["time"] = time
        }
        point(miniApp, SuccessStep.FIRST_SCREEN_RENDER, map)
        // The same map, with or without time, feeds both the step event and the load-success
        // event.
        TrackUtil.eventOnLoadSuccess_530(miniApp, map)
    }


    /**
     * This overload sends the step with no parameters. The overload below forwards a map.
     */
    fun point(miniApp: MiniApp?, successStep: SuccessStep) {
        GZLLog.i("launch step", successStep.desc + ",")
        TrackUtil.event(miniApp, successStep.eventTag)
    }

    fun point(miniApp: MiniApp?, successStep: SuccessStep, map: Map<String, Any>) {
        GZLLog.i("launch step", successStep.desc + ",")
        TrackUtil.event(miniApp, successStep.eventTag, map)
    }

    fun pointPackage(miniApp: MiniApp?, params: Map<String, Any>?, packageStep: PackageStep) {
        GZLLog.i("launch step", packageStep.desc + ",,")
        TrackUtil.event(miniApp, packageStep.eventTag, params)
    }

    fun pointFramework(params: Map<String, Any>?, frameworkStep: FrameworkStep) {
        GZLLog.i("launch step", frameworkStep.desc + ",,")
        // The MiniApp is passed as null because framework steps are not tied to a particular mini
        // app.
        TrackUtil.event(null, frameworkStep.eventTag, params)
    }

    /**
     * The desc labels are numbered 1 to 7 in declaration order, which matches the launch sequence
     * these steps log.
     */
    enum class SuccessStep(val eventTag: String, val desc: String) {
        TOUCH_OPEN("a1cf5f22c53172c5a07c70cffe2bf2b4", "1--打开小程序"),
        FRAMEWORK_SUCCESS("1de4f767aa611d874dc57efdb2a1025f", "2--基础库准备成功"),
        MINIAPP_PRE_LOAD_SUCCESS("224b77588a19c9de64042f14af39db32", "3--小程序对象预加载成功"),
        I18N_SUCCESS("ff88cdd7227149d5a796b48acdf3534f", "4--多语言下载成功"),
        MINIAPP_PACKAGE_SUCCESS("6b94cc4ee17ae14390b053631d87466b", "5--小程序代码包准备成功"),
        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS("84d223dc8c36fb846f1983766c33d09e", "6--小程序代码包中的app-service.js加载成功"),
        FIRST_SCREEN_RENDER("cdf0b1111501fbcebece7c616eb51a56", "7--首屏渲染完成")
    }

    /**
     * The desc labels end in --1 to --4 in the order download, download success, signature check,
     * unzip.
     */
    enum class FrameworkStep(val eventTag: String, val desc: String) {
        MINIAPP_JSSDK_DOWNLOAD_START("12f5b213f896292b188e6f90278cb288", "基础库开始下载--1"),
        MINIAPP_JSSDK_DOWNLOAD_SUCCESS("3b0db4e50da48352ec7cfc57042bfcb7", "基础库下载成功--2"),
        MINIAPP_JSSDK_VERIFY_SIGN_SUCCESS("31b6e3729f1c634a06a8b00815323eb8", "基础库验签成功--3"),
        MINIAPP_JSSDK_UNZIP_SUCCESS("b3fe13f074ba1bef8c994c5a6a134b5b", "基础库解压成功--4");
    }

    /**
     * This mirrors FrameworkStep for the mini app's own code package, and its labels are numbered
     * ==1 to ==4.
     */
    enum class PackageStep(val eventTag: String, val desc: String) {
        MINIAPP_PACKAGE_DOWNLOAD_START("b394fb1b29b95ebc81bba44b19e8f71d", "代码包开始下载==1"),
        MINIAPP_PACKAGE_DOWNLOAD_SUCCESS("4660d0c7c05478983c9989f31434e2e0", "代码包下载成功==2"),
        MINIAPP_PACKAGE_VERIFY_SIGN_SUCCESS("823c0c20863c283f51bf8e806fef946e", "代码包验签成功==3"),
        MINIAPP_PACKAGE_UNZIP_SUCCESS("32a51865b5086f04fdbef82e60726eec", "代码包解压成功==4"),
    }

}
