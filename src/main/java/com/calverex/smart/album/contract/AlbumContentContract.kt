package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.MediaBean

interface AlbumContentContract {
    interface View {
        fun onDeleteMediaFinish(mediaBean: MediaBean)
    }
}
