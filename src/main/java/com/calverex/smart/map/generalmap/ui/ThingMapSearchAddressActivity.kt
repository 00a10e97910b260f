/*
 * Address picker screen: it opens with the saved history, runs a presenter search on every text
 * change, and shows whichever list the presenter last delivered through the adapter.
 * updateHistoryRecordsData and updateSearchResultsData switch the adapter's mode before loading
 * rows, while taps on rows go back to the presenter or straight to onSelectAddress. A chosen
 * address is added to history, returned as an intent extra, and the screen closes. startForResult
 * and parseActivityResult are the matching entry and exit for callers.
 */
package com.calverex.smart.map.generalmap.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.map.generalmap.adapter.ThingMapSearchAddressAdapter
import com.calverex.smart.map.generalmap.widget.ThingMapSearchAddressItemDecoration
import com.calverex.smart.map.mvp.presenter.IMapSearchAddressPresenter
import com.calverex.smart.map.mvp.presenter.MapSearchAddressPresenter
import com.calverex.smart.map.mvp.view.IMapSearchAddressView
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * SDK 提供的搜索地址界面
 */
class ThingMapSearchAddressActivity : BaseActivity(), IMapSearchAddressView {
    private val presenter: IMapSearchAddressPresenter by lazy {
        MapSearchAddressPresenter(this, this)
    }

    /**
     * This is null when the caller passed no city, and it is passed unchanged to every search.
     */
    private val searchCity: String? by lazy {
        intent.getStringExtra(EXTRA_SEARCH_CITY)
    }

    private val adapter: ThingMapSearchAddressAdapter by lazy {
        ThingMapSearchAddressAdapter()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ThingMapSearchAddressActivity)
            addItemDecoration(ThingMapSearchAddressItemDecoration(this@ThingMapSearchAddressActivity))

            adapter = this@ThingMapSearchAddressActivity.adapter.apply {
                clickListener = object : ThingMapSearchAddressAdapter.ClickListener {
                    override fun onClearHistoryClick() {
                        presenter.clearHistoryRecords()
                    }

                    override fun onLoadMoreClick(isHistoryRecords: Boolean) {
                        // History mode requests history with false, unlike the true used for the
                        // first load in onCreate, while search mode asks the presenter for further
                        // results.
                        if (isHistoryRecords) {
                            // 显示更多全部历史记录
                            presenter.getHistoryRecords(false)
                        } else {
                            // 查看更多搜索结果
                            presenter.loadMoreSearchResults()
                        }
                    }

                    override fun onItemClick(isHistoryRecords: Boolean, item: ThingSearchAddressResult) {
                        // A history row is selected at once; a search result is handed to the
                        // presenter instead, so this tap alone does not close the screen.
                        if (isHistoryRecords) {
                            onSelectAddress(item)
                        } else {
                            // 需要查询经纬度，再选择
                            presenter.getSelectedAddressDetail(item)
                        }
                    }
                }
            }
        }
    }

    private fun initSearchView() {
        findViewById<ThingCommonSearchView>(R.id.searchView).apply {
            commonClearEditText?.setEditHint(this@ThingMapSearchAddressActivity.resources.getString(R.string.thing_map_search_address_hint))

            addEditTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This runs on every change, including when the field is cleared, and
                    // searchCity is passed with each query.
                    presenter.search(s?.toString() ?: "", searchCity)
                }
            })

            setCancelClickListener {
                BaseActivityUtils.back(this@ThingMapSearchAddressActivity)
            }
        }
    }

    private fun initViews() {
        initSearchView()
        initRecyclerView()
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thing_map_search_address_activity)

        // The views and the adapter listener are set up first, and the history request then fills
        // the adapter in history mode.
        initViews()

        // 首先拉取历史记录
        presenter.getHistoryRecords(true)
    }

    override fun onSelectAddress(address: ThingSearchAddressResult) {
        // Every selection, whether from history or from search, is recorded before the screen
        // returns.
        presenter.addHistoryRecord(address)

        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(RESULT_EXTRA_ADDRESS, address)
        })
        // setResult comes before closing the screen so the caller receives RESULT_OK with the
        // address.
        BaseActivityUtils.back(this)
    }

    override fun showSelectAddressFailure() {
        ThingToastManager.newBuilder(this)
            .content(getString(R.string.thing_map_search_address_get_latlng_failure))
            .show()
    }

    override fun updateHistoryRecordsData(data: List<ThingSearchAddressResult>, hasMore: Boolean) {
        adapter.apply {
            // The mode and load-more flag are set before setData, because setData derives the
            // clear-history button from the mode and then refreshes the list.
            isHistoryRecords = true
            showLoadMoreButton = hasMore
            setData(data)
        }
    }

    override fun updateSearchResultsData(data: List<ThingSearchAddressResult>, hasMore: Boolean) {
        adapter.apply {
            // Search mode never shows the clear-history button, since setData enables it only for
            // history.
            isHistoryRecords = false
            showLoadMoreButton = hasMore
            setData(data)
        }
    }

    companion object {
        /**
         * getPageName reports this value as the page name.
         */
        private const val TAG = "ThingSearchAddressActivity"
        
        private const val EXTRA_SEARCH_CITY = "searchCity"

        private const val RESULT_EXTRA_ADDRESS = "address"

        /**
         * Opens the picker with an optional city; the result reaches the caller's onActivityResult
         * under requestCode.
         */
        fun startForResult(
            activity: Activity,
            searchCity: String?,
            requestCode: Int
        ) {
            Intent(activity, ThingMapSearchAddressActivity::class.java)
                .apply {
                    putExtra(EXTRA_SEARCH_CITY, searchCity)
                }
                .let {
                    activity.startActivityForResult(it, requestCode)
                }
        }

        /**
         * 解析 startActivityForResult 的结果
         */
        fun parseActivityResult(data: Intent?): ThingSearchAddressResult? {
            // A null intent yields null, and so does an intent that lacks the address extra.
            if (data == null) {
                return null
            }

            return data.getParcelableExtra(RESULT_EXTRA_ADDRESS) as ThingSearchAddressResult?
        }
    }
}
