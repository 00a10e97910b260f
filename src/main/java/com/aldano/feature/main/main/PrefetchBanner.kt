package com.aldano.feature.main.main

import coil.ImageLoader
import com.aldano.core.model.banner.Banner

/**
 * 배너 1장의 이미지를 ImageLoader로 미리 불러온다.
 *
 * - prefetch 실패 시 배너 노출을 억제한다(skip).
 *
 * @param banner prefetch 대상 배너.
 * @param loader ImageLoader 인스턴스.
 * @return prefetch 성공 시 banner(노출 허용), 실패 시 null(노출 억제).
 */
internal suspend fun MainTabViewModel.prefetchBanner(
    banner: Banner,
    loader: ImageLoader,
): Banner? {
    // A banner whose image fails to load is dropped instead of being shown without it.
    return if (prefetchImage(loader, this, banner.imageUrl)) banner else null
}
