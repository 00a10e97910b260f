package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

/**
 * A camera's memory-card playback abilities, from the "localStorage" value its P2P connect keeps
 * in the camera store (the same bits the one-lens playback model reads).
 */
class CamLocalStorageRepository(val devId: String?) : BaseRepository() {

    private fun localStorage(): Int = SPHelper.getSpHelper().getSp(devId)?.getIntValue("localStorage", 1) ?: 1

    fun isSupportDownload() = localStorage() and 2 != 0

    fun isSupportDeleteByDay() = localStorage() and 0x10000 != 0

    fun isSupportEventTimePiece() = localStorage() and 0x2000000 != 0

    /** Any speed above 1x (2x to 32x). */
    fun isSupportHighSpeed() = localStorage() and 0x3e00 != 0
}
