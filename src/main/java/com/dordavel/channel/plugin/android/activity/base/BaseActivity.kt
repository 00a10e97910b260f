package com.dordavel.channel.plugin.android.activity.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The plugin's layout-based screens: [onCreate] sets the screen up on the layout given to [init];
 * a screen that can't be set up finishes.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun onCreate(): Boolean

    protected fun init(@LayoutRes layoutResId: Int) {
        setContentView(layoutResId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!onCreate()) {
            finish()
        }
    }
}
