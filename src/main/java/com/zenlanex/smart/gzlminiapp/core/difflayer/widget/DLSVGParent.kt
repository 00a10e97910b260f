package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context
import android.widget.FrameLayout

/**
 * Bottom layer under a page's web view that holds its native views.
 */
class DLSVGParent(context: Context) : FrameLayout(context)
