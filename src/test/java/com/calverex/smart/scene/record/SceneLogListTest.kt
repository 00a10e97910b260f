package com.calverex.smart.scene.record

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Scene logs: after a tap-to-run scene has run, the scene module's log route opens the
 * log list, which lists the run under the scene's name; the failed-run route opens one run's
 * detail, which lists its actions; a failed action's error opens its failed-action detail.
 */
@RunWith(RobolectricTestRunner::class)
class SceneLogListTest {
    private var homeId = 0L

    @Before
    fun signInWithHome() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("logs@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for logs@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("logs@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        RelationUtil.toolBarFamilyService?.shiftCurrentFamily(homeId, "Home")
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp9","name":"Lamp","dps":{"1":false}}"""), homeId)
    }

    private fun runScene(name: String, device: String = "lamp9"): NormalScene = runBlocking {
        var saved: NormalScene? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(homeId, NormalScene().apply {
            this.name = name
            ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
            actions = setOf("lamp9", device).map {
                SceneAction().apply {
                    actionExecutor = "dpIssue"
                    entityId = it
                    executorProperty = mapOf<String, Any>("1" to true)
                }
            }
        }, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene?) { saved = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        ExecuteManualUseCase(Dispatchers.Unconfined)(saved!!.apply { isValidateDevice = true })
        saved!!
    }

    /** Lets the main looper run until the check holds: the log requests answer on the IO dispatcher. */
    private fun idleUntil(check: () -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLogRouteListsARunScene() {
        assertEquals(homeId, RelationUtil.currentRelationId())
        runScene("Evening lights")

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, "scene_log_list"))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SceneLogsActivity::class.java.name, started.component?.className)

        val logs = Robolectric.buildActivity(SceneLogsActivity::class.java, started).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = logs.findViewById<RecyclerView>(R.id.rv_message)
        idleUntil {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            texts(list).contains("Evening lights")
        }
        assertTrue(texts(list).toString(), texts(list).contains("Evening lights"))
    }

    @Test
    fun theFailedRunRouteShowsTheRunsActions() {
        runScene("Night lamp")
        var eventId: String? = null
        ThingHomeSdk.getSceneServiceInstance().logService().getExecuteLogAll(homeId, 0, Long.MAX_VALUE, 10, null, null,
            object : IResultCallback<ExecuteLogList> {
                override fun onSuccess(result: ExecuteLogList?) { eventId = result!!.datas!!.first().eventId }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, "executeFail", Bundle().apply { putString("logId", eventId) }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SceneLogDetailActivity::class.java.name, started.component?.className)

        Robolectric.buildActivity(SceneLogDetailActivity::class.java, started).setup().visible()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = texts(dialog.window!!.decorView)
        assertTrue(list.toString(), list.contains("lamp9"))
    }

    @Test
    fun aFailedActionOpensItsDetail() {
        runScene("Gone lamp", "lamp0")
        var eventId: String? = null
        ThingHomeSdk.getSceneServiceInstance().logService().getExecuteLogAll(homeId, 0, Long.MAX_VALUE, 10, null, null,
            object : IResultCallback<ExecuteLogList> {
                override fun onSuccess(result: ExecuteLogList?) { eventId = result!!.datas!!.first().eventId }
                override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
            })
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, "executeFail", Bundle().apply { putString("logId", eventId) }))
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(SceneLogDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        idleUntil { ShadowDialog.getLatestDialog() != null }

        fun captions(view: View): List<TextView> = when (view) {
            is TextView -> listOfNotNull(view.takeIf { it.text.isNotEmpty() && (it.text as? Spanned)?.getSpans(0, it.text.length, ClickableSpan::class.java)?.isNotEmpty() == true })
            is ViewGroup -> (0 until view.childCount).flatMap { captions(view.getChildAt(it)) }
            else -> emptyList()
        }
        val error = captions(ShadowDialog.getLatestDialog().window!!.decorView).single()
        (error.text as Spanned).getSpans(0, error.text.length, ClickableSpan::class.java).single().onClick(error)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ExceptionDetailActivity::class.java.name, started.component?.className)

        val exception = Robolectric.buildActivity(ExceptionDetailActivity::class.java, started).setup().visible().get()
        val list = exception.findViewById<RecyclerView>(R.id.rv_message)
        idleUntil { list.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(1, adapter.itemCount)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        assertTrue(texts(row.itemView).toString(), texts(row.itemView).any { it.contains("device lamp0 does not exist") })
    }
}
