package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A scene's effective time: an automation whose precondition list is empty shows the all-day text.
 */
@RunWith(RobolectricTestRunner::class)
class EffectiveTimeTest {

    @Test
    fun automationWithEmptyPreconditionsShowsAllDay() {
        val context = RuntimeEnvironment.getApplication()
        val scene = NormalScene().apply {
            ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
            preConditions = emptyList()
        }
        assertEquals(context.getString(R.string.scene_all_day), scene.effectiveTime(context))
    }
}
