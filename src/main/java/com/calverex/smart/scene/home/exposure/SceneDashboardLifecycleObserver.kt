/*
 * Ties exposure tracking of the scene dashboard list to the page lifecycle, to homepage tab
 * changes and to changes of the relation id. Starting looks up the RecyclerView with id Rv inside
 * contentView and hands it to the shared SceneDashboardExposureManager, and stopping calls finish
 * on that manager. onCreate seeds the manager's homeId from the family service, then launches one
 * collector that, for each positive relation id, overwrites homeId and starts exposure again. Tab
 * enter and leave, like onStart and onStop, drive start and finish, and onDestroy cancels the
 * collector.
 */
package com.calverex.smart.scene.home.exposure

import android.app.Activity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class SceneDashboardLifecycleObserver(private val contentView: View) : DefaultLifecycleObserver {

    /**
     * Holds the relationId collector: the null check in onCreate keeps it to one collector, and
     * onDestroy cancels and clears it so a later onCreate can launch a new one.
     */
    private var job: Job? = null
    /**
     * MainScope dispatches on the main thread, so the collector may touch views directly.
     */
    private val mCoroutineScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainScope() }
    /**
     * This is collected only by the job launched in onCreate. Until the upstream emits, the value
     * is RelationUtil.activeRelationId.
     */
    private val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        scope = mCoroutineScope,
        started = whileViewSubscribed,
        initialValue = RelationUtil.activeRelationId
    )

    init {
        // Registration happens at construction, before any lifecycle callback; when no trigger
        // service is found, nothing is registered and only lifecycle events drive exposure.
        serviceOf<AbsHomepageTriggerService>()?.registerTabChangedListener(object :
            ITabChangedListener {
            override fun onTabEnter(activity: Activity?) {
                L.d("SceneDashboardExposure", "  expose  onTabEnter: ")
                exposureTaskOnStart()
            }

            override fun onTabLeave(activity: Activity?) {
                L.d("SceneDashboardExposure", "  expose onTabLeave: ")
                exposureTaskOnStop()
            }

        })
    }

    private fun exposureTaskOnStop() {
        SceneDashboardExposureManager.getInstance().finish()
    }

    fun exposureTaskOnStart() {
        // findViewById yields null when contentView has no view with id Rv, and that value goes to
        // start as it is.
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.Rv)
        SceneDashboardExposureManager.getInstance().start(recyclerView)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Falls back to 0L when the family service is missing or returns null.
        SceneDashboardExposureManager.getInstance().homeId =
            serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L
        if (job == null) {
            job = mCoroutineScope.launch {
                // Values of zero or below are ignored, so an initial activeRelationId of 0 leaves
                // the homeId from the family service in place; a later value of 12 sets homeId to
                // 12 and restarts exposure.
                relationId.collectLatest {
                    if (it > 0) {
                        L.d("SceneDashboardExposure", "expose when shift home $it")
                        SceneDashboardExposureManager.getInstance().homeId = it
                        exposureTaskOnStart()
                    }
                }
            }
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing the field lets a later onCreate pass the null check and collect again.
        job?.cancel()
        job = null
    }

    override fun onStart(owner: LifecycleOwner) {
        L.d("SceneDashboardExposure", "expose on page start")
        exposureTaskOnStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        L.d("SceneDashboardExposure", "expose on page stop")
        exposureTaskOnStop()
    }
}
