package com.calverex.smart.ipc.recognition

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity
import com.calverex.smart.uispecs.component.SwitchButton
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Face recognition: the route camera_face_recognition lists the people the
 * cloud knows for the camera; a tap opens the person with the days of its sightings; in edit mode
 * delete with nobody selected asks nothing and deletes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class FaceRecognitionJobTest {

  private fun idle() = repeat(10) {
    Thread.sleep(100)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val started = generateSequence { shadowOf(from).nextStartedActivity }.toList() +
      generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    val intent = started.single { it.component?.className == type.name }
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
  }

  private fun rows(list: RecyclerView): List<TextView> {
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    return (0 until list.childCount).map { list.getChildAt(it) as TextView }
  }

  @Test
  fun theFacesAreListedAndATapOpensThePerson() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = error("login failed: $code $error")
    })
    val home = AppStart.launch("", seconds = 5)
    var homeId = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = error(error.toString())
    })
    LocalCloud.get().addMachineDevice(JSONObject(CAMERA), homeId)

    UrlRouterUtils.gotoFaceRecogition(home, DEV, 1)
    idle()
    val screen = next(home, FaceRecognitionActivity::class.java)
    assertTrue(screen.findViewById<SwitchButton>(R.id.sb_open_face_detect).isChecked)
    val list = screen.findViewById<RecyclerView>(R.id.record_face_list)
    assertEquals(listOf("Alice", "Bob"), rows(list).map { it.text.toString() })

    rows(list)[0].performClick()
    val person = next(screen, FaceDetailActivity::class.java)
    val texts = AppStart.screenTexts(person.window.decorView)
    val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(SEEN))
    assertTrue(texts.toString(), texts.containsAll(listOf("Alice", day)))

    // Edit mode, then delete with nobody selected: no question, both people stay.
    screen.findViewById<TextView>(R.id.tv_edit_face).performClick()
    screen.findViewById<TextView>(R.id.tv_delete).performClick()
    idle()
    assertNull(ShadowDialog.getLatestDialog())
    assertEquals(2, rows(list).size)
  }

  companion object {
    private const val DEV = "vdevfacecam01"
    private const val SEEN = 1765000000000L
    private const val CAMERA = """{"devId":"$DEV","name":"Face camera","category":"sp","schema":[
      {"id":1,"code":"ipc_face_detection","type":"obj","mode":"rw","property":{"type":"bool"}}],"dps":{"1":true},
      "faces":[{"id":"f1","name":"Alice","records":[{"id":"r1","time":$SEEN}]},{"id":"f2","name":"Bob"}]}"""

    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()
  }
}
