/*
 * Shows the app id, user id, user marker, device, container version and kit versions in a
 * selectable TextView, and turns the positive button into a copy action. getContentView creates
 * textView, and the base onViewCreated calls getContentView, so this class fills the text only
 * after super.onViewCreated returns. Copying puts the whole text on the clipboard, marked as
 * sensitive, and then closes the dialog.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

class DToolsInfoFragment: DToolsBaseFragment() {

    /**
     * This is assigned in getContentView, and both onViewCreated and onPositiveClick rely on it
     * being set first.
     */
    private lateinit var textView: TextView

    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        return "复制"
    }

    override fun getContentView(parent: ViewGroup): View {
        textView = TextView(context)
        textView.isEnabled = true
        textView.setTextIsSelectable(true)
        textView.isLongClickable = true
        textView.textSize = 14f
        textView.setTextColor(resources.getColor(R.color.dtools_miniapp_main_color))
        textView.setLineSpacing(8f, 1f)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // setMargins takes raw pixels, so this gives 30 px on each side with no density scaling.
        lp.setMargins(30, 30, 30, 30)
        textView.layoutParams = lp
        return textView
    }

    @SuppressLint("all")
    override fun onPositiveClick(): Boolean {
        // This needs an attached activity, because a null result fails the non-null cast.
        val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cd = ClipData.newPlainText("小程序本地调试工具信息", textView.text.toString())
        // EXTRA_IS_SENSITIVE asks the system to hide the copied text in clipboard previews on
        // platform versions that support the flag.
        cd.description.extras = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
        cm.setPrimaryClip(cd)
        ToastUtils.show("已复制到粘贴板")
        return true
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneInfo = "${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}"
        val kitVersion = StringBuilder()
        // When getCBTGroupVersion returns null the kit section stays empty. Otherwise each entry
        // adds one indented line, so an entry a→1 gives "   - a: 1\n".
        GZLMiniAppVersion.getCBTGroupVersion()?.forEach{
            kitVersion.append("   - ${it.key}: ${it.value}\n")
        }
        textView.text = "AppId: ${GZLMiniAppUtil.getAppId()}\n" +
                "用户id: ${GZLMiniAppUtil.getUid()}\n" +
                "用户id MD5: ${GZLMiniAppUtil.getUserMarker()}\n" +
                "手机设备: $phoneInfo\n" +
                "容器(SDK)版本: ${GZLMiniAppVersion.getContainerVersion()}\n" +
                "Kit版本: \n$kitVersion"
    }
}
