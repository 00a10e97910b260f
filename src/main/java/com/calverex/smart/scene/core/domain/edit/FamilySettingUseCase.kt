package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.FamilySettingEntity
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/** A home's stored scene setting (null when none was stored yet). */
class FamilySettingUseCase @Inject constructor(
    private val familySettingRepository: FamilySettingRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, FamilySettingEntity?>(dispatcher) {
    override suspend fun execute(parameters: Long): FamilySettingEntity? =
        familySettingRepository.getFamilySetting(parameters)
}
