/*
 * Shows a network diagnosis result string that start() passes in, and offers toolbar actions to
 * email or copy it. onCreate reads the extra, inflates the content into the inherited container,
 * and then writes the text into the log view. That order matters because netDiagnosisLog is
 * assigned only inside loadContent. The menu shows each share item only when NetDiagnosisConfig
 * enables it, and the email and copy actions both use the stored result string.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.theme.ThingTheme

class NetDiagnosisResultActivity : BaseToolbarActivity() {
    /**
     * Holds the intent's extra text, or an empty string when the intent carries none, so the log
     * view and the share actions never receive null.
     */
    private lateinit var result: String

    private lateinit var netDiagnosisLog: TextView

    private fun loadContent() {
        // The layout is inflated with container as parent only to get layout params (attachToRoot
        // is false); the addView call below attaches it so it fills the whole container.
        var contentView: View = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, container, false)
        contentView.setBackgroundColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b6))
        var layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(contentView, layoutParams)

        netDiagnosisLog = contentView.findViewById(R.id.netDiagnosisLog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        result = intent.getStringExtra(EXTRA_RESULT)?:""

        loadContent()

        netDiagnosisLog.text = result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.net_diagnosis_menu_log, menu)
        // Hidden items cannot be chosen, so onOptionsItemSelected receives only the share actions
        // that the config allows.
        menu.findItem(R.id.actionSendWechat).setVisible(NetDiagnosisConfig.getSupportSendWechat())
        menu.findItem(R.id.actionSendEmail).setVisible(NetDiagnosisConfig.getSupportSendEmail())
        return true
    }

    /**
     * Returning true marks an item as consumed; any id not matched here goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.actionSendEmail -> {
                // 发送邮件
                sendEmail(this, result, NetDiagnosisConfig.getEmail())
                return true
            }

            R.id.actionSendWechat -> {
                // todo 发送微信
                return true
            }

            R.id.actionCopyLog -> {
                // 复制日志
                copy2ClipBoard(this, result)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            var intent = Intent(context, NetDiagnosisResultActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            context.startActivity(intent)
        }
    }
}
