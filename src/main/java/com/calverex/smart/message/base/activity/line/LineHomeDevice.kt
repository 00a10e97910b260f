package com.calverex.smart.message.base.activity.line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.message.R
import com.calverex.smart.message.base.view.ILineDeviceListView
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.uispecs.component.ScrollViewPager
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Adds devices to the LINE push list: one page per home lists its devices with a check box; save
 * stores the checked devices of all homes as the list and returns RESULT_OK.
 */
class LineHomeDevice : BaseActivity(), ILineDeviceListView {
    private val business = LinePushDeviceManagerBusiness()
    private val homes = mutableListOf<HomeBean>()
    private val pages = mutableListOf<MutableList<LinePushDeviceBean>>()
    private val checkedIds = linkedSetOf<String>()
    private lateinit var viewPager: ScrollViewPager
    private lateinit var pagerTab: PagerTab

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_home_device)
        initToolbar()
        setTitle(getString(R.string.thing_line_notify_devices_management))
        setDisplayHomeAsUpEnabled()
        setDisplayRightRedSave { save() }
        viewPager = findViewById(R.id.vp_line_device_viewpager)
        pagerTab = findViewById(R.id.pager_sliding_tab)
        viewPager.adapter = HomePagerAdapter()
        pagerTab.setViewPager(viewPager)
        loadCheckedThenHomes()
    }

    private fun loadCheckedThenHomes() {
        business.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(this@LineHomeDevice, response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                result?.forEach { bean -> bean.devId?.let { checkedIds.add(it) } }
                ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
                    override fun onSuccess(homeBeans: List<HomeBean>?) {
                        homes.clear()
                        homes.addAll(homeBeans ?: emptyList())
                        pages.clear()
                        homes.forEach { _ -> pages.add(mutableListOf()) }
                        viewPager.adapter?.notifyDataSetChanged()
                        pagerTab.notifyDataSetChanged()
                        homes.forEachIndexed { index, home -> loadHomeDevices(index, home.homeId) }
                    }

                    override fun onError(errorCode: String?, error: String?) {
                        NetworkErrorHandler.showErrorTip(this@LineHomeDevice, errorCode, error)
                    }
                })
            }
        })
    }

    private fun loadHomeDevices(index: Int, homeId: Long) {
        business.getPushDeviceList(homeId, object : Business.ResultListener<ArrayList<LinePushDeviceBean>> {
            override fun onFailure(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(this@LineHomeDevice, response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: ArrayList<LinePushDeviceBean>?, apiName: String?) {
                val list = result ?: arrayListOf()
                list.forEach { it.isChecked = checkedIds.contains(it.devId) }
                pages[index].clear()
                pages[index].addAll(list)
                upDataDeviceList(list)
            }
        })
    }

    override fun upDataDeviceList(deviceList: List<LinePushDeviceBean>) {
        viewPager.adapter?.notifyDataSetChanged()
    }

    private fun save() {
        business.saveFinalPushDeviceList(checkedIds.toList(), object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse, result: Boolean?, apiName: String?) {
                NetworkErrorHandler.showErrorTip(this@LineHomeDevice, response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: Boolean?, apiName: String?) {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    private inner class HomePagerAdapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence? = homes.getOrNull(position)?.name

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val list = RecyclerView(container.context)
            list.layoutManager = LinearLayoutManager(container.context)
            list.adapter = DeviceAdapter(pages[position])
            container.addView(list)
            return list
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    private inner class DeviceAdapter(private val devices: List<LinePushDeviceBean>) :
        RecyclerView.Adapter<DeviceAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.tv_line_device_name)
            val check: CheckBox = itemView.findViewById(R.id.cb_line_device)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.personal_item_line_device, parent, false)
                .apply { findViewById<View>(R.id.iv_line_device_delete).visibility = View.GONE })

        override fun getItemCount(): Int = devices.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = devices[position]
            holder.name.text = bean.name
            holder.check.isChecked = bean.isChecked
            holder.itemView.setOnClickListener {
                bean.isChecked = !bean.isChecked
                bean.devId?.let { id -> if (bean.isChecked) checkedIds.add(id) else checkedIds.remove(id) }
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    companion object {
        private const val TAG = "LineHomeDevice"
    }
}
