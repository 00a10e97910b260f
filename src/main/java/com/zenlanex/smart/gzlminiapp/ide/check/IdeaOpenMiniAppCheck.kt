/*
 * Runs the IDE check that opens a mini app, along one of two paths chosen by whether the builder
 * is in widget debug mode. In widget debug mode it sends the IDE start-up event, registers an
 * application-wide activity lifecycle listener, starts the devtools pop view and launches the
 * widget debug activity by intent action. Once that activity resumes, debug events from
 * ThingLiveBus are forwarded to the IDE through JsonRPC2. Otherwise it gives the mini app and a
 * new GZLIDEV8Environment to the shared IDEMessageService singleton, sends the start-up event
 * unless this is a hot reload, swaps the JS environment, applies the preview app info and runs the
 * package. Many failures reach the result callback asynchronously, after onCheck has already
 * returned TO_NEXT.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Entrance check whose result comes partly from its return value and partly from the callback.
 */
class IdeaOpenMiniAppCheck : IDEBaseEntranceCheck() {
    /**
     * Returns FAIL only when the needed mini app or current activity is missing; every other
     * outcome returns TO_NEXT at once and is reported later.
     */
    override fun onCheck(builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check open MiniApp")
        if (builder.isWidgetDebug()) {
            // In the widget path a successful start-up event does nothing, and the launch below
            // does not wait for it. A failure still calls the callback, even after TO_NEXT has
            // been returned.
            JsonRPC2.sendIdeStartUpEvent(object : IGZLSuccessFailCallback<Any> {
                override fun onSuccess(result: Any?) {}
                override fun onFail(result: Any?) {
                    callback?.callback(GZLCheckResult<Any?>(false, result?.toString(), null))
                    GZLLog.e(IDEConstants.TAG_IDE, "sendIdeStartUpEvent fail = $result")
                }
            })
            ToastUtils.show("打开 Widget小程序 ")
            // Captured by both overrides below, so observers are attached at most once for the
            // listener's lifetime.
            var hasAdd = false
            // Declared lateinit so the anonymous object can unregister itself from inside its own
            // observers through this reference.
            lateinit var callbacks: MyActivityLifecycleCallbacks
            callbacks =
                object : MyActivityLifecycleCallbacks() {
                    override fun onActivityResumed(activity: Activity) {
                        super.onActivityResumed(activity)
                        // Debug event observers are attached only once, on the first resumed widget debug activity
                        if (activity.intent?.action != "com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity") return
                        if (hasAdd) return
                        hasAdd = true
                        // The resumed activity must implement LifecycleOwner, or this cast throws.
                        // Binding the observers to it makes LiveData drop them when that activity
                        // is destroyed.
                        val owner = activity as LifecycleOwner
                        ThingLiveBus.of(
                            IDEDebugSetPageEvent::class.java
                        ).onEvent().observe(owner) { model: IDEDebugSetPageModel ->
                            GZLLog.i(
                                "Widegt debug ",
                                "IDEDebugSetPageEvent"
                            )
                            // Every set-page event sends the same fixed arguments, and the model's
                            // content is not used.
                            JsonRPC2.sendSetInspectedPage("100", null)
                        }

                        ThingLiveBus.of(
                            IDEDebugNativeDomChangeEvent::class.java
                        ).onEvent().observe(owner
                        ) { model: IDEDebugNativeDomChangeModel ->
                            GZLLog.i("Widegt debug ", "IDEDebugNativeDomChangeEvent")
                            // The model's data must be non-null here, because the non-null
                            // assertion throws otherwise.
                            JsonRPC2.sendDomMessage(model.data!!)
                        }
                        // On close, the sequence sends the close message, unregisters the
                        // lifecycle listener, then destroys the pop view at once and the message
                        // service after a delay on the main thread.
                        ThingLiveBus.of(
                            IDEDebugAppCloseEvent::class.java
                        ).onEvent().observe(owner) { model: IDEDebugAppCloseModel ->
                            GZLLog.i("Widegt debug ", "IDEDebugAppCloseEvent")
                            JsonRPC2.sendAppCloseSocketMessage(0, null)
                            GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
                            ThreadPoolManager.runOnMainThreadDelayed(
                                { IDEMessageService.INSTANCE.destroy() },
                                1000
                            )
                            IDEDtoolsPopView.instance.destroy()
                        }
                        ThingLiveBus.of(
                            IDEDebugAppConsoleEvent::class.java
                        ).onEvent().observe(owner
                        ) { model: IDEDebugAppConsoleModel ->
                            GZLLog.i(
                                "Widegt debug ",
                                "IDEDebugAppConsoleEvent"
                            )
                            JsonRPC2.sendConsoleMessage(model.content)
                        }
                        ThingLiveBus.of(
                            IDEDebugAppNetworkEvent::class.java
                        ).onEvent().observe(owner
                        ) { model: IDEDebugAppNetworkModel ->
                            GZLLog.i(
                                "Widegt debug ",
                                "IDEDebugAppNetworkEvent"
                            )
                            // The whole network model is serialized with fastjson and sent as one
                            // JSON string.
                            JsonRPC2.sendNetworkMessage(JSON.toJSONString(model))
                        }
                    }

                    // Unregisters only once observers have been attached, and only for the widget
                    // debug activity, so other activities being destroyed leave the listener in
                    // place.
                    override fun onActivityDestroyed(activity: Activity) {
                        super.onActivityDestroyed(activity)
                        if (hasAdd && activity.intent?.action == "com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity") {
                            GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
                        }
                    }
                }
            // Registered before the activity is started, so the launched activity's resume can be
            // observed. Observers attach to the widget debug activity that resumes first after this point.
            GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(callbacks)
            IDEDtoolsPopView.instance.start()
            // The intent targets the activity by action string, and setPackage limits resolution
            // to this app's own package.
            val intent = Intent("com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity")
            intent.setPackage(GZLWrapper.getApplication().packageName)
            val bundle = Bundle()
            bundle.putString("miniAppId", builder.miniAppId)
            // The preview app info goes as a JSON string under "miniAppInfo", next to the raw id
            // under "miniAppId".
            bundle.putString("miniAppInfo", JSON.toJSONString(builder.previewMiniAppInfo))
            intent.putExtras(bundle)
            // The check fails when there is no mini app or current activity to launch from.
            val currentActivity = builder.miniApp?.getCurrentActivity()
            if (currentActivity == null) {
                // Undoes the listener registration and the pop view start made above before
                // reporting failure, so nothing stays attached.
                GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
                IDEDtoolsPopView.instance.destroy()
                callback?.callback(GZLCheckResult<Any?>(false, "current activity is null"))
                return CheckAction.FAIL
            }
            currentActivity.startActivity(intent)
            // startActivity only schedules the launch, so the check moves on before the activity
            // resumes and attaches its observers.
            return CheckAction.TO_NEXT
        } else {
            // The non-widget path cannot proceed without a mini app, so it fails synchronously
            // here.
            val miniApp = builder.miniApp
            if (miniApp == null) {
                GZLLog.e(IDEConstants.TAG_IDE, "miniapp is null")
                callback?.callback(GZLCheckResult<Any?>(false, "miniapp is null"))
                return CheckAction.FAIL
            }

            openMiniApp(miniApp, builder, callback)

            return CheckAction.TO_NEXT
        }
    }

