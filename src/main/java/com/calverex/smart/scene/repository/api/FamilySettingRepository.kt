package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.repository.db.FamilySettingEntity

/** The stored scene setting of each home. */
interface FamilySettingRepository {
    suspend fun getFamilySetting(homeId: Long): FamilySettingEntity?

    suspend fun saveFamilySetting(setting: FamilySettingEntity)
}
