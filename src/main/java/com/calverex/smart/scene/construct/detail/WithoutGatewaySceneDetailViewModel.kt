package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The scene detail editor for scenes edited without a gateway (SCHEME_WITHOUT_GATEWAY): the same
 * editing as a normal scene, kept in its own view model so that both can live in one activity.
 */
@HiltViewModel
class WithoutGatewaySceneDetailViewModel @Inject constructor(
    loadEditSceneUseCase: LoadEditSceneUseCase,
    loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    updateEditSceneUseCase: UpdateEditSceneUseCase,
    clearEditSceneUseCase: ClearEditSceneUseCase,
    resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    loadSceneDetailUseCase: LoadSceneDetailUseCase,
    nameUpdateEventUserCase: NameUpdateEventUserCase,
    loadConditionAllUseCase: LoadConditionAllUseCase,
    loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    saveEditSceneUseCase: SaveEditSceneUseCase,
    deleteSceneUseCase: DeleteSceneUseCase,
    loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    updateEditConditionUseCase: UpdateEditConditionUseCase,
    loadConditionItemUseCase: LoadConditionItemUseCase,
    updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    generateIconStyleUseCase: GenerateIconStyleUseCase,
    switchAutomationUseCase: SwitchAutomationUseCase,
    removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    removeConditionUseCase: RemoveConditionUseCase,
    removeActionUseCase: RemoveActionUseCase,
    sortActionsUseCase: SortActionsUseCase,
    loadSceneChangeUseCase: LoadSceneChangeUseCase,
    loadIconStyleUseCase: LoadIconStyleUseCase,
    validateSceneUseCase: ValidateSceneUseCase,
    loadSupportAction: LoadSupportAction,
    getEditSceneUseCase: GetEditSceneUseCase,
    refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
) : NormalSceneDetailViewModel(
    loadEditSceneUseCase,
    loadEditStatusConditionsUseCase,
    updateEditSceneUseCase,
    clearEditSceneUseCase,
    resetEditStatusConditionsUseCase,
    loadSceneDetailUseCase,
    nameUpdateEventUserCase,
    loadConditionAllUseCase,
    loadExtendConditionItemUseCase,
    saveEditSceneUseCase,
    deleteSceneUseCase,
    loadSimpleSceneUseCase,
    updateEditConditionUseCase,
    loadConditionItemUseCase,
    updateSceneExtConditionUseCase,
    updateSceneEffectScopeUseCase,
    generateIconStyleUseCase,
    switchAutomationUseCase,
    removeStatusConditionUseCase,
    removeConditionUseCase,
    removeActionUseCase,
    sortActionsUseCase,
    loadSceneChangeUseCase,
    loadIconStyleUseCase,
    validateSceneUseCase,
    loadSupportAction,
    getEditSceneUseCase,
    refreshSecuritySwitchUsecase,
    loadSecuritySwitchUsecase,
    refreshExtendActionsUseCase,
    loadExtendActionItemUseCase,
)
