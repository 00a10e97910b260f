package com.aldano.feature.main

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.aldano.AppStart
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Drives the running app from the start as a user would: logs in with the SDK stand-in's demo
 * account, starts the launcher activity, then reads and taps what the Compose windows show.
 */
object MainScreen {

  fun logIn() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
    })
  }

  /** Logs in and starts the app; returns the main activity once the home tab is shown. */
  fun start(seconds: Long = 8): Activity {
    logIn()
    return AppStart.launch("", seconds)
  }

  /** Lets the app run (its clock and the real one) for [millis]. */
  fun run(millis: Long = 1500) {
    repeat((millis / 100).toInt()) {
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      AppStart.layoutComposeRoots()
    }
  }

  /** The texts of every window on screen (the activity's and its dialogs'). */
  fun texts(): List<String> = AppStart.windowTexts()

  private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
      listOfNotNull(config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString())

  /** Taps the clickable element that shows [label] (the last window first: dialogs sit on top). */
  fun tap(label: String) {
    val node = AppStart.composeRoots().reversed().firstNotNullOfOrNull { root ->
      root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && n.texts().any { it == label }
      }
    } ?: throw AssertionError("nothing to tap shows \"$label\" in ${texts()}")
    node.config[SemanticsActions.OnClick].action!!.invoke()
    // A tap's state writes reach the composition as a frame's would.
    Snapshot.sendApplyNotifications()
    run()
  }

  /** Long-presses the element that shows [label]. */
  fun longTap(label: String) {
    val node = AppStart.composeRoots().reversed().firstNotNullOfOrNull { root ->
      root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { n ->
        n.config.getOrNull(SemanticsActions.OnLongClick) != null && n.texts().any { it == label }
      }
    } ?: throw AssertionError("nothing to long-press shows \"$label\" in ${texts()}")
    node.config[SemanticsActions.OnLongClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    run()
  }

  /** Taps the element tagged [tag] on the card (or row) that shows [label]. */
  fun tapIn(label: String, tag: String) {
    fun SemanticsNode.find(pred: (SemanticsNode) -> Boolean): SemanticsNode? =
      if (pred(this)) this else children.firstNotNullOfOrNull { it.find(pred) }
    val target = AppStart.composeRoots().reversed().firstNotNullOfOrNull { root ->
      val shown = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull { n -> n.texts().any { it == label } }
      generateSequence(shown) { it.parent }.firstNotNullOfOrNull { card ->
        card.find { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
      }
    } ?: throw AssertionError("no \"$tag\" by \"$label\" in ${texts()}")
    target.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    run()
  }

  /** The toggles (switches, checkboxes) on screen. */
  fun toggles(): List<SemanticsNode> = AppStart.composeRoots().flatMap { root ->
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter {
      it.config.getOrNull(SemanticsProperties.ToggleableState) != null
    }
  }

  /** The view model of [type] that the current main-screen entry of the app's nav graph holds. */
  fun <T : ViewModel> viewModel(activity: Activity, type: Class<T>): T {
    val nav = activity.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(activity) as NavController
    val entry = nav.currentBackStackEntry!!
    return ViewModelProvider(entry.viewModelStore, entry.defaultViewModelProviderFactory)[type]
  }
}
