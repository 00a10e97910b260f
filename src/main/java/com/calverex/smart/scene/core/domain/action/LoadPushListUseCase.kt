package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.constant.PushType

class LoadPushListUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, List<PushItemData>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<PushItemData> {
        // The app push is always offered; SMS and phone calls when the cloud sells them.
        val services = try {
            actionRepository.getAddServiceAll()
        } catch (e: Exception) {
            emptyList()
        }
        return PushType.entries.mapNotNull { type ->
            if (type == PushType.PUSH_TYPE_MESSAGE) {
                PushItemData(type, false)
            } else {
                services.firstOrNull { it.serviceCode == type.type }?.let { PushItemData(type, false, it.url ?: "") }
            }
        }
    }
}
