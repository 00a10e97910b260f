package com.calverex.smart.plugin.tuningmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Raw values: a mini-program reads one of the app's values by key (a resource,
 * or a path into a bundled JSON file); an unknown key is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNINGManagerTest {

    @Test
    fun answersRawValuesAndRefusesAnUnknownKey() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        fun ask(key: String) = TUNIPluginCalls.call(context, "TUNINGManager", "getNgRawData",
            TUNIPluginCalls.params(NGRequestBean::class.java, "rawKey" to key))

        val (flag, errors) = ask("is_online_customer_service_support")
        assertEquals(errors.toString(), "false", flag.single().getJSONObject("data").getString("rawData"))
        val (name, _) = ask("thing_plugin_config.thing_plugins.TUNINGManager.name")
        assertEquals(TUNINGManager::class.java.name, name.single().getJSONObject("data").getString("rawData"))

        val (none, refused) = ask("no_such_key")
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.BizKIT_NG_RAWKEY_ERROR.code, refused.single().getIntValue("errorCode"))
    }
}
