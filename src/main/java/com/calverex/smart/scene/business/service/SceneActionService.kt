package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The scene editor's action pages: linking other scenes, message push and delay.
 */
abstract class SceneActionService : MicroService() {

    abstract fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        actions: String? = null,
        isQuickActionSmart: Boolean = false,
        isFromRn: Boolean = false
    )

    abstract fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        rnCheckedActionArrayStr: String? = null,
        rnSmartType: SceneType? = null,
        isFromRn: Boolean = false
    )

    abstract fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        pushTypes: Array<String?>? = null,
        isFromRN: Boolean = false
    )

    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        action: SceneAction? = null,
        isFromRN: Boolean = false
    )
}
