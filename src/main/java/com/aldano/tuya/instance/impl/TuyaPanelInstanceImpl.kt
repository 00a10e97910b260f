/*
 * Opens scene editors, device, group, help-center and routed panels by looking up services from
 * MicroContext at call time and handing work to them or to UrlRouter. openScene loads the scene
 * through TuyaSceneDataSource, lets SceneCachePrewarmer refresh it, and only then opens the
 * editor. openHomePanel clears any leftover scene edit state before starting a new-scene flow.
 * openPanel dispatches on the BizPanel subtype, and the Activity-bound branches skip with a
 * warning when the context is not a live Activity. The feedback branch resolves the help-center
 * domain asynchronously, then polls for an H5 interceptor before jumping to the help page.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.Shortcut
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.instance.TuyaPanelInstance
import com.aldano.tuya.scene.SceneCachePrewarmer
import com.aldano.tuya.shortcut.RouterPresenter
import com.zenlanex.smart.gzlminiapp.smart.interceptor.GZLH5InterceptorUtils
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.feedback.api.FeedbackService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.model.NormalScene
import timber.log.Timber
import javax.inject.Inject

class TuyaPanelInstanceImpl @Inject constructor(
    private val tuyaSceneDataSource: TuyaSceneDataSource,
) : TuyaPanelInstance {

    override suspend fun openScene(
        activity: Activity,
        homeId: Long,
        sceneId: String,
    ) {
        // A missing scene ends the call silently, so nothing is opened and no prewarm happens.
        val scene: NormalScene = tuyaSceneDataSource.getScene(homeId, sceneId) ?: return
        // The nullable cast means an absent service turns the later editSceneBean call into a
        // no-op rather than an error.
        val service = MicroContext.findServiceByInterface(
            IThingSceneBusinessService::class.java.name,
        ) as IThingSceneBusinessService?
        SceneCachePrewarmer.forceRefreshThen(homeId, scene.id) {
            // Runs only when forceRefreshThen invokes the block, so the editor sees the refreshed
            // scene cache.
            service?.editSceneBean(activity, homeId, scene, 1000)
        }
    }

    override fun parseShortcut(intent: Intent): Shortcut? {
        return RouterPresenter.parseShortcut(intent)
    }

    override fun clearSceneEditState() {
        // 씬 편집 상태(PlugEditScenePedestalService) 클리어.
        runCatching {
            // runCatching is inline, so the return below exits clearSceneEditState itself; any
            // exception from the lookup or from setEditScene is only logged.
            val service = MicroContext.findServiceByInterface(
                PlugEditScenePedestalService::class.java.name
            ) as PlugEditScenePedestalService<*, *, *>?
            if (service == null) {
                Timber.w("clearSceneEditState: PlugEditScenePedestalService unavailable, skip")
                return
            }
            // Passing null clears the edit scene held by the service.
            service.setEditScene(null)
        }.onFailure {
            Timber.w(it, "clearSceneEditState failed")
        }
    }

    override fun openHomePanel(activity: Activity, homeId: Long) {
        // The cast is non-nullable, so a missing service throws here instead of being skipped as
        // in openScene.
        val service = MicroContext.findServiceByInterface(
            IThingSceneBusinessService::class.java.name,
        ) as IThingSceneBusinessService
        // 편집 상태 클리어 후 addSceneBean(신규 씬 추가) 진입.
        clearSceneEditState()
        // The edit state was cleared just before, so the add flow does not start from a stale
        // edited scene.
        service.addSceneBean(activity, homeId, 1000)
    }

    override fun openPanel(panel: BizPanel) {
        when (panel) {
            is BizPanel.BasePanel -> UrlRouter.execute(buildUrl(panel))

            // activity cast + serviceManager lookup 필요 — navigate() generic과 다름
            is BizPanel.ControlPanel -> {
                // The return exits openPanel entirely, so later checks and the service call are
                // skipped.
                val a = panel.context as? Activity ?: run {
                    Timber.w("openPanel ControlPanel: context is not Activity, skip"); return
                }
                if (a.isFinishing || a.isDestroyed) {
                    Timber.w("openPanel ControlPanel: activity finishing/destroyed, skip devId=${panel.devId}"); return
                }
                // A blank or whitespace-only devId is rejected before any service lookup.
                if (panel.devId.isBlank()) { Timber.w("openPanel ControlPanel: devId is blank, skip"); return }
                // Both the service cast and goPanelWithCheckAndTip run inside runCatching, so a
                // missing service or a panel failure is logged, not thrown.
                runCatching {
                    (MicroContext.getServiceManager()
                        .findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService)
                        .goPanelWithCheckAndTip(a, panel.devId)
                }.onFailure { Timber.e(it, "openPanel ControlPanel failed devId=${panel.devId}") }
            }

            // activity cast + serviceManager lookup 필요 — navigate() generic과 다름
            is BizPanel.GroupControlPanel -> {
                val a = panel.context as? Activity ?: run {
                    Timber.w("openPanel GroupControlPanel: context is not Activity, skip"); return
                }
                if (a.isFinishing || a.isDestroyed) {
                    Timber.w("openPanel GroupControlPanel: activity finishing/destroyed, skip groupId=${panel.groupId}"); return
                }
                // Only positive group ids pass, so 0 and negative ids are skipped.
                if (panel.groupId <= 0L) { Timber.w("openPanel GroupControlPanel: invalid groupId=${panel.groupId}, skip"); return }
                runCatching {
                    (MicroContext.getServiceManager()
                        .findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService)
                        .goPanelWithCheckAndTip(a, panel.groupId, panel.isAdmin)
                }.onFailure { Timber.e(it, "openPanel GroupControlPanel failed groupId=${panel.groupId}") }
            }

            // context cast + safety check + queryDomain + tryOpenHelpCenter 체인 — navigate() generic과 다름
            is BizPanel.FeedbackPanel -> {
                val a = panel.context as? Activity ?: run {
                    Timber.w("openPanel FeedbackPanel: context is not Activity, skip"); return
                }
                if (a.isFinishing || a.isDestroyed) { Timber.w("openPanel FeedbackPanel: activity finishing/destroyed, skip"); return }
                // The result arrives asynchronously, and onError only logs, so the user sees
                // nothing on failure.
                ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(
                    "help_center",
                    "main_page",
                    object : IQurryDomainCallback {
                        override fun onError(errorCode: String?, error: String?) {
                            Timber.w("FeedbackPanel queryDomain failed code=$errorCode error=$error")
                        }

                        override fun onSuccess(domain: String?) {
                            // A null domain becomes an empty string, and polling starts at attempt
                            // 0.
                            tryOpenHelpCenter(a, domain.orEmpty(), 0) {
                                (MicroContext.findServiceByInterface(FeedbackService::class.java.name) as FeedbackService?)
                                    ?.jumpToWebHelpPage(panel.context)
                            }
                        }
                    },
                )
            }

            is BizPanel.ShortcutPanel -> {
                // Shortcut panels skip buildUrl and give the URL and extras straight to the
                // router.
                UrlRouter.execute(panel.context, panel.url, panel.extra)
            }

            is BizPanel.CustomPanel -> navigate(panel.context, panel.targetName, panel.bundle)
        }
    }

    /**
     * Build a UrlBuilder for a BasePanel.
     * 위치 관련 패널은 Activity 컨텍스트 주입 시 결과 처리를 위해 requestCode 사용.
     * Fallback: bundle만 있으면 (context, targetName, bundle), 없으면 (context, targetName).
     */
    private fun buildUrl(panel: BizPanel.BasePanel): UrlBuilder {
        // For example, "map_geofence" with an Activity context and a null bundle gets an empty
        // Bundle and request code 23. The same target with a non-Activity context and no bundle
        // gets a plain two-argument builder.
        return when (panel.panelType.targetName) {
            "map_geofence" -> {
                val a = panel.context as? Activity
                if (a != null) {
                    // Activity 컨텍스트 → 올바른 requestCode로 makeBuilder(ctx, targetName, bundle, code) 사용
                    val b = panel.bundle ?: android.os.Bundle()
                    UrlRouter.makeBuilder(a, panel.panelType.targetName, b, 23)
                } else if (panel.bundle != null) {
                    // If the builder that takes a bundle returns null, it retries without the
                    // bundle, so the extras are dropped rather than the navigation.
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName, panel.bundle!!)
                        ?: UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                } else {
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                }
            }

            "map_location_setting" -> {
                val a = panel.context as? Activity
                if (a != null) {
                    val b = panel.bundle ?: android.os.Bundle()
                    UrlRouter.makeBuilder(a, panel.panelType.targetName, b, 24)
                } else if (panel.bundle != null) {
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName, panel.bundle!!)
                        ?: UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                } else {
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                }
            }

            else -> {
                // Any other target never gets a request code, even when the context is an
                // Activity.
                if (panel.bundle != null) {
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName, panel.bundle!!)
                        ?: UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                } else {
                    UrlRouter.makeBuilder(panel.context, panel.panelType.targetName)
                }
            }
        }
    }

    /** Navigate to a panel by targetName with an optional bundle. */
    fun navigate(context: Context, targetName: String, bundle: Bundle?) {
        // Uses the same rule as buildUrl's default branch: try with the bundle, and on null fall
        // back to the target name alone.
        val builder = when {
            bundle != null -> UrlRouter.makeBuilder(context, targetName, bundle)
                ?: UrlRouter.makeBuilder(context, targetName)

            else -> UrlRouter.makeBuilder(context, targetName)
        }
        UrlRouter.execute(builder)
    }

    /**
     * Retries every 100 ms (up to 10 times) until GZLH5InterceptorUtils returns an interceptor
     * for the help-center URL, then calls [jump].
     */
    private fun tryOpenHelpCenter(
        activity: Activity,
        helpCenterUrl: String,
        attempt: Int,
        jump: () -> Unit,
    ) {
        // Checked on every attempt, because retries run later from the view queue and the activity
        // may have closed. In that case jump is never called.
        if (activity.isFinishing || activity.isDestroyed) return
        // An exception from shouldInterceptor counts as not ready instead of aborting the loop.
        val hasRedirect = runCatching {
            GZLH5InterceptorUtils.shouldInterceptor(activity, helpCenterUrl, null) != null
        }.getOrDefault(false)
        // Attempts 0 through 9 each retry when there is no redirect, and attempt 10 jumps
        // regardless. The jump therefore happens at most about 1000 ms after the first check.
        if (hasRedirect || attempt >= 10) {
            jump()
        } else {
            // View.postDelayed runs the retry on the UI thread, and the closure keeps the activity
            // and the jump lambda alive until it fires.
            activity.window.decorView.postDelayed({
                tryOpenHelpCenter(activity, helpCenterUrl, attempt + 1, jump)
            }, 100)
        }
    }

    companion object
}