    /**
     * Stores the mini app and the new environment in the IDEMessageService singleton first, so
     * both are set before any start-up or reload step runs. A hot reload skips the start-up event
     * and goes straight to the environment update.
     */
    private fun openMiniApp(miniApp: MiniApp, builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?) {
        val environment = GZLIDEV8Environment()
        IDEMessageService.INSTANCE.miniApp = miniApp
        IDEMessageService.INSTANCE.environment = environment
        if (isHotReload(builder)) {
            updateIJSEnvironment(miniApp, builder, environment, callback)
        } else {
            JsonRPC2.sendIdeStartUpEvent(object : IGZLSuccessFailCallback<Any> {
                override fun onSuccess(result: Any?) {
                    updateIJSEnvironment(miniApp, builder, environment, callback)
                }

                override fun onFail(result: Any?) {
                    callback?.callback(GZLCheckResult<Any?>(false, result?.toString(), null))
                    GZLLog.e(IDEConstants.TAG_IDE, "sendIdeStartUpEvent fail = $result")
                }
            })
        }
    }

    /**
     * When miniApp is null the call does nothing, and the callback is never invoked. The info
     * update and run use builder.miniApp, not the miniApp parameter.
     */
    fun updateIJSEnvironment(miniApp: MiniApp?, builder: BaseEntranceCheck.CheckBuilder, environment: GZLIDEV8Environment,
                             callback: IGZLResultCallback<GZLCheckResult<*>>?) {
        miniApp?.updateIJSEnvironment(environment) {
            // Only a true result continues. For false or null, the callback receives a failure.
            if (it == true) {
                // When builder.miniApp is null the flow stops silently with no callback.
                builder.miniApp?.let { app ->
                    app.setMiniAppInfo(builder.previewMiniAppInfo, object : IGZLSuccessFailCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            // The pop view starts only after the preview info is applied, just
                            // before the package runs.
                            IDEDtoolsPopView.instance.start()
                            // From here runMiniApp owns the callback and reports the final result.
                            GZLMiniAppPackage().runMiniApp(app, callback)
                        }

                        override fun onFail(result: Any?) {
                            callback?.callback(GZLCheckResult<Any?>(false, result?.toString(), null))
                            GZLLog.e(IDEConstants.TAG_IDE, "$result")
                        }
                    })
                }
            } else {
                // For example, a null result produces the message "updateIJSEnvironment fail =
                // null".
                callback?.callback(GZLCheckResult<Any?>(false, "updateIJSEnvironment fail = $it", null))
                GZLLog.e(IDEConstants.TAG_IDE, "updateIJSEnvironment fail = $it")
            }
        }
    }

    override fun getCheckInfo(): String {
        // The description comes from a string resource, so it follows the app context's locale.
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_open)
    }

    override fun release() {
        // Only logs before the base class does the actual release.
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaOpenMiniAppCheck.destroy")
        super.release()
    }
}
