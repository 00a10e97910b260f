/*
 * Builds a dialog of app and runtime details: the container, base library and mini program
 * versions, device fields, per-kit versions, and optionally a vConsole toggle and plugin versions.
 * Callers get an instance from createDialog, chain the add methods to fill TextViews in one
 * inflated layout, then call show. The dialog and its content view are made once per instance and
 * joined in init, so every add call writes into the view the dialog displays. When
 * GZLPadUtil.showAsNormalPad is true, show narrows the window after it appears.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

/**
 * The private constructor means instances come only from createDialog.
 */
class GZLBasicInfoDialogManager private constructor(val context: Context) :
    IGZLBasicInfoDialog {

    companion object {

        @JvmStatic
        fun createDialog(context: Context) : IGZLBasicInfoDialog {
            return GZLBasicInfoDialogManager(context)
        }
    }

    private val innerDialog: AlertDialog by lazy { AlertDialog.Builder(context).create() }

    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_version_info, null)
    }

    /**
     * Touching both lazy properties here creates the dialog and inflates the layout at
     * construction time.
     */
    init {
        innerDialog.setView(contentView)
    }

    override fun addBasicInfo(
        miniAppInfo: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo?,
        userAgent: String?,
        jsEngineType: String?
    ): IGZLBasicInfoDialog {
        // 拼装配置版本信息
        val kitItemContentBuilder = StringBuilder()
        // A null map leaves the kit text empty; each entry becomes one "-key:value" line.
        val map = GZLMiniAppVersion.getCBTGroupVersion()
        map?.forEach {
            kitItemContentBuilder.append("-" + it.key + ":" + it.value + "\n")
        }
        // 获取当前框架的版本信息
        val frameworkContentBuilder = StringBuilder(frameworkInfo?.jssdkVersion ?: "")
        // The status picks a suffix for the jssdk version, e.g. "2.1.0" with GRAY gives
        // "2.1.0(Gray)". Any other status gets the local label, and a null frameworkInfo starts
        // from an empty string.
        when (GZLFrameworkManager.getFrameworkVersionStatus(frameworkInfo)) {
            GZLFrameworkManager.FrameworkVersionStatus.PREVIEW -> {
                frameworkContentBuilder.append("(Preview)")
            }

            GZLFrameworkManager.FrameworkVersionStatus.GRAY -> {
                frameworkContentBuilder.append("(Gray)")
            }

            GZLFrameworkManager.FrameworkVersionStatus.PRODUCT -> {
                frameworkContentBuilder.append("(Product)")
            }

            else -> {
                frameworkContentBuilder.append("(本地指定)")
            }
        }
        var miniProgramId = miniAppInfo?.miniProgramId
        var miniProgramVersion = miniAppInfo?.versionCode
        if (miniAppInfo != null) {
            // The preview check comes first, so a preview build shows "(Preview)" whatever its
            // versionType. Types other than 1 or 2 get no suffix.
            when {
                GZLMiniAppUtil.isPreview(miniAppInfo) -> miniProgramVersion += "(Preview)"
                // versionType 1: develop, 2: review
                miniAppInfo.versionType == 1 -> miniProgramVersion += "(Develop)"
                miniAppInfo.versionType == 2 -> miniProgramVersion += "(Review)"
            }
        }

        val model = Build.MODEL
        val terminalVersion =
            "${Build.BRAND}, ${Build.PRODUCT}, ${model}, ${Build.VERSION.RELEASE}"
        val userMarker = GZLMiniAppUtil.getUserMarker()
        val appId = GZLMiniAppUtil.getAppId()
        val toolInfo = GZLDebugUtil.getDToolsInfo()
        // The tool info is put in front of the text, and trimIndent removes the shared
        // indentation. The base text ends at the "Kit版本:" heading because the kit lines go in a
        // separate view.
        val content = toolInfo +
            """
            容器(SDK)版本: ${GZLMiniAppVersion.getContainerVersion()}
            基础库版本: $frameworkContentBuilder
            小程序版本: $miniProgramVersion
            小程序ID: $miniProgramId
            Web内核: ${GZLMiniAppUtil.getChromeVersion(userAgent)}
            JS引擎: $jsEngineType
            手机: $terminalVersion
            whiteMark: $userMarker
            AppId: ${appId}
            Kit版本: 
        """.trimIndent()
        val dialogContentView = contentView
        dialogContentView.findViewById<TextView>(R.id.info_title)!!.text = "App基础信息"
        dialogContentView.findViewById<TextView>(R.id.info_base_content)!!.text = content
        // The scrolling movement method lets a long kit list scroll inside its own TextView.
        dialogContentView.findViewById<TextView>(R.id.info_kit_content)!!.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            text = kitItemContentBuilder.toString()
        }
        return this
    }

    override fun addDebugMode(miniApp: MiniApp?) : IGZLBasicInfoDialog {
        // A null miniApp leaves the debug row as the layout defines it.
        miniApp ?: return this
        val debugTextView = contentView.findViewById<TextView>(R.id.info_set_debug)!!
        debugTextView.visibility = View.VISIBLE
        val vConsoleDebugOn = GZLStorageManager.getConfigCacheManager()
            .isVConsoleDebugOn(miniApp.miniAppId)
        // The label offers the opposite of the current vConsole state.
        debugTextView.text = if (vConsoleDebugOn) {
            debugTextView.context.getString(R.string.miniapp_vconsole_to_close)
        } else {
            debugTextView.context.getString(R.string.miniapp_vconsole_to_open)
        }
        debugTextView.setOnClickListener {
            // The click sends the inverse of the state read when this method ran; the state is not
            // read again on click.
            GZLMoreDelegate(debugTextView.context, miniApp).setMiniAppDebugMode(!vConsoleDebugOn)
        }
        return this
    }

    override fun addFunctionInfo(miniApp: MiniApp?) : IGZLBasicInfoDialog {
        // With no plugins, the info_functions view keeps its layout text.
        if (miniApp == null || miniApp.miniFunctionAppMap.isEmpty()) return this

        var content = ""
        miniApp.miniFunctionAppMap.forEach {
            // Each plugin adds a "key : versionCode" line.
            content += "${it.key} : ${it.value.miniFunctionInfo?.versionCode}\n"
        }
        contentView.findViewById<TextView>(R.id.info_functions)!!.text =
            "依赖插件版本信息:\n  $content"

        return this
    }

    override fun show() {
        // The window is resized only after show, so the changed attributes apply to the window now
        // on screen.
        innerDialog.show()
        if (GZLPadUtil.showAsNormalPad()) {
            GZLPadUtil.getSafeAreaSize(context)?.let { areaSize ->
                innerDialog.window?.let { window ->
                    val attributes = window.attributes ?: WindowManager.LayoutParams()
                    // The width is the first element of the size array minus 60, e.g. 1200 gives
                    // 1140.
                    attributes.width = areaSize[0] - 60
                    innerDialog.window?.attributes = attributes
                }
            }
        }
    }
}
