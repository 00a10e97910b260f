package com.aldano

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldano.feature.auth.ComposeDriver
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app on a phone of 360 by 740 dp, drawn with native graphics: from the start, each way in by
 * touch (the launcher, the home tab, its add menu and devices, the profile and recipe tabs and
 * the pages they open) shows every control and text on screen with a size, and a touch at a
 * control's middle reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenWalkTest {

  private val faults = mutableListOf<String>()

  @Test
  fun everyScreenWithinThreeTouchesOfTheStartShowsItsControls() {
    AppStart.launch("", seconds = 3)
    checkCompose("launcher")
    EntryJobs.logInWithHome()
    AppStart.launch("", seconds = 6)
    checkCompose("home")
    for ((entry, inside) in listOf("q" to emptyList(), "s" to listOf("Please choose condition", "Add action"))) {
      ComposeDriver.clickTag("product_add_button")
      MainScreen.tap(entry)
      checkStarted("add menu: $entry", inside)
    }
    for (device in listOf("Front door camera", "Front gate doorbell")) {
      MainScreen.tap(device)
      checkStarted(device, listOf("Settings", "Album"))
    }
    ComposeDriver.clickTag("main_tab_profile")
    checkCompose("profile")
    MainScreen.tap("Home management")
    checkStarted("Home management", listOf("Home", "Create a home", "Join a home"))
    MainScreen.tap("Message center")
    checkStarted("Message center", listOf("Home", "Notification"))
    ComposeDriver.clickTag("main_tab_recipe")
    checkCompose("recipes")
    ComposeDriver.clickTag("recipe_history")
    checkStarted("recipe history", emptyList())
    assertEquals(faults.joinToString("\n"), 0, faults.size)
  }

  /** Every clickable Compose element of the top window has a size and lies on the screen, or in a list's part scrolled out. */
  private fun checkCompose(screen: String) {
    val root = AppStart.composeRoots().last()
    val window = Rect(0, 0, (root as View).width, root.height)
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
      .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
      // What a scrolling list or pager holds beyond its edge is reached by scrolling.
      .filterNot { node ->
        generateSequence(node.parent) { it.parent }.any {
          it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null || it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
        } && node.boundsInRoot.isEmpty
      }
      .forEach { node ->
        val b = node.boundsInRoot
        val name = node.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: node.config.getOrNull(SemanticsProperties.TestTag)
        if (b.width <= 0f || b.height <= 0f) faults += "$screen: $name is 0 px"
        else if (!window.contains(b.center.x.toInt(), b.center.y.toInt())) faults += "$screen: $name is off the screen at $b"
      }
  }

  /**
   * Opens the page that the last touch started and checks its windows; then, on it, touches each
   * of [inside] (a text on screen) and checks what that shows, and closes the page again.
   */
  private fun checkStarted(screen: String, inside: List<String>) {
    val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    val intent = started.lastOrNull { it.component != null }
    if (intent == null) {
      faults += "$screen: the touch opened no page"
      return
    }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(type, intent).setup()
    MainScreen.run(1500)
    val page = "$screen (${type.simpleName})"
    checkTopWindow(page)
    for (text in inside) {
      val before = roots()
      val target = find(topWindow(), text)
      if (target == null) {
        faults += "$page: no \"$text\" on screen"
        continue
      }
      val shown = Rect().also { target.getGlobalVisibleRect(it) }
      val touched = touched(topWindow(), shown.centerX(), shown.centerY())
      if (touched == null) {
        faults += "$page: a touch on \"$text\" reaches nothing"
        continue
      }
      touched.performClick()
      MainScreen.run(800)
      val next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
      if (next?.component != null) checkStarted("$page > $text", emptyList())
      else checkTopWindow("$page > $text")
      // A dialog or popup that the touch opened is taken off the screen again.
      (roots() - before).forEach { root ->
        ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === root }?.dismiss()
          ?: runCatching { WindowManagerGlobal.getInstance().removeView(root, true) }
      }
      MainScreen.run(300)
    }
    controller.pause().stop().destroy()
    MainScreen.run(300)
  }

  private fun roots(): Set<View> = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.mapNotNull { w.getRootView(it) }.toSet() }

  private fun topWindow(): View = WindowManagerGlobal.getInstance().let { it.getRootView(it.viewRootNames.last()) }

  private fun checkTopWindow(screen: String) = topWindow().let { checkViews(screen, it, it) }

  /** The shown view whose text (or the title of a menu item) is [text]. */
  private fun find(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
  }

  private fun checkViews(screen: String, view: View, top: View) {
    if (view.visibility != View.VISIBLE) return
    val control = view.hasOnClickListeners() || (view is TextView && view.text.isNotBlank())
    if (control && !inScrolledOutPart(view)) {
      val name = "${view.javaClass.simpleName} ${idName(view)} \"${(view as? TextView)?.text ?: ""}\""
      val shown = Rect()
      when {
        view.width == 0 || view.height == 0 -> faults += "$screen: $name is 0 px"
        !view.getGlobalVisibleRect(shown) || !Rect(0, 0, top.width, top.height).contains(shown.centerX(), shown.centerY()) ->
          faults += "$screen: $name is off the screen"
        view.hasOnClickListeners() && !reaches(top, shown.centerX(), shown.centerY(), view) ->
          faults += "$screen: a touch at $name's middle reaches ${touched(top, shown.centerX(), shown.centerY())?.let { idName(it) }}"
      }
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) checkViews(screen, view.getChildAt(i), top)
  }

  /** A view below or beside what a list or scroll view shows now is reached by scrolling. */
  private fun inScrolledOutPart(view: View): Boolean {
    var parent = view.parent as? View
    while (parent != null) {
      if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) {
        val shown = Rect()
        return !view.getGlobalVisibleRect(shown)
      }
      parent = parent.parent as? View
    }
    return false
  }

  /** The clickable view that a touch at (x, y) of the window lands on reaches [target] or a view inside it. */
  private fun reaches(top: View, x: Int, y: Int, target: View): Boolean =
    generateSequence(touched(top, x, y)) { it.parent as? View }.any { it === target }

  /** The clickable view that takes a touch at (x, y): the topmost view under it that is clickable. */
  private fun touched(view: View, x: Int, y: Int): View? {
    if (view.visibility != View.VISIBLE) return null
    val at = Rect()
    if (!view.getGlobalVisibleRect(at) || !at.contains(x, y)) return null
    if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
    return view.takeIf { it.isClickable || it.hasOnClickListeners() }
  }

  private fun idName(view: View) =
    if (view.id == View.NO_ID) "" else runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")

  companion object {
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
