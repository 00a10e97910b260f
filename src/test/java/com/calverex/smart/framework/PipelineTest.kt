package com.calverex.smart.framework

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job 3: login and logout run the steps that the pipeline table lists for their scenarios, each
 * after the steps it depends on, and nothing else.
 */
@RunWith(RobolectricTestRunner::class)
class PipelineTest {

    companion object {
        val ran = CopyOnWriteArrayList<String>()
    }

    class FirstStep : AbsPipelineTask() {
        override fun run() {
            ran.add("first")
        }
    }

    class SecondStep : AbsPipelineTask() {
        override fun run() {
            ran.add("second")
        }
    }

    class LogoutStep : AbsPipelineTask() {
        override fun run() {
            ran.add("logout")
        }
    }

    @Test
    fun loginAndLogoutRunTheirScenarioSteps() {
        val application = RuntimeEnvironment.getApplication()
        SmartInitializer.init(application)
        val table = ModuleConfigLoader.getInstance()
        val login = "PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType"
        val logout = "PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType"
        val savedLogin = table.pipeLineMap[login]
        val savedLogout = table.pipeLineMap[logout]
        table.pipeLineMap[login] = mutableListOf(SecondStep::class.java.name, FirstStep::class.java.name)
        table.pipeLineMap[logout] = mutableListOf(LogoutStep::class.java.name)
        table.pipeLineDepsMap[SecondStep::class.java.name] = listOf(FirstStep::class.java.name)
        try {
            BizBundleInitializer.onLogin()
            assertEquals(listOf("first", "second"), ran.toList())
            ran.clear()
            BizBundleInitializer.onLogout(application)
            assertEquals(listOf("logout"), ran.toList())
        } finally {
            table.pipeLineMap[login] = savedLogin
            table.pipeLineMap[logout] = savedLogout
            table.pipeLineDepsMap.remove(SecondStep::class.java.name)
        }
    }
}
