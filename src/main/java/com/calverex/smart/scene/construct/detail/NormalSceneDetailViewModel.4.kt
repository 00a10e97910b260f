package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
) : ViewModel() {
    private var editSceneAutoInitJob: Job? = null

    private var isSaveAsZigbeeValidate: Boolean = false

    /**
     * The channel has no buffer, so trySend delivers only while a collector is waiting; otherwise
     * the dialog event is dropped. True means validation ran and has tasks to show; false carries
     * an error message.
     */
    private val _showValidateResultDialog = Channel<Pair<Boolean, String?>>()

    internal val _deleteResult = MutableStateFlow<Result<Boolean>>(Result.Success(false))

    internal val _sceneAutoSave = Channel<Boolean>()

    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        val loadSimpleSceneResult = loadSimpleSceneUseCase(RelationUtil.relationId_2 to newNormalScene.id)
        val oldNormalScene = loadSimpleSceneResult.data
        // A null old scene also takes this branch, so the else branch always has a non-null old
        // scene.
        if ((oldNormalScene?.isAlreadyBoundPanel() != true && oldNormalScene?.isZigbeeLocal() != true)
            || newNormalScene.isLocalLinkage()
        ) {
            //编辑的是云端生效的场景（场景面板） 或者 异步生效的联动场景就直接走保存
            saveSceneToCloud()
        } else {
            if (!newNormalScene.isNeedValidate()) {
                //不需要验证直接保存
                saveSceneToCloud()
                return
            }

            //保存前需要验证zigbee的执行任务是否通过
            //过滤旧场景本地任务
            val oldLocalActions =
                oldNormalScene.filterZigbeeActions.filter { it.isLocalAction() }
            //新场景zigbee任务
            val newLocalActions = newNormalScene.filterZigbeeActions
            val validateResult = getValidator().run(
                null,
                newNormalScene.name ?: "",
                ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                newLocalActions,
                oldLocalActions,
            )

            // Runs before the result is acted on, so its work happens before any save, delete or
            // dialog.
            beforeSolveValidateResult(validateResult, oldNormalScene, newNormalScene)
            solveValidateResult(validateResult)
        }
    }

    private suspend fun solveSaveAsValidateResult(
        newNormalScene: NormalScene,
        validateResult: Result<ValidateSceneResultBean>
    ) {
        if (validateResult.succeeded) {
            // data is taken as non-null whenever the result succeeded.
            setLastValidSceneResult(validateResult.data!!)

            if (validateResult.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && validateResult.data!!.failTasks.isNullOrEmpty()
                && validateResult.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveAsSceneToCloud(newNormalScene)
            } else {
                // As in the edit path, once the first test fails this holds only for
                // ACTION_DELETE_SCENE.
                if (validateResult.data!!.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    || (validateResult.data!!.failTasks.isNullOrEmpty()
                            && validateResult.data!!.successTasks.isNullOrEmpty())
                ) {
                    //不需要后续提醒直接走删除流程
                    deleteSceneToCloud(false)
                } else {
                    //保存失败 or 提醒用户
                    _showValidateResultDialog.trySend(true to null)
                }
            }
        } else {
            //保存失败 or 提醒用户
            _showValidateResultDialog.trySend(false to "exception error")
        }
    }

    private fun solveValidateResult(
        validateResult: Result<ValidateSceneResultBean>
    ) {
        if (validateResult.succeeded) {
            setLastValidSceneResult(validateResult.data!!)

            if (validateResult.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && validateResult.data!!.failTasks.isNullOrEmpty()
                && validateResult.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveSceneToCloud()
            } else {
                // Reaching here means the first test failed, so unless the action is
                // ACTION_DELETE_SCENE a task list is non-empty; only delete takes this branch.
                if (validateResult.data!!.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    || (validateResult.data!!.failTasks.isNullOrEmpty()
                            && validateResult.data!!.successTasks.isNullOrEmpty())
                ) {
                    //不需要后续提醒直接走删除流程
                    deleteSceneToCloud()
                } else {
                    //保存失败 or 提醒用户
                    _showValidateResultDialog.trySend(true to null)
                }
            }

        } else {
            //保存失败 or 提醒用户
            _showValidateResultDialog.trySend(false to "exception error")
        }
    }

    fun clearEdit() {
        viewModelScope.launch {
            L.d("EditScene", "clearEditScene")
            // 停止editSceneAutoInitJob,清理编辑数据
            editSceneAutoInitJob?.run {
                // Cancellation is cooperative and the job is not joined, so it may still be
                // running when clearing starts.
                if (isActive) {
                    cancel(CancellationException("clearEditScene, stop editSceneAutoInitJob"))
                }
            }
            clearEditSceneUseCase.invoke(Unit)
        }
    }

    fun closeSceneAutoSaveChannel() {
        // After this, sends fail and receivers stop with this cause; a second close returns false
        // and changes nothing.
        _sceneAutoSave.close(kotlinx.coroutines.CancellationException("sceneAutoSave has invocation once.", null))
    }

    /**
     * The flag picks the save-as path, which gets no scene here.
     */
    open fun confirmValidateResult() {
        if (isSaveAsZigbeeValidate) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }

    open fun deleteScene() {
        viewModelScope.launch {
            // Does nothing until scene detail has loaded.
            val scene = _sceneDetail.value ?: return@launch
            // Linkage scenes and scenes with non-manual conditions are deleted without validation.
            if (scene.isLocalLinkage() || !scene.conditions.isManual()) {
                deleteSceneToCloud()
                return@launch
            }

            val actions = scene.filterZigbeeActions.filter { it.isLocalAction() }
            if (actions.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }

            // Exceptions in the device check are swallowed and deletion goes on to validation;
            // only an offline sub-device with a mesh id stops it.
            kotlin.runCatching {
                actions.forEach { action ->
                    val device = DeviceUtil.getDevice(action.entityId)
                    if (device?.isZigBeeSubDev == true
                        && device.meshId.isNullOrEmpty().not()
                        && action.isLocalAction()
                    ) {
                        if (!device.isOnline) {
                            // Emits the error and ends the coroutine, so nothing is deleted while
                            // such a device is offline.
                            _deleteResult.emit(Result.Error(Exception(MicroContext.getApplication().resources.getString(R.string.scene_zigbee_offline))))
                            return@launch
                        }
                    }
                }
            }

            // Delete has no new action list; the current local actions are passed as the ones to
            // remove.
            val validateResult = getValidator().run(
                null,
                scene.name,
                ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                null,
                actions
            )

            solveValidateResult(validateResult)
        }
    }
}
