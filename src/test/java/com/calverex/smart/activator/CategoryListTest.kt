package com.calverex.smart.activator

import android.app.Activity
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Add-device home, category list: the list asks the cloud for the product categories and
 * shows the first category's products; a request without a session shows the cloud's error.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryListTest {

    private class Screen : IDeviceTypeView {
        var names: List<String>? = null
        var grid: List<GrideData>? = null
        var error: String? = null
        override fun getErrMsg(errCode: String?, errMsg: String?) { error = errCode }
        override fun showCategoryLevel1(nameList: List<String>?, codeList: List<String>?, typeList: List<Int>?,
                                        isShowBackground: Boolean, isBigCard: Boolean) { names = nameList }
        override fun showCategoryLevel2(gridDataList: List<GrideData>?) { grid = gridDataList }
        override fun showGuideSecond(thingGuideInfoBean: ThingGuideInfoBean?) {}
    }

    private fun signIn() {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("list@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for list@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("list@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
    }

    @Before
    fun startSdk() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theCategoriesAndTheFirstCategorysProductsAreShown() {
        signIn()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Screen()
        val presenter = DeviceTypePresenter(activity, screen)
        presenter.queryDefaultShowData()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.error)
        val names = screen.names!!
        assertTrue(names.contains("cz"))
        // Choosing the selected tab again reloads nothing, so another tab is chosen first.
        val cz = names.indexOf("cz")
        presenter.queryCategoryLevel2Data(if (cz == 0) 1 else cz)
        shadowOf(Looper.getMainLooper()).idle()
        if (cz == 0) {
            presenter.queryCategoryLevel2Data(0)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val products = screen.grid!!.filter { it.viewType == 1 }.map { it.categoryLevelThirdBean!!.pid }
        assertTrue(products.contains("plug0001"))
    }

    @Test
    fun pickingAProductLeavesOutItsEzModeAndKeepsTheProductForTheGuide() {
        signIn()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = DeviceTypePresenter(activity, Screen())
        val plug = CategoryLevelThirdBean().apply { pid = "plug0001"; name = "Smart plug" }
        presenter.gotoConfigTipsView(plug, 1, "plug0001")
        shadowOf(Looper.getMainLooper()).idle()
        val target = ActivatorContext.targetActivatorCategory!!
        assertEquals("plug0001", target.pid)
        assertEquals(listOf(ConfigModeEnum.AP.type), target.linkModeTypes)
    }

    @Test
    fun withoutASessionTheCloudsErrorIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Screen()
        DeviceTypePresenter(activity, screen).queryDefaultShowData()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, screen.names)
        assertEquals(LocalCloud.ERR_SESSION, screen.error)
    }
}
