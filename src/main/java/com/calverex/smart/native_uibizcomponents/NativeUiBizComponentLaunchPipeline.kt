/*
 * Startup pipeline task that runs only on the main process. It initialises the facade UI config
 * loader, then the plain UI config loader, both with the application. It then installs a global
 * calculator for dimension expressions.
 */
package com.calverex.smart.native_uibizcomponents

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.utils.ThingDimenUtils

class NativeUiBizComponentLaunchPipeline:AbsPipelineTask() {
    override fun run() {
        // On any other process run() returns right after logging, so neither loader is initialised
        // and no dimension proxy is set there.
        if (!LauncherApplicationAgent.getInstance().isMainProcess) {
            LogUtil.i(TAG, "pipeline start running on none main process")
            return
        }
        LogUtil.i(TAG, "NativeUiBizComponentLaunchPipeline running...")
        // A failure in the facade loader is logged and swallowed, so the later steps still run;
        // UiConfigLoader.init is not guarded and its exceptions propagate.
        try {
            FacadeUiConfigLoader.init(MicroContext.getApplication())
        } catch (e: Exception) {
            LogUtil.e(TAG, "${e.message} |\n ${e.cause}")
        }
        UiConfigLoader.init(MicroContext.getApplication())
        // Every dimension expression evaluated through ThingDimenUtils from now on is routed to
        // calculateDimen, which converts it as a dp expression.
        ThingDimenUtils.setGlobalDimenCalculationProxy { dimenExpression ->
            calculateDimen(dimenExpression);
        }
    }

    private fun calculateDimen(dimenExpression: String?):Float{
        return UIBizComponentUtils.calculateDimenExpressionDp(dimenExpression)
    }
    companion object {
        const val TAG = "NativeUiBizComponentLaunchPipeline"
    }
}
