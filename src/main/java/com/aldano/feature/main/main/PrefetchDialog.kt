package com.aldano.feature.main.main

import coil.ImageLoader
import com.aldano.core.model.dialog.Dialog

/**
 * 다이얼로그 이미지 URL을 ImageLoader로 미리 불러온다.
 *
 * - prefetch 실패 시 다이얼로그 노출을 억제한다(skip).
 *
 * @param dialog prefetch 대상 다이얼로그.
 * @param loader ImageLoader 인스턴스.
 * @return prefetch 성공 시 dialog(노출 허용), 실패 시 null(노출 억제).
 */
internal suspend fun MainTabViewModel.prefetchDialog(
    dialog: Dialog,
    loader: ImageLoader,
): Dialog? {
    // A dialog whose image fails to load is dropped instead of being shown without it.
    return if (prefetchImage(loader, this, dialog.imageUrl)) dialog else null
}
