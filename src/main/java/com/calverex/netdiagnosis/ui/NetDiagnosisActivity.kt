package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.netdiagnosis.databinding.NetDiagnosisLayoutNetDiagnosisBinding
import com.calverex.netdiagnosis.databinding.NetDiagnosisLayoutNetDiagnosisGoingBinding
import com.calverex.netdiagnosis.databinding.NetDiagnosisLayoutNetDisconnectBinding
import com.calverex.smart.netdiagnosis.NetDiagnosisManager

/**
 * The network diagnosis home: without a network it says so; otherwise a tap runs the diagnosis,
 * shows its log as it grows, and then opens the page that sends the result.
 */
class NetDiagnosisActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!NetDiagnosisManager.isNetworkConnected(this)) {
            NetDiagnosisLayoutNetDisconnectBinding.inflate(LayoutInflater.from(this), container, true)
            return
        }
        val home = NetDiagnosisLayoutNetDiagnosisBinding.inflate(LayoutInflater.from(this), container, true)
        home.netDiagnosis.setOnClickListener { startDiagnosis() }
    }

    private fun startDiagnosis() {
        container.removeAllViews()
        val going = NetDiagnosisLayoutNetDiagnosisGoingBinding.inflate(LayoutInflater.from(this), container, true)
        going.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        going.netDiagnosisProgress.progress = 0
        NetDiagnosisManager.diagnose(applicationContext, object : NetDiagnosisManager.DiagnosisListener {
            override fun onProgress(log: String, percent: Int) {
                runOnUiThread {
                    going.netDiagnosisLog.text = log
                    going.netDiagnosisProgress.progress = percent
                }
            }

            override fun onFinish(log: String) {
                runOnUiThread {
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    going.netDiagnosisLog.text = log
                    going.netDiagnosisProgress.progress = 100
                    NetDiagnosisUploadActivity.start(this@NetDiagnosisActivity, log)
                    finish()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NetDiagnosisActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
