package com.calverex.smart.scene.condition.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The lock member condition: the home's members, those ticked in the edited condition, and the
 * condition put into the edited scene ("a member comes home": the lock is opened by one of them).
 */
@HiltViewModel
class LockMemberViewModel @Inject constructor(
    private val loadLockDeviceMemberListUseCase: LoadLockDeviceMemberListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase
) : ViewModel() {

    private val _memberList = MutableStateFlow<List<LockDeviceMember>>(emptyList())
    val memberList: StateFlow<List<LockDeviceMember>> = _memberList

    /** The members, those of the condition at [index] of the edited scene ticked. */
    fun loadMembers(index: Int?) {
        viewModelScope.launch {
            val members = (loadLockDeviceMemberListUseCase(RelationUtil.activeRelationId) as? Result.Success)?.data.orEmpty()
            val edited = index?.let { (loadEditSceneUseCase(Unit).first() as? Result.Success)?.data?.conditions?.getOrNull(it) }
            val ticked = (edited?.expr?.firstOrNull() as? List<*>)?.getOrNull(2) as? List<*>
            _memberList.value = members.map { it.copy(isSelected = ticked?.contains(it.memberId) == true) }
        }
    }

    fun toggle(memberId: Long) {
        _memberList.value = _memberList.value.map { if (it.memberId == memberId) it.copy(isSelected = !it.isSelected) else it }
    }

    /** Puts the condition for the ticked members of lock [devId] into the edited scene; false when none is ticked. */
    fun save(devId: String?, index: Int?, done: () -> Unit): Boolean {
        val ticked = _memberList.value.filter { it.isSelected }
        if (ticked.isEmpty()) return false
        val condition = SceneCondition().apply {
            entityType = 11
            entityId = devId
            expr = listOf<Any>(listOf("\$member", "in", ticked.map { it.memberId }))
            extraInfo = ConditionExtraInfo().apply { members = ticked.joinToString(",") { it.name.orEmpty() } }
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(condition, index))
            done()
        }
        return true
    }
}
