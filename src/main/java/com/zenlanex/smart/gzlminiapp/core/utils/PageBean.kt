package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

/**
 * A cached page: its id, its arguments, its web view and the view holding it.
 */
class PageBean(
    val pageId: String?,
    val bundle: Bundle?,
    val webViewPage: IWebViewPage?,
    val webViewParent: View?
)
