package com.calverex.reactnativesweeper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.aldano.AppStart
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager
import com.calverex.reactnativesweeper.view.lasermap.LaserMapView
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A sweeper panel's map views, created by their view managers from the panel host's
 * packages as React Native creates a panel's views, with the map data the panel hands on as props.
 * The vision map draws the cells it saw and the path; the laser map draws its rooms with their
 * tags, and taps on it merge rooms, split a room (a line across it, redrawn by a
 * drag) and choose rooms to clean in order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SweeperMapViewJobTest {
  private val roomA = Color.parseColor("#4F9DE8")
  private val roomB = Color.parseColor("#F2A541")
  private val views = mutableListOf<View>()
  // React Native's display metrics (set by a panel host) as they were before this test.
  private val metricsFields = listOf("windowDisplayMetrics", "screenDisplayMetrics")
    .map { DisplayMetricsHolder::class.java.getDeclaredField(it).apply { isAccessible = true } }
  private val metrics = metricsFields.map { it.get(null) }

  @After
  fun removeMaps() {
    // Detaching the last map drops the state manager's maps and caches.
    views.forEach { (it.parent as? ViewGroup)?.removeView(it) }
    shadowOf(Looper.getMainLooper()).idle()
    metricsFields.forEachIndexed { i, field -> field.set(null, metrics[i]) }
  }

  @Test
  fun visionMapDrawsTheSeenCellsAndThePath() {
    val map = create("TYRCTVisionMapView", 200, JavaOnlyMap.of(
      "radius", 10.0,
      "pathWidth", 4.0,
      "globalData", points(listOf(1 to 1, 2 to 1, 3 to 1), "#808080"),
      "pathData", points(listOf(1 to 4, 4 to 4), "#FF0000")))

    val bitmap = draw(map)
    // Each seen cell is a square of 2 * radius around its point; the path runs through its points.
    assertEquals(Color.parseColor("#808080"), bitmap.getPixel(40, 20))
    assertEquals(Color.RED, bitmap.getPixel(50, 80))
    assertEquals(0, bitmap.getPixel(50, 150))
  }

  @Test
  fun laserMapDrawsRoomsAndMergesTwoOfThem() {
    val map = laserMap()
    val bitmap = draw(map)
    assertEquals(roomA, bitmap.getPixel(60, 60))
    assertEquals(roomB, bitmap.getPixel(340, 60))
    // Each room's tag: a white pill at the middle of its cells, its name written on it.
    assertEquals(Color.WHITE, bitmap.getPixel(120, 112))
    assertEquals(Color.WHITE, bitmap.getPixel(280, 112))

    update(map, "splitType", 2)
    tap(map, 20f, 20f) // outside the rooms: nothing is chosen
    assertEquals(emptyList<String>(), chosen(map))
    tap(map, 60f, 60f)
    tap(map, 340f, 60f)
    assertEquals(listOf("1", "2"), chosen(map))
    assertNotEquals(roomA, draw(map).getPixel(60, 60))
    tap(map, 60f, 60f) // a second tap on a room takes it back
    assertEquals(listOf("2"), chosen(map))
  }

  @Test
  fun laserMapSplitsARoomAndChoosesRoomsToCleanInOrder() {
    val map = laserMap()
    update(map, "splitType", 3)
    tap(map, 60f, 60f)
    // The room gets a line across its middle row, from its first to its last cell.
    val split = SweeperMapStateManager.getInstance().getMapSplitData(map.mapId)
    assertEquals(3, split.type)
    assertEquals("1", split.data.single().pixel)
    assertEquals(listOf(1 to 2, 4 to 2), split.data.single().points.map { it.x to it.y })
    // A drag across the room draws the line anew where the room is crossed.
    drag(map, 100f, 20f, 100f, 230f)
    assertEquals(listOf(2 to 1, 2 to 4),
      SweeperMapStateManager.getInstance().getMapSplitData(map.mapId).data.single().points.map { it.x to it.y })

    update(map, "splitType", 0)
    update(map, "state", 6)
    tap(map, 340f, 60f)
    tap(map, 60f, 60f)
    assertEquals(mapOf("2" to 1, "1" to 2), order(map))
    // A chosen room shows in its highlight colour, with the choice icon where it was tapped.
    val chosenMap = draw(map)
    assertEquals(Color.parseColor("#C87A10"), chosenMap.getPixel(300, 180))
    assertEquals(Color.parseColor("#1E88E5"), chosenMap.getPixel(340, 60))
    tap(map, 340f, 60f) // taking the first room back moves the next one up
    assertEquals(mapOf("1" to 1), order(map))
  }

  /** A room the panel sends without its highlight colour (listed first) leaves the other rooms free to merge. */
  @Test
  fun laserMapMergesRoomsBesideARoomWithoutAHighlightColour() {
    val map = laserMap()
    update(map, "roomInfo", JavaOnlyMap.of(
      "0", JavaOnlyMap.of("normalColor", "#9E9E9E", "name", "Hall"),
      "1", room("#4F9DE8", "#1E6FC0", "Kitchen"),
      "2", room("#F2A541", "#C87A10", "Bedroom")))
    update(map, "splitType", 2)
    tap(map, 60f, 60f)
    tap(map, 340f, 60f)
    assertEquals(listOf("1", "2"), chosen(map))
  }

  /** A map with padding stays where it was laid out, however often it lays itself out again. */
  @Test
  fun laserMapWithPaddingKeepsItsPlace() {
    val map = laserMap()
    map.setPadding(8, 8, 0, 0)
    map.requestLayout()
    assertEquals(listOf(0, 0, 400, 240), listOf(map.left, map.top, map.right, map.bottom))
  }

  /** A 10 x 6 cell map: a border outside the rooms, room 1 in columns 1-4, room 2 in columns 5-8. */
  private fun laserMap(): LaserMapView {
    val map = create("TYRCTLaserMapView", 400, JavaOnlyMap.of(
      "roomIdColorMap", JavaOnlyMap.of("1", "#4F9DE8", "2", "#F2A541"),
      "roomInfo", JavaOnlyMap.of(
        "1", room("#4F9DE8", "#1E6FC0", "Kitchen"),
        "2", room("#F2A541", "#C87A10", "Bedroom")))) as LaserMapView
    val cells = JavaOnlyArray()
    for (y in 0 until 6) for (x in 0 until 10) {
      cells.pushDouble(when {
        y == 0 || y == 5 || x == 0 || x == 9 -> 0x00FFFFFF.toDouble()
        x <= 4 -> roomA.toLong().and(0xFFFFFFFFL).toDouble()
        else -> roomB.toLong().and(0xFFFFFFFFL).toDouble()
      })
    }
    update(map, "mapData", JavaOnlyMap.of("width", 10, "height", 6, "data", cells))
    return map
  }

  private fun room(normal: String, highlight: String, name: String) = JavaOnlyMap.of(
    "normalColor", normal, "highlightColor", highlight, "name", name,
    "roomProperty", JavaOnlyArray.of(JavaOnlyMap.of("propertyType", "text", "value", name)))

  private fun points(cells: List<Pair<Int, Int>>, color: String) =
    JavaOnlyArray.from(cells.map { JavaOnlyMap.of("x", it.first.toDouble(), "y", it.second.toDouble(), "color", color) })

  private fun chosen(map: LaserMapView) =
    SweeperMapStateManager.getInstance().getMapSplitData(map.mapId).data.map { it.pixel as String }.sorted()

  private fun order(map: LaserMapView) =
    SweeperMapStateManager.getInstance().getRoomOrderInfo(map.mapId).data.associate { it.pixel to it.order }

  /** The view as the panel's React Native host creates it: its manager from the host's packages, then the props. */
  @Suppress("UNCHECKED_CAST")
  private fun create(name: String, width: Int, props: JavaOnlyMap): View {
    val activity: Activity = AppStart.launch("", seconds = 2)
    DisplayMetricsHolder.initDisplayMetrics(activity)
    val info = ThingBundleInfo().apply { this.name = "sweeper0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val host = ThingReactNativeHost(activity.application, false, null, info)
    val reactContext = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
    }
    val manager = host.packages.filter { it !is BaseReactPackage }.flatMap { it.createViewManagers(reactContext) }
      .single { it.name == name } as ViewManager<View, *>
    val view = manager.createView(views.size + 1, ThemedReactContext(reactContext, activity), null, null, null)
    activity.addContentView(view, FrameLayout.LayoutParams(width, 240))
    views += view
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    manager.updateProperties(view, ReactStylesDiffMap(props))
    shadowOf(Looper.getMainLooper()).idle()
    return view
  }

  @Suppress("UNCHECKED_CAST")
  private fun update(view: View, key: String, value: Any) {
    val manager = SweeperMapPackage().createViewManagers(BridgeReactContext(view.context.applicationContext))
      .single { it.name == "TYRCTLaserMapView" } as ViewManager<View, *>
    manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of(key, value)))
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun draw(view: View): Bitmap {
    shadowOf(Looper.getMainLooper()).idle()
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
  }

  private fun tap(view: View, x: Float, y: Float) = drag(view, x, y, x, y)

  private fun drag(view: View, x1: Float, y1: Float, x2: Float, y2: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x2, y2, 0))
    shadowOf(Looper.getMainLooper()).idle()
  }
}
