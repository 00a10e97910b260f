package com.calverex.smart.framework

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The start (BizBundleInitializer.init) runs the launch pipeline the table lists and hooks
 * the route and service listeners; login and logout run the steps that the pipeline table lists
 * for their scenarios, each after the steps it depends on.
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

    class LaunchStep : AbsPipelineTask() {
        override fun run() {
            ran.add("launch")
        }
    }

    @Test
    fun initRunsTheLaunchPipelineAndHooksTheListeners() {
        val application = RuntimeEnvironment.getApplication()
        ThingHomeSdk.init(application)
        val table = ModuleConfigLoader.getInstance()
        val saved = table.pipeLineMap["PIPE_LINE_APPLICATION_SYNC"]
        table.pipeLineMap["PIPE_LINE_APPLICATION_SYNC"] = mutableListOf(LaunchStep::class.java.name)
        val failedRoutes = mutableListOf<Int>()
        val missingServices = mutableListOf<String>()
        ran.clear()
        try {
            BizBundleInitializer.init(application, { code, _ -> failedRoutes.add(code) }, { missingServices.add(it) })
            assertEquals(listOf("launch"), ran.toList())
            UrlRouter.execute(application, "thingSmart://no_such_route")
            assertEquals(listOf(3), failedRoutes)
            MicroContext.findServiceByInterface<MicroService>("com.example.NoSuchService")
            assertEquals("com.example.NoSuchService", missingServices.last())
        } finally {
            table.pipeLineMap["PIPE_LINE_APPLICATION_SYNC"] = saved
            MicroServiceManager.getInstance().setServiceEventListener(null)
            ran.clear()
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
