package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.FamilySettingEntity
import com.calverex.smart.scene.repository.db.SceneDataBase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultFamilySettingRepository @Inject constructor(
    private val sceneDb: SceneDataBase
) : FamilySettingRepository {
    override suspend fun getFamilySetting(homeId: Long): FamilySettingEntity? =
        sceneDb.familyFstDao().queryFamilySetting(homeId).firstOrNull()

    override suspend fun saveFamilySetting(setting: FamilySettingEntity) {
        sceneDb.familyFstDao().insert(setting)
    }
}
