/*
 * Shows the list of devices that receive pushes and lets the user remove some of them and save the
 * rest. The presenter loads the checked device list and calls upDataDeviceList, which stores a
 * mutable working copy in mTempData and redraws the screen through initData. The sort icon calls
 * setStatus, which switches between view and edit mode. In edit mode, an item click asks the
 * presenter for a delete dialog, and the presenter answers through removeItem. Done sends the
 * remaining ids to the presenter, and savePushedDeviceSuccess then leaves edit mode. A RESULT_OK
 * from the add-device screen reloads the list.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceManagerAdapter
import com.calverex.smart.message.base.presenter.line.LinePushedDevicePresenter
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class LineDeviceManagerActivity : BaseActivity(), ILinePushedDeviceListView,
    LineDeviceManagerAdapter.OnItemClickListener {
    /**
     * True while the list is editable; only setStatus flips it.
     */
    private var isEditState = false
    private lateinit var lineDeviceManagerAdapter: LineDeviceManagerAdapter
    private lateinit var mTvDone: TextView
    private lateinit var mIvSort: ImageView
    /**
     * Working copy of the loaded list, null until the first load; removals change only this copy
     * until Done saves it.
     */
    private var mTempData: MutableList<LinePushDeviceBean>? = null

    private val mPresenter by lazy {
        LinePushedDevicePresenter(this, this)
    }

    /**
     * The sort icon is hidden for an empty list and shown for a non-empty one, but only outside
     * edit mode, where Done takes its place.
     */
    private fun initData(dataList: List<LinePushDeviceBean>) {
        if (dataList.isEmpty()) {
            mIvSort.visibility = View.GONE
        } else if (!isEditState) {
            mIvSort.visibility = View.VISIBLE
        }

        // The add-device margin switches between 16dp and 0 and is reassigned only when it
        // differs, because setting layoutParams requests a new layout.
        if (!dataList.isEmpty()) {
            val layoutParams = findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = Utils.convertDpToPixel(this, 16f)
                findViewById<TextView>(R.id.tv_add_device).layoutParams = layoutParams
            }
        } else {
            val layoutParams = findViewById<TextView>(R.id.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                findViewById<TextView>(R.id.tv_add_device).layoutParams = layoutParams
            }
        }
        lineDeviceManagerAdapter.notifyDataSetChanged(dataList)
    }

    private fun initDeviceData() {
        mPresenter.getCheckedDeviceList()
    }

    private fun initMenu() {
        title = getString(R.string.thing_line_notify_devices_management)
        setDisplayHomeAsUpEnabled()
        // Saves the ids of the remaining devices as the final push list
        mTvDone = this@LineDeviceManagerActivity.setDisplayRightRedSave {
            val tempData = mTempData
            // A null or empty copy saves an empty list, which clears every pushed device.
            if (!tempData.isNullOrEmpty()) {
                val tempList = mutableListOf<String>()
                for (linePushDeviceBean in tempData) {
                    tempList?.add(linePushDeviceBean.devId!!)
                }
                mPresenter.saveFinalPushDeviceList(tempList)
            } else {
                mPresenter?.saveFinalPushDeviceList(emptyList())
            }
        }
        mTvDone?.text = getString(R.string.done)
        mIvSort = setDisplayRightIconFirst(R.drawable.personal_line_device_sort) {
            setStatus()
        }
        mIvSort?.setColorFilter(ThingTheme.getColor(this, R.color.thing_theme_color_b2_n5))
        // Both actions start hidden; initData reveals the sort icon once a non-empty list arrives.
        mTvDone?.visibility = View.GONE
        mIvSort?.visibility = View.GONE
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        lineDeviceManagerAdapter = LineDeviceManagerAdapter()

        findViewById<RecyclerView>(R.id.rv_line_device).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_line_device).adapter = lineDeviceManagerAdapter

        lineDeviceManagerAdapter.setOnItemClickListener(this)

        // The request code passed here is the one onActivityResult checks before it reloads.
        findViewById<TextView>(R.id.tv_add_device).setOnClickListener {
            ActivityUtils.startActivityForResult(
                this, Intent(this,
                    LineHomeDevice::class.java),
                MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE, 0, false
            )
        }
    }

    /**
     * Called by the sort icon and after a successful save. Done is shown only in edit mode, so a
     * save always returns the screen to view mode.
     */
    private fun setStatus() {
        isEditState = !isEditState
        if (isEditState) {
            mTvDone?.visibility = View.VISIBLE
            mIvSort?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.GONE
        } else {
            mTvDone?.visibility = View.GONE
            mIvSort?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_device).visibility = View.VISIBLE
        }
        lineDeviceManagerAdapter?.setEditStatus(isEditState)

        // Edit mode removes the toolbar's back arrow, and leaving it restores the arrow.
        if (isEditState) {
            mToolBar.navigationIcon = null
        } else {
            setDisplayHomeAsUpEnabled()
        }
    }

    override fun savePushedDeviceSuccess() {
        setStatus()
    }

    override fun upDataDeviceList(list: List<LinePushDeviceBean>) {
        // toMutableList makes a new list, so later removals do not alter the list the presenter
        // passed in.
        mTempData = list.toMutableList()
        initData(list)
    }

    override fun removeItem(bean: LinePushDeviceBean) {
        val mTempData = this.mTempData
        // remove matches by equals and drops only the first match; the adapter then gets a
        // read-only snapshot of what is left.
        if (!mTempData.isNullOrEmpty() && mTempData.contains(bean)) {
            mTempData.remove(bean)
            initData(mTempData.toList())
        }
    }

    override fun getPageName(): String? {
        return null
    }

    override fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean) {
        mPresenter.showDeleteDiaLog(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a different request code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == MessageContants.LINE_MANAGER_ACTIVITY_REQUEST_CODE) {
            mPresenter.getCheckedDeviceList()
        }
    }

    /**
     * The content view must exist before the toolbar and menu are built. mIvSort and the adapter
     * must be set before initDeviceData, since initData uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify_device)
        initToolbar()
        hideTitleBarLine()
        initMenu()
        initView()
        initDeviceData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its own state when the screen closes.
        mPresenter.onDestroy()
    }

}
