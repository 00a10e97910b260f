package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The pages of the scene guide shown on the scene tab. */
class LoadGuideBannerSceneUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, BannerList?>(dispatcher) {
    override suspend fun execute(parameters: Unit): BannerList? = extRepository.getGuideBanner()
}
