package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import kotlinx.coroutines.flow.Flow

/**
 * A home's custom roles: their names, the resources (0 devices, 1 scenes, 2 automations) they
 * may use, and the home's resources to choose from.
 */
interface IFamilyCustomRoleUseCase {
    fun updateRoleName(homeId: Long, roleId: Long, roleName: String): Flow<ThingResult<Boolean>>

    fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>>

    /** Adds a role when roleId is null, else sets its name and resources (a JSON list). */
    fun saveRole(homeId: Long, roleId: Long?, roleName: String?, resourceJson: String): Flow<ThingResult<Boolean>>

    fun getHomeResourceList(
        homeId: Long,
        resourceType: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ): Flow<ThingResult<List<HomeResourceBean>>>
}
