package com.calverex.smart.family.base.share

import android.app.Application
import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.model.impl.resultFlow
import com.calverex.smart.family.usecase.FamilyUseCase
import kotlinx.coroutines.flow.Flow

/**
 * A page about one home's roles: the home and its custom roles.
 */
open class BaseRoleViewModel(currApplication: Application) : BaseViewModel(currApplication) {
    var homeId: Long = 0

    fun getFamilyRoleListFlow(): Flow<ThingResult<HomeRoleInfoBean>> =
        resultFlow { FamilyUseCase().getHomeRoleInfo(homeId, it) }
}
