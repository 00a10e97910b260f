package com.calverex.smart.map

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.map.generalmap.ui.ThingMapActivity
import com.calverex.smart.map.generalmap.ui.ThingMapSearchAddressActivity
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView
import com.google.android.libraries.places.api.LocalPlaceServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Search: the map tool page opened by ThingMapStarter with its search entry
 * shown opens the address search, which finds a place of the Places stand-in by name and hands it
 * back with its coordinates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MapSearchJobTest {

  /** Opens the search page from the map tool page and types [query]; returns the page. */
  private fun searchFor(query: String): ThingMapSearchAddressActivity {
    val main = MainScreen.start()
    ThingMapStarter(main).showSearchForGoogleMap(true).start()
    MainScreen.run()

    val mapIntent = shadowOf(main).nextStartedActivity
    assertEquals(ThingMapActivity::class.java.name, mapIntent.component?.className)
    val map = Robolectric.buildActivity(ThingMapActivity::class.java, mapIntent).setup().get()
    map.findViewById<View>(R.id.searchView).performClick()
    val searchIntent = shadowOf(map).nextStartedActivityForResult
    assertEquals(ThingMapSearchAddressActivity::class.java.name, searchIntent.intent.component?.className)

    val search = Robolectric.buildActivity(ThingMapSearchAddressActivity::class.java, searchIntent.intent).setup().get()
    search.findViewById<ThingCommonSearchView>(R.id.searchView).commonClearEditText.editText.setText(query)
    MainScreen.run()
    return search
  }

  private fun firstResult(search: Activity): View {
    val list = search.findViewById<RecyclerView>(R.id.recyclerView)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 2000)
    return list.findViewHolderForAdapterPosition(0)!!.itemView
  }

  @Test
  fun searchedPlaceComesBackWithItsCoordinates() {
    LocalPlaceServer.put("p-hall", "Seoul City Hall", "110 Sejong-daero, Jung-gu, Seoul", "KR", 37.5663, 126.9779)
    LocalPlaceServer.put("p-busan", "Busan Station", "206 Jungang-daero, Dong-gu, Busan", "KR", 35.1151, 129.0422)
    val search = searchFor("city hall")
    val first = firstResult(search)
    assertEquals("Seoul City Hall", first.findViewById<TextView>(R.id.nameView).text.toString())
    first.performClick()
    MainScreen.run()

    assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
    val place = ThingMapSearchAddressActivity.parseActivityResult(shadowOf(search).resultIntent)
    assertNotNull(place)
    assertEquals("Seoul City Hall", place!!.name)
    assertEquals(37.5663, place.latitude, 1e-9)
    assertEquals(126.9779, place.longitude, 1e-9)
  }

  @Test
  fun aPlaceWhoseDetailFailsIsNotHandedBack() {
    LocalPlaceServer.put("p-gone", "Old Market", "1 Market-ro, Seoul", "KR", 37.57, 126.99)
    val search = searchFor("market")
    val first = firstResult(search)
    // The place leaves the server between the search and the pick: its detail can't be fetched.
    LocalPlaceServer.reset()
    first.performClick()
    MainScreen.run()

    assertNull(shadowOf(search).resultIntent)
    assertFalse(search.isFinishing)
    assertNotNull(ShadowToast.getLatestToast())
  }

  companion object {
    private lateinit var server: LocalAppServer

    @JvmStatic
    @BeforeClass
    fun startServers() {
      server = LocalAppServer.start()
    }

    @JvmStatic
    @AfterClass
    fun stopServers() {
      server.stop()
      LocalPlaceServer.reset()
    }
  }
}
