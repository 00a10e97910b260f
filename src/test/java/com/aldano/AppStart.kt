package com.aldano

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.stubserver.LocalAppServer
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (tools/start.sh): starts the app under Robolectric as Android would, the
 * Application from the manifest and then the launcher activity with its launcher intent (or the
 * intent given as -Dstart.intent=URI, e.g. a deep link), lets it run for -Dstart.seconds, prints
 * the texts on screen and saves a screenshot to target/start-screen.png. The app's own servers
 * run as their stand-in (LocalAppServer) on this machine. Not a test: surefire's
 * default includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

  @Test
  fun start() {
    val seconds = System.getProperty("start.seconds", "5").toLong()
    val activity = launch(System.getProperty("start.intent").orEmpty(), seconds)
    val context = RuntimeEnvironment.getApplication()
    val started = shadowOf(context).nextStartedActivity
    println("=== screen of ${activity.javaClass.name}" + (started?.let { " (started next: ${it.component?.className ?: it})" } ?: ""))
    windowTexts().forEach { println("  $it") }
    val root = activity.window.decorView
    if (root.width > 0 && root.height > 0) {
      val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bitmap))
      val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
      file.parentFile?.mkdirs()
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("=== screenshot: ${file.absolutePath}")
    }
  }

  companion object {
    private lateinit var server: LocalAppServer

    /**
     * Starts the launcher activity with its launcher intent (or the given intent URI) and lets
     * the app run for [seconds].
     */
    fun launch(intentUri: String, seconds: Long): Activity {
      val context = RuntimeEnvironment.getApplication()
      val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
      val component = context.packageManager.queryIntentActivities(launcher, 0).firstOrNull()?.activityInfo
        ?: error("no launcher activity in the manifest")
      val intent = if (intentUri.isEmpty()) launcher else Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME)
      intent.setClassName(component.packageName, component.name)
      @Suppress("UNCHECKED_CAST")
      val activityClass = Class.forName(component.name) as Class<Activity>
      // Notifications were allowed on this device; frames follow the clock that the run advances.
      shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
      ShadowChoreographer.setPaused(true)
      joinWifi(context)
      reviveUiDispatchers()
      val controller = Robolectric.buildActivity(activityClass, intent).setup()
      visualBaseContext(controller.get())
      run(seconds)
      return controller.get()
    }

    /** Lets the app run: its clock and the real one both move, so answers from its servers arrive meanwhile. */
    fun run(seconds: Long) {
      repeat((seconds * 10).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        layoutComposeRoots()
      }
    }

    /**
     * Lays out every Compose window as a drawn frame would: Robolectric draws no frames, and
     * Compose measures what changed after the first layout (a Scaffold's content, lazy items) in
     * the draw pass only.
     */
    fun layoutComposeRoots() {
      composeRoots().forEach { it.measureAndLayoutForTest() }
    }

    /** The Compose roots of every window on screen, the oldest window first. */
    fun composeRoots(): List<ViewRootForTest> {
      val windows = WindowManagerGlobal.getInstance()
      return windows.viewRootNames.map { windows.getRootView(it) }.flatMap { composeRoots(it) }
    }

    /**
     * Compose's main-thread dispatchers live as long as the test JVM, but the looper messages they
     * posted are dropped when a test ends: one left waiting for such a message would never run
     * again (no composition in later tests). Posts their dispatch once more.
     */
    private fun reviveUiDispatchers() {
      val type = AndroidUiDispatcher::class.java
      for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) (field("handler").get(dispatcher) as android.os.Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as android.view.Choreographer.FrameCallback)
      }
    }

    /**
     * Makes the activity's base context an activity (visual) context, as Android's is: Robolectric
     * attaches a non-UI one, and a configuration context made from it (an app's locale wrapper in
     * attachBaseContext) then has no display.
     */
    private fun visualBaseContext(activity: Activity) {
      var base: Context = activity
      while (base is android.content.ContextWrapper) base = base.baseContext
      base.javaClass.getDeclaredField("mContextType").apply { isAccessible = true }.setInt(base, 2)
    }

    /** Taps the Compose element, in any window, that shows [text]. */
    fun click(text: String) {
      val node = composeRoots()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
        ?: error("nothing clickable shows \"$text\"")
      node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
      view is ViewRootForTest -> listOf(view)
      view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
      else -> emptyList()
    }

    /** The app's config and REST servers, on this machine, before the Application starts. */
    @JvmStatic
    @BeforeClass
    fun startServers() {
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() = server.stop()

    /** The device is on a Wi-Fi network with internet, and the system tells the app's callbacks so. */
    private fun joinWifi(context: Context) {
      val connectivity = context.getSystemService(ConnectivityManager::class.java)
      val network = connectivity.activeNetwork ?: return
      val capabilities = ShadowNetworkCapabilities.newInstance()
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
      shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
      shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }

    /** The texts of every window on screen, the activity's and its dialogs', bottom to top. */
    fun windowTexts(): List<String> {
      val windows = WindowManagerGlobal.getInstance()
      return windows.viewRootNames.flatMap { screenTexts(windows.getRootView(it)) }
    }

    fun screenTexts(view: View): List<String> {
      if (view.visibility != View.VISIBLE) return emptyList()
      val out = mutableListOf<String>()
      if (view is ViewRootForTest) {
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
          node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
          node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[${it.text}]" }
        }
      }
      if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
      if (view is ViewGroup) for (i in 0 until view.childCount) out += screenTexts(view.getChildAt(i))
      return out
    }
  }
}
