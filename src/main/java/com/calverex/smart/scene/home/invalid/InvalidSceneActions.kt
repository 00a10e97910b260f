package com.calverex.smart.scene.home.invalid

import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

/** Opens an invalid tap-to-run scene in the editor, where it can be mended. */
internal class LaunchManualDetail(
    private val activity: SceneInvalidDialogActivity,
    private val normalScene: NormalScene
) : () -> Unit {
    override fun invoke() {
        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, normalScene.id)
    }
}

/** Opens an invalid automation in the editor, where it can be mended. */
internal class AutomationDetail(
    private val normalScene: NormalScene,
    private val activity: SceneInvalidDialogActivity,
    private val sceneId: String
) : () -> Unit {
    override fun invoke() {
        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, sceneId)
    }
}

/** Deletes every invalid scene of the page's kind once the user confirms. */
internal class DeleteConfirmAction(private val activity: SceneInvalidDialogActivity) : () -> Unit {
    override fun invoke() {
        ViewModelProvider(activity)[InvalidSceneViewModel::class.java]
            .deleteBatchScene(activity.intent.getBooleanExtra("extra_is_manual", false))
    }
}

/** Shows the invalid tap-to-run scenes; the page closes once none is left. */
internal class InvalidManualListCollector(
    private val activity: SceneInvalidDialogActivity,
    private val adapter: InvalidManualAdapter
) : FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        value ?: return
        adapter.submitList(value)
        if (value.isEmpty()) SceneActivityUtil.back(activity, 4)
    }
}

/** Shows the invalid automations; the page closes once none is left. */
internal class InvalidAutomationListCollector(
    private val activity: SceneInvalidDialogActivity,
    private val adapter: InvalidAutomationAdapter
) : FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        value ?: return
        adapter.submitList(value)
        if (value.isEmpty()) SceneActivityUtil.back(activity, 4)
    }
}
