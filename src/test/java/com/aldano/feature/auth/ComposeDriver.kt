package com.aldano.feature.auth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Drives the Compose screens of every window the app shows (activity, dialogs, bottom sheets)
 * through their semantics, as an accessibility service or a user's tap would: find a node by test
 * tag or text, click it, type into it.
 */
object ComposeDriver {

    /** Lets the app run for [seconds] of both its clock and the real one. */
    fun run(seconds: Double = 1.0) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            layout()
        }
    }

    /** Measures and places what changed, as the frame after a change would. */
    private fun layout() {
        val roots = mutableListOf<ViewRootForTest>()
        windowRoots().forEach { composeRoots(it, roots) }
        roots.forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every window root the window manager holds, the newest last. */
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).toList()
    }

    private fun composeRoots(view: View, out: MutableList<ViewRootForTest>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoots(view.getChildAt(i), out)
    }

    fun nodes(): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        windowRoots().forEach { composeRoots(it, roots) }
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text) ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    fun hasTag(tag: String) = tags().contains(tag)

    fun hasText(text: String) = texts().any { it == text }

    fun byTag(tag: String): SemanticsNode =
        nodes().lastOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            ?: error("no node tagged $tag; tags: ${tags()}; texts: ${texts()}")

    fun byText(text: String): SemanticsNode =
        nodes().lastOrNull { text in it.texts() } ?: error("no node with text '$text'; texts: ${texts()}")

    /** The node itself or its nearest ancestor that takes clicks. */
    private fun clickable(node: SemanticsNode): SemanticsNode {
        var n: SemanticsNode? = node
        while (n != null) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) return n
            n = n.parent
        }
        error("nothing clickable at ${node.config}")
    }

    /** The node itself or its first descendant that takes text. */
    private fun editable(node: SemanticsNode): SemanticsNode {
        if (node.config.getOrNull(SemanticsActions.SetText) != null) return node
        node.children.forEach { child -> runCatching { return editable(child) } }
        error("nothing editable at ${node.config}")
    }

    fun click(node: SemanticsNode, seconds: Double = 1.0) {
        clickable(node).config[SemanticsActions.OnClick].action!!.invoke()
        run(seconds)
    }

    fun clickTag(tag: String, seconds: Double = 1.0) = click(byTag(tag), seconds)

    fun clickText(text: String, seconds: Double = 1.0) = click(byText(text), seconds)

    fun type(node: SemanticsNode, text: String) {
        editable(node).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        run(0.3)
    }

    fun typeTag(tag: String, text: String) = type(byTag(tag), text)

    /** Runs the app until [done] holds or [seconds] pass; tells whether it held. */
    fun until(seconds: Double = 5.0, done: () -> Boolean): Boolean {
        repeat((seconds * 10).toInt()) {
            if (done()) return true
            run(0.1)
        }
        return done()
    }

    fun isDisabled(tag: String) = byTag(tag).let { node ->
        generateSequence(node) { it.parent }.any { it.config.getOrNull(SemanticsProperties.Disabled) != null }
    }

    /** The checkboxes and switches on screen. */
    fun checkboxes(): List<SemanticsNode> =
        nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    /** Presses back as the system would. */
    fun back(activity: android.app.Activity, seconds: Double = 1.0) {
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run(seconds)
    }

    /** Presses the confirming (last) button of the dialog on top. */
    fun confirmDialog(seconds: Double = 2.0) {
        val dialogRoot = windowRoots().last()
        val roots = mutableListOf<ViewRootForTest>()
        composeRoots(dialogRoot, roots)
        val buttons = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        click(buttons.last(), seconds)
    }
}
