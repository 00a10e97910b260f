package com.calverex.smart.scene.recommend.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Shows the recommended scenes of a device. */
class RecommendDialogManager {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceRecommendListUseCase {
        fun getUnifiedRefreshRecommendAllUC(): RefreshUnifiedRecommendListUseCase

        fun getLoadDeviceRecommendListUseCase(): LoadDeviceRecommendListUseCase
    }

    /**
     * Loads the device's recommended scenes; when it has some, they are offered in a dialog. The
     * listener learns whether there were any.
     */
    fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?) {
        val useCases = EntryPoints.get(activity.applicationContext, DeviceRecommendListUseCase::class.java)
        val fragmentActivity = activity as? FragmentActivity ?: return listener?.onLoaded(false) ?: Unit
        fragmentActivity.lifecycleScope.launchWhenStarted {
            val result = useCases.getLoadDeviceRecommendListUseCase()(Triple(RelationUtil.activeRelationId, devId, DIALOG_SIZE))
            val scenes = (result as? Result.Success)?.data.orEmpty()
            if (scenes.isNotEmpty() && !fragmentActivity.isFinishing) {
                RecommendDialogFragment.newInstance(scenes).show(fragmentActivity.supportFragmentManager, RecommendDialogFragment::class.java.name)
            }
            listener?.onLoaded(scenes.isNotEmpty())
        }
    }

    companion object {
        private const val DIALOG_SIZE = 3

        private val manager by lazy { RecommendDialogManager() }

        fun getInstance(): RecommendDialogManager = manager
    }
}
