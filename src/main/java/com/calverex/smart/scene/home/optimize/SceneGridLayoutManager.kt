package com.calverex.smart.scene.home.optimize

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The grid that a scene list gets when its window's width changes its span count. */
class SceneGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
