package com.calverex.smart.plugin.tuniauthorizemanager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Authorize: asking for the camera scope prompts for the permission, and the
 * mini-program gets its answer once the user grants it.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIAuthorizeManagerTest {

    @Test
    fun cameraScopeAnswersAfterTheUserGrants() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(activity.application)
        val context = TUNIContext(activity, TUNIChannelType.MiniAppWeb)
        val successes = mutableListOf<JSONObject>()
        val errors = mutableListOf<JSONObject>()
        TUNIApiManager.call(context, "TUNIAuthorizeManager", "authorize",
            TUNIPluginCalls.params(AuthorizeBean::class.java, "scope" to "scope.camera"),
            { successes.add(JSONObject.parseObject(it)) }, { errors.add(JSONObject.parseObject(it)) })

        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        assertEquals(0, successes.size + errors.size)

        TUNIApiManager.onRequestPermissionsResult(context, request.requestCode,
            request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals(1, successes.size)
        assertEquals(emptyList<JSONObject>(), errors)
    }
}
