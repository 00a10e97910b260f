package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** The scene guide's pages, in order. */
data class BannerList(
    var bannerLeadList: List<GuideBanner>? = null
) : Serializable
