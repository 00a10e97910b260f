package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityRecordTimingSettingBinding

/**
 * The scheduled recording's plan (the timing setting row of the recording mode): a week of hours
 * in which each hour is marked for continuous or event recording.
 */
class CameraRecordTimingSettingActivity : BaseCameraActivity() {
    private lateinit var binding: CameraActivityRecordTimingSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityRecordTimingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val calendar = binding.viewCalendar
        binding.tvRecordCont.setOnClickListener { chooseMode('1') }
        binding.tvRecordEvent.setOnClickListener { chooseMode('2') }
        binding.tvSelectAll.setOnClickListener { calendar.selectAll() }
        binding.tvSelectClear.setOnClickListener { calendar.clearSelect() }
        binding.tvCancel.setOnClickListener { finish() }
        chooseMode('1')
        // The grid's cells exist once the view has its size.
        calendar.post { calendar.setData(null) }
    }

    private fun chooseMode(mode: Char) {
        binding.viewCalendar.currentMode = mode
        binding.tvRecordCont.isSelected = mode == '1'
        binding.tvRecordEvent.isSelected = mode == '2'
    }

    override fun getPageName(): String = "CameraRecordTimingSettingActivity"

    companion object {
        @JvmStatic
        fun getCameraRecordTimingSettingIntent(devId: String?, context: Context?): Intent =
            Intent(context, CameraRecordTimingSettingActivity::class.java).putExtra("extra_camera_uuid", devId)
    }
}
