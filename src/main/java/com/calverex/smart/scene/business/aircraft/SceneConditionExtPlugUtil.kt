package com.calverex.smart.scene.business.aircraft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.condition.ConditionItem

/**
 * The hook that plug-ins set to change the scene editor's condition list; null while no plug-in
 * has set one.
 */
object SceneConditionExtPlugUtil {
    interface ConditionListContainer {
        fun getSceneConditionList(conditionList: List<ConditionItem>): List<ConditionItem>

        fun launchExternalSceneConditionActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>? = null,
            router: ExternalSceneConditionRouter
        )
    }

    @JvmField
    var mConditionListContainer: ConditionListContainer? = null
}
