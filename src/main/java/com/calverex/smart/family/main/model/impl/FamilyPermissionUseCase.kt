package com.calverex.smart.family.main.model.impl

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.FamilyUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A home's permission setting: read it, turn it on (with the account's password where its type
 * asks for one) and off.
 */
class FamilyPermissionUseCase {
    private val familyUseCase = FamilyUseCase()

    fun getFamilyPermissionType(homeId: Long): Flow<ThingResult<FamilyPermissionBean>> =
        resultFlow { familyUseCase.getFamilyPermission(homeId, it) }

    fun verifyFamilyPermission(homeId: Long, pwd: String): Flow<ThingResult<Boolean>> =
        resultFlow { familyUseCase.openFamilyPermission(homeId, pwd, it) }

    fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean>> =
        resultFlow { familyUseCase.closeFamilyPermission(homeId, it) }
}

/** One answer of a family kit call as a flow that then ends. */
internal fun <T> resultFlow(call: (IFamilyDataCallback<T>) -> Unit): Flow<ThingResult<T>> = callbackFlow {
    call(object : IFamilyDataCallback<T> {
        override fun onSuccess(result: T) {
            trySend(ThingResult.Success(result))
            close()
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            trySend(ThingResult.Failure(errorCode, errorMessage))
            close()
        }
    })
    awaitClose { }
}
