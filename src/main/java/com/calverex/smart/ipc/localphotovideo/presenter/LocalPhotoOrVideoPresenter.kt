package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.presenter.AlbumPresenter

/** The camera album's presenter: the photos and videos of the camera's album folders. */
class LocalPhotoOrVideoPresenter(
    context: Context,
    view: AlbumContract.View,
    albumNames: Array<String?>?,
    absolutePaths: Array<String?>?
) : AlbumPresenter(context, view, albumNames, absolutePaths)
