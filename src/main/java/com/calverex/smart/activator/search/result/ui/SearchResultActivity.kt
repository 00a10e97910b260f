package com.calverex.smart.activator.search.result.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The pairing search and result page: its fragments (searching, failure, found devices) share
 * the activity's [SearchActiveViewModel] and read the route's bundle as their arguments.
 */
class SearchResultActivity : BaseActivity() {

    private val viewModel by viewModels<SearchActiveViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_search_result)
        // -1 marks a missing mode extra.
        viewModel.linkmode = intent.getIntExtra("config_mode", -1)
        viewModel.closePageLiveData.observe(this) { if (it == true) finish() }
        val controller = findNavController(R.id.nav_host_fragment)
        val graph = controller.navInflater.inflate(R.xml.navigation_activator_search_result)
        // Devices already found (the add-device page's scan) or added open at the device list;
        // a page that already failed (the Matter guide) opens at the failure step.
        if (intent.hasExtra("display_device_list")) graph.setStartDestination(R.id.fragment_search_device_list)
        else if (intent.hasExtra("failure_code")) graph.setStartDestination(R.id.fragment_search_failure)
        controller.setGraph(graph, intent.extras)
    }

    @Deprecated("the result of pages the fragments open")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun getPageName(): String = SearchResultActivity::class.java.simpleName
}
