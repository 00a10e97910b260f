package com.calverex.android.universal.apimanager

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A mini-program API call through TUNIApiManager answers an API that no plugin
 * serves with the error result, and never with success.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIApiManagerTest {

    private val context = TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb)

    private fun call(plugin: String, api: String): Pair<List<String>, List<String>> {
        val successes = mutableListOf<String>()
        val errors = mutableListOf<String>()
        TUNIApiManager.call(
            context, plugin, api, "",
            ITUNIChannelCallback<Any> { successes.add(it) },
            ITUNIChannelCallback<Any> { errors.add(it) }
        )
        return successes to errors
    }

    @Test
    fun unknownPluginAnswersUndefinedModule() {
        val (successes, errors) = call("TUNINoSuchManager", "doSomething")

        assertEquals(emptyList<String>(), successes)
        assertEquals(1, errors.size)
        val result = JSON.parseObject(errors[0])
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.code, result.getIntValue("errorCode"))
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.msg, result.getString("errorMsg"))
    }

    @Test
    fun missingApiNameAnswersUndefinedMethod() {
        val (successes, errors) = call("TUNIPhoneManager", "")

        assertEquals(emptyList<String>(), successes)
        assertEquals(TUNIPluginError.UNDEFINED_METHOD.code, JSON.parseObject(errors.single()).getIntValue("errorCode"))
    }

    @Test
    fun unknownSyncApiAnswersNull() {
        assertNull(TUNIApiManager.callSync(context, "TUNINoSuchManager", "doSomethingSync", ""))
    }
}
