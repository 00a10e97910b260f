package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.security.SecureRandom
import javax.inject.Inject

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
) : ViewModel() {

    private lateinit var lastSpeechType: SpeechDisplayType

    private lateinit var validator: Lazy<ZigbeeLocalSceneValidator>

    private var isSaveAsZigbeeValidate = false

    private var localParam: LocalSceneParamBean? = null

    private var saveAsScene: NormalScene? = null

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    open suspend fun initWithIntent(intent: Intent) {
        if (intent.getStringExtra("biz_type") == "click_execution") {
            // join suspends initWithIntent until the edit-condition job completes, so callers
            // resume only after it has finished.
            updateEditCondition(99).run {
                invokeOnCompletion { }
                join()
            }
        }
    }

    /**
     * lastSpeechType is lateinit, so reading this before it is assigned throws.
     */
    internal val isAiChatEnabled: Boolean
        get() = lastSpeechType == SpeechDisplayType.SpeechDisplayTypeGPT

    private fun beforeSolveValidateResult(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene,
        newNormalScene: NormalScene?,
    ) {
        val validateSceneResultBean = validateResult.data
        // Only edit-scene results are handled here. Any other action type, or a null result,
        // leaves newNormalScene unchanged.
        if (validateSceneResultBean?.actionType == ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            validateResult.data?.successTasks?.forEach { resultItem ->
                if (resultItem.sceneAction.containStandardSceneInfo()) {
                    return@forEach
                }
                // The validated action carries no standard scene info, so strip it from the matching new action
                val resultAction = newNormalScene?.actions?.firstOrNull { action ->
                    action.id == resultItem.sceneAction.id
                }
                // The new action matching the validated action's id loses gid, sid and gwId. The
                // action is changed in place, so newNormalScene itself is mutated.
                if (resultAction?.containStandardSceneInfo() == true) {
                    resultAction.extraProperty?.let { prop ->
                        prop.remove("gid")
                        prop.remove("sid")
                        prop.remove("gwId")
                    }
                    L.w(
                        "EditScene", "actionId{devId: ${resultAction.entityId}, action: ${
                            resultAction.actionDisplayNew
                        }}: ${resultAction.id} clearStandardSceneInfo."
                    )
                    // Identity hashes let these logs confirm that the cleared action belongs to
                    // the scene object that is later saved.
                    L.d(
                        "EditScene",
                        "action hash: ${Integer.toHexString(System.identityHashCode(resultAction))}"
                    )
                    L.d(
                        "EditScene",
                        "newNormalScene hash: ${
                            Integer.toHexString(
                                System.identityHashCode(
                                    newNormalScene
                                )
                            )
                        }"
                    )
                }
            }
        }
    }

    internal fun deleteSendTianYanEvent(scene: NormalScene) {
        val params = mutableMapOf<String, String>()
        //场景id
        params["sceneId"] = scene.id
        //场景类型
        params["sceneType"] = getSceneType(scene)
        //homeID
        params["homeId"] = RelationUtil.getRelationId_2().toString()

        AnalysisUtil.eventMap("thing_mymqtsant8kdcfp4ub275pfludop0rvd", params)
    }

    private fun findZigbeeLocalSceneActionInList(normalScene: NormalScene): List<SceneAction> {
        // Null actions or a null filter result both yield an empty list.
        return if (normalScene.actions == null) emptyList()
        else normalScene.getFilterZigbeeActions() ?: emptyList()
    }

    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            // With no save-as scene held, there is nothing to retry.
            val newNS = saveAsScene ?: return@launch
            val validateResult =
                getValidator().run(
                    ruleId = null,
                    name = newNS.name ?: "",
                    actionType = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                    zigbeeLocalActionList = newNS.getFilterZigbeeActions(),
                    validateSceneActionList = null,
                    validateSceneResultBean = lastValidSceneResult
                )
            isSaveAsZigbeeValidate = true
            solveSaveAsValidateResult(newNS, validateResult)
        }
    }

    private fun saveAsSceneToCloud(newNormalScene: NormalScene) {
        viewModelScope.launch {
            saveAsSceneToCloudCoroutine(newNormalScene)
        }
    }

    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        // Validation runs only when a local param exists and the scene needs it. Otherwise the
        // scene goes straight to the cloud.
        if (localParam == null || !newNormalScene.isNeedValidate()) {
            saveSceneToCloud()
        } else {
            val validateResult = getValidator().run(
                ruleId = null,
                name = newNormalScene.name,
                actionType = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeLocalActionList = newNormalScene.getFilterZigbeeActions(),
                validateSceneActionList = null
            )
            solveValidateResult(validateResult)
        }
    }

    private suspend fun getDefaultDisplayColor(): String {
        generateIconStyleUseCase(Unit)
        val iconStyle = loadIconStyleUseCase(Unit).data
        var displayColor = "63A993"
        iconStyle?.coverColors?.let { colors ->
            if (colors.isNotEmpty()) {
                // This picks a random index in 0 until size; for example, 4 colours give 0..3. A
                // null entry keeps the previous value. A null or empty list keeps "63A993".
                displayColor = colors[SecureRandom().nextInt(colors.size)] ?: displayColor
            }
        }
        return displayColor
    }

    private suspend fun getDefaultDisplayIcon(): String {
        generateIconStyleUseCase(Unit)
        val iconStyle = loadIconStyleUseCase(Unit).data
        var displayIcon = ""
        // When several entries end with "label.png", the last one wins. With none, the result is
        // an empty string.
        iconStyle?.coverIconList?.forEach {
            if (it.endsWith("label.png")) {
                displayIcon = it
            }
        }
        return displayIcon
    }

    /**
     * The validator is created on first access. validator must already be assigned.
     */
    private fun getValidator() = validator.value
}
