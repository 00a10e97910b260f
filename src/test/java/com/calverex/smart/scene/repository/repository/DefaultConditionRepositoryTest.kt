package com.calverex.smart.scene.repository.repository

import androidx.room.Room
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.repository.db.SceneDataBase
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device conditions of a home whose condition list the cloud answers with nothing. */
@RunWith(RobolectricTestRunner::class)
class DefaultConditionRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SceneDataBase::class.java)
        .allowMainThreadQueries()
        .build()
    private val real: ISceneService = ThingHomeSdk.getSceneServiceInstance()

    @After
    fun close() = db.close()

    @Test
    fun anEmptyAnswerGivesNoDeviceConditions() {
        val service = object : ISceneService by real {
            override fun conditionService(): IConditionService = object : IConditionService by real.conditionService() {
                override fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, callback: IResultCallback<ConditionItemList>?) =
                    callback!!.onSuccess(null)
            }
        }
        var devices: List<DeviceData>? = null
        suspend { DefaultConditionRepository(service, db).getDeviceCondition(null, false) }
            .startCoroutine(Continuation<List<DeviceData>>(EmptyCoroutineContext) { devices = it.getOrThrow() })
        assertEquals(emptyList<DeviceData>(), devices)
    }
}
