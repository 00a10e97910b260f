package com.calverex.smart.family.main.vm

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.resultFlow
import com.calverex.smart.family.usecase.FamilyUseCase
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.Flow

internal fun createFamilyPmsUseCase(): IFamilyCustomRoleUseCase = DefaultFamilyCustomRoleUseCase()

/**
 * Custom roles kept by the family kit; the resources to choose from are the home's devices
 * (filtered by room and category), its tap-to-run scenes and its automations.
 */
class DefaultFamilyCustomRoleUseCase : IFamilyCustomRoleUseCase {
    private val familyUseCase = FamilyUseCase()

    override fun updateRoleName(homeId: Long, roleId: Long, roleName: String): Flow<ThingResult<Boolean>> =
        resultFlow { familyUseCase.updateRoleName(homeId, roleId, roleName, it) }

    override fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>> =
        resultFlow { familyUseCase.removeRole(homeId, roleId, it) }

    override fun saveRole(homeId: Long, roleId: Long?, roleName: String?, resourceJson: String): Flow<ThingResult<Boolean>> =
        resultFlow { familyUseCase.saveRole(homeId, roleId, roleName, resourceJson, it) }

    override fun getHomeResourceList(
        homeId: Long,
        resourceType: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ): Flow<ThingResult<List<HomeResourceBean>>> = resultFlow { callback ->
        if (resourceType == 0) {
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    val rooms = bean.rooms.orEmpty()
                    val inRooms = rooms.filter { roomIds.isNullOrEmpty() || roomIds.contains(it.roomId.toString()) }
                        .flatMap { it.deviceList.orEmpty() }.map { it.devId }.toSet()
                    val placed = rooms.flatMap { it.deviceList.orEmpty() }.map { it.devId }.toSet()
                    callback.onSuccess(bean.deviceList.orEmpty()
                        .filter { roomIds.isNullOrEmpty() && !noRoomFilter || it.devId in inRooms || noRoomFilter && it.devId !in placed }
                        .filter { categoryIds.isNullOrEmpty() || categoryIds.contains(it.category) }
                        .map { HomeResourceBean(it.devId, it.name, it.iconUrl, null) })
                }

                override fun onError(errorCode: String?, errorMsg: String?) = callback.onError(errorCode, errorMsg)
            })
        } else {
            ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId, object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) {
                    callback.onSuccess(result.orEmpty()
                        .filter { it.conditions.isNullOrEmpty() == (resourceType == 1) }
                        .map { HomeResourceBean(it.id, it.name, it.coverIcon, it.displayColor) })
                }

                override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
            })
        }
    }
}
