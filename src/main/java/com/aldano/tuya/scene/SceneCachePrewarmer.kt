package com.aldano.tuya.scene

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SDK 의 `getSceneDetail(homeId, sceneId, true)` 를 호출해 씬 상세를 서버에서 다시 가져온 뒤
 * [onDone] 을 실행한다.
 *
 * Contract:
 * - [onDone] 은 **항상** 호출됨 (성공 / 실패 / 서비스 없음 모두).
 * - 조회가 시작되면 [onDone] 은 main 디스패처에서 실행됨.
 */
object SceneCachePrewarmer {
    @JvmStatic
    fun forceRefreshThen(homeId: Long, sceneId: String?, onDone: Runnable) {
        // The cast is unchecked; these generic arguments are not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        val service = MicroContext.findServiceByInterface(
            PlugEditScenePedestalService::class.java.name
        ) as PlugEditScenePedestalService<SceneCondition, SceneAction, NormalScene>?

        if (service == null || sceneId.isNullOrEmpty()) {
            // On this early path onDone runs synchronously on the caller's thread, not necessarily
            // main.
            onDone.run()
            return
        }

        // onDone 은 main 에서 실행. 조회만 IO 디스패처.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    // Passing true makes the fetch go to the server, as the contract above
                    // describes.
                    service.getSceneDetail(homeId, sceneId, true)
                }
            } catch (e: Exception) {
                // 실패는 무시하고 onDone 으로 진행.
            }
            // Reached whether the fetch succeeded or threw an Exception.
            onDone.run()
        }
    }
}
