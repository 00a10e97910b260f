package com.aldano.core.repository

import android.content.Context
import com.aldano.core.data.local.room.di.DatabaseModule
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate
import com.aldano.core.data.local.room.security.DatabaseKeyProvider
import com.aldano.feature.main.MainScreen
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The data layer's parts that the screens' tests leave out, from the app's start through
 * the repositories of its Hilt graph: group control, showing a hidden device, and the database
 * opened with the key the Keystore keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class DataLayerStartTest {

  private val context: Context = RuntimeEnvironment.getApplication()

  private fun firstHomeId(): Long {
    var home = 0L
    ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
      override fun onSuccess(homes: List<HomeBean>?) { home = homes!!.first().homeId }
      override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
    })
    return home
  }

  private fun createHome(name: String): Long {
    var id = 0L
    ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) { id = bean.homeId }
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
    return id
  }

  /** A group's tile toggle switches the group's devices in the cloud. */
  @Test
  fun aGroupTileToggleSwitchesItsDevices() {
    MainScreen.logIn()
    val homeId = createHome("Flat")
    ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001"), object : IThingResultCallback<Long> {
      override fun onSuccess(result: Long?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    MainScreen.start()

    MainScreen.tapIn("Plug group", "DeviceQuickToggleButton")
    val switched = { ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"] }
    repeat(200) { if (switched() != true) MainScreen.run(100) }

    assertEquals(true, switched())
  }

  /** In the list view too, a group's row toggle switches the group's devices. */
  @Test
  fun aGroupRowToggleSwitchesItsDevices() {
    MainScreen.logIn()
    val homeId = createHome("Flat")
    ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001"), object : IThingResultCallback<Long> {
      override fun onSuccess(result: Long?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    val activity = MainScreen.start()
    val home = MainScreen.viewModel(activity, MainTabViewModel::class.java)
    home.toggleViewMode()
    MainScreen.run()
    assertFalse(home.uiState.value.isGridView)

    MainScreen.tapIn("Plug group", "DeviceQuickToggleButton")
    val switched = { ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"] }
    repeat(200) { if (switched() != true) MainScreen.run(100) }

    assertEquals(true, switched())
  }

  /** The group's tile stays on the home once the group's new state is stored. */
  @Test
  fun aGroupTileStaysAfterItsToggle() {
    MainScreen.logIn()
    val homeId = createHome("Flat")
    ThingHomeSdk.newHomeInstance(homeId).createGroup("plug0001", "Plug group", listOf("vdevplug0001"), object : IThingResultCallback<Long> {
      override fun onSuccess(result: Long?) {}
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    MainScreen.start()

    MainScreen.tapIn("Plug group", "DeviceQuickToggleButton")
    val switched = { ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")!!.dps["1"] }
    repeat(200) { if (switched() != true) MainScreen.run(100) }
    MainScreen.run()

    assertTrue(MainScreen.texts().toString(), "Plug group" in MainScreen.texts())
  }

  /** Device management shows a hidden device again. */
  @Test
  fun aHiddenDeviceIsShownAgain() {
    MainScreen.start()
    MainScreen.longTap("Front door")
    MainScreen.tap("y0")
    MainScreen.run(2000)
    MainScreen.tap("A0")
    MainScreen.run(2000)

    var hidden: List<String>? = null
    ThingHomeSdk.newHomeInstance(firstHomeId()).queryHidedDeviceGroupList(object : IThingResultCallback<List<DeviceAndGroupInHomeBean>> {
      override fun onSuccess(result: List<DeviceAndGroupInHomeBean>?) { hidden = result.orEmpty().map { it.bizId } }
      override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
    })
    assertFalse(hidden.toString(), "vdevdoor0001" in hidden!!)
  }

  /**
   * The start opens the database with a passphrase that the Keystore seals; the next open
   * unseals the same passphrase and finds the homes the start stored.
   */
  @Test
  fun theDatabaseOpensAgainWithItsSealedKey() = runBlocking {
    MainScreen.start()
    MainScreen.run(3000)
    val secure = context.getSharedPreferences("hejhome_secure_db", Context.MODE_PRIVATE)
    val sealed = secure.getString("db_key_ct", null)
    assertTrue(sealed != null)

    val keys = DatabaseKeyProvider(context)
    assertArrayEquals(keys.getOrCreateKeyBytes(), keys.getOrCreateKeyBytes())
    assertEquals(sealed, secure.getString("db_key_ct", null))

    val db = DatabaseModule.provideAppDatabase(context, keys, DatabaseEncryptionGate(context))
    val homes = HomeDataSourceImpl(DatabaseModule.provideHomeDao(db)).observeHomes().first()
    assertTrue(homes.toString(), homes.single { it.id == firstHomeId() }.devices.isNotEmpty())
    db.close()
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
    fun stopServers() = server.stop()
  }
}
