package com.aldano.tuya.instance

import android.app.Activity
import android.content.Intent
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.Shortcut

/**
 * Tuya 패널 관리 인터페이스
 *
 *
 */
interface TuyaPanelInstance {

    /**
     * 패널 열기 (suspend 함수)
     *
     * @param activity Activity 컨텍스트
     * @param homeId 홈 ID
     * @param sceneId 씬 ID
     */
    suspend fun openScene(activity: Activity, homeId: Long, sceneId: String)

    /**
     * 홈 패널 열기
     *
     * @param activity Activity 컨텍스트
     * @param homeId 홈 ID
     */
    fun openHomePanel(activity: Activity, homeId: Long)

    /**
     * 패널 준비
     *
     * @param panel BizPanel
     */
    fun openPanel(panel: BizPanel)

    /**
     * Intent extras에서 Shortcut 정보 파싱
     *
     * @param intent Intent
     * @return Shortcut 정보, 파싱할 수 없으면 null
     */
    fun parseShortcut(intent: Intent): Shortcut?

    /**
     * 패널 캐시 초기화
     */
    fun clearSceneEditState()
}
