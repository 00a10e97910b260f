package com.calverex.smart.ipc.camera.panel.ui.playback.assist

import android.app.Activity
import com.calverex.smart.camera.panelimpl.binocular.presentation.BinocularCameraViewModel

/** The memory-card playback dialogs on the two-lens page, acting on its view model. */
class BinocularPlayBackDialogAssist(activity: Activity, viewModel: BinocularCameraViewModel, isRecording: () -> Boolean) :
    PlayBackDialogAssist(activity, object : PlayBackDialogAssist.Actions {
        override fun isRecording() = isRecording.invoke()
        override fun stopRecordVideo(byUser: Boolean) = viewModel.stopRecordVideo()
        override fun deleteCurrentDayData() = viewModel.deleteCurrentDayData()
        override fun startDownload(startTime: Long, endTime: Long) = viewModel.startDownload(startTime, endTime)
        override fun stopDownLoad() = viewModel.stopDownLoad()
        override fun formatSdCard() = viewModel.formatSdCard()
    })
