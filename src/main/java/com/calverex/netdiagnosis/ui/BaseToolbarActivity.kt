package com.calverex.netdiagnosis.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calverex.netdiagnosis.R

/**
 * Base of the network diagnosis pages: a toolbar with a back arrow and the page title over a
 * [container] that each page fills with its own layout.
 */
abstract class BaseToolbarActivity : AppCompatActivity() {
    protected lateinit var toolbar: Toolbar
    protected lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        toolbar = Toolbar(this)
        toolbar.id = R.id.net_diagnosis_toolbar_id
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        container = FrameLayout(this)
        container.id = R.id.container
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        toolbar.title = getString(R.string.network_diagnosis)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
