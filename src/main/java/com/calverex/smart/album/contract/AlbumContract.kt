package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.IMediaBean

interface AlbumContract {
    interface View {
        fun updateData(mediaBeans: List<IMediaBean>)
    }
}
