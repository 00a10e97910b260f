/*
 * Shows a paged row of the third-party controls a device supports and opens the matching service
 * when one is tapped. onCreate takes the activity-scoped DeviceDetailViewModel and runs
 * loadCellShow. loadCellShow first fills mList from a per-device cache, then fetches the list from
 * the repository and filters it by the device's attribute bits. Whenever the list or mShow
 * changes, the cache is rewritten and containerControl.updateCell refreshes the cell. onBindView
 * relies on viewModel and mContext set in onCreate, and builds the adapter and pager only on its
 * first call.
 */
package com.calverex.smart.device_detail.cell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.bind.ThingSocialLoginBindManager
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.adapter.AvailableControlAdapter
import com.calverex.smart.device_detail.adapter.horizontalPage.HorizontalPageLayoutManager
import com.calverex.smart.device_detail.adapter.horizontalPage.PagingScrollHelper
import com.calverex.smart.device_detail.bean.ThirdControlCellBean
import com.calverex.smart.device_detail.databinding.DetailItemThirdControlBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.launch

@ArcherCell(
    name = "third-party_control",
    type = CellType.DEFAULT
)
class ThirdPartControlArcherCell : AbsBaseArcherCell() {
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var speechSkillAuthManager: SpeechSkillAuthManager
    /**
     * Page index last shown by the indicator, so the indicator is redrawn only when the pager
     * reports a different page.
     */
    private var indicatorIndex: Int = 0
    /**
     * Filled from the cache, then replaced by the filtered network result; updateView hands this
     * same list to the adapter.
     */
    var mList: MutableList<ThirdControlBean> = mutableListOf()
    var mAdapter: AvailableControlAdapter? = null
    private var mScrollHelper = PagingScrollHelper()
    private var mContext: Context? = null
    private val TAG = "ThirdPartControlArcherCell";
    /**
     * Returned by show(); it starts false, so the cell stays hidden until cached or fetched
     * controls are found.
     */
    var mShow = false
    var deviceRepository: IDeviceRepository? = null

    lateinit var dataBinding: DetailItemThirdControlBinding

    /**
     * Cleared after the first bind, so later binds reuse the adapter and scroll helper and only
     * rebind the view and click listener.
     */
    var isFirstLoad = true


    override suspend fun show() : Boolean {
        return mShow
    }

    override fun onCreate(context: Context?) {
        // The cast requires an AppCompatActivity, so the view model, and with it deviceBean and
        // the repository, is shared with the page.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        speechSkillAuthManager = SpeechSkillAuthManager()
        mContext = context
        deviceRepository = viewModel.iDeviceRepository
        loadCellShow()
        L.e(TAG,"onCreate" + viewModel);
    }



    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        speechSkillAuthManager.onDestroy()
    }

    override fun onCreateView(parent: ViewGroup) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_third_control, parent, false)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindView(view: View): IThingBaseData? {
        view.apply {
            context
            setBackgroundColor(ThingTheme.b1)
        }

        dataBinding = DetailItemThirdControlBinding.bind(view)

        if (isFirstLoad) {
            initAdapter()
            initView()
            updateView()
            isFirstLoad = false
        }

        // Set on every bind, including binds that skip setup; each tap records a stat event before
        // routing.
        mAdapter?.setOnItemClickListener {
            StatUtil.setSubFunctionEvent(
                "third-party_control",
                viewModel,
                viewModel.deviceBean
            )
            onThirdControlClick(
                it.attributeKey, it.url, it.widgetUrl
            )
        }

        return null
    }

    @SuppressLint("CheckResult")
    fun loadCellShow() {
        val deviceBean: DeviceBean = viewModel.deviceBean ?: return
        // Devices matching isThirdPartMatter never show this cell: mShow stays false and nothing
        // is fetched.
        if (deviceBean.isThirdPartMatter()){
            return
        }
        val cache = with(CacheUtil) { deviceBean.getCache(THIRD_PARTY_CONTROL) }
        // Cached entries prefill mList so the first bind has data, and the cell shows them until
        // the network result updates or hides it.
        if (cache.isNotEmpty()) {
            // The cache holds the JSON of the bean written below; makeCellVisible stores an empty
            // string instead, which skips this block.
            val bean = JSON.parseObject(cache, ThirdControlCellBean::class.java)
            if (bean.show && bean.list.isNotEmpty()) {
                mList.clear()
                mList.addAll(bean.list)
                mShow = true
                containerControl.updateCell(this)
            }
        }

        viewModel.viewModelScope.launch {
            try {
                var list = deviceRepository?.getThirdControl(deviceBean.devId);

                // A null repository or an empty result hides the cell and clears its cache.
                if (list.isNullOrEmpty()){
                    makeCellVisible(deviceBean)
                    return@launch
                }

                val supportedControls = mutableListOf<ThirdControlBean>()

                for (item in list) {
                    // Keeps items whose attributeSign bit is set in the device attribute, except
                    // id 13. For attributeSign 3 the mask is 8, and an attribute of 10 (binary
                    // 1010) AND 8 gives 8, so the item is kept. Long shl uses only the low six
                    // bits of the count.
                    if (item.id != 13 && (deviceBean.attribute and (1L shl item.attributeSign)) != 0L) {
                        supportedControls.add(item)
                    }
                }
                // mList is replaced only when some filtered control is missing from it, so an
                // empty filtered result changes nothing.
                if (!mList.containsAll(supportedControls)) {
                    mList.clear()
                    mList.addAll(supportedControls)
                    mShow = true
                    // The bean wraps mList itself and is cached per device, for the next
                    // loadCellShow to read back.
                    val bean = ThirdControlCellBean(show = mShow, list = mList)
                    with(CacheUtil) { deviceBean.setCache(THIRD_PARTY_CONTROL, bean) }
                    containerControl.updateCell(this@ThirdPartControlArcherCell)
                }
            }catch (e:Exception){
                makeCellVisible(deviceBean)
            }

        }
    }

    /**
     * Acts only while the cell is shown, so repeated failures clear the cache and refresh the cell
     * just once.
     */
    private fun makeCellVisible(deviceBean:DeviceBean){
        if (mShow){
            mShow = false
            with(CacheUtil) { deviceBean.setCache(THIRD_PARTY_CONTROL, "") }
            containerControl.updateCell(this)
        }
    }

    private fun dumpThirdService(url: String?, devId: String?) {
        UrlRouter.execute(mContext, Uri.parse(url).buildUpon()
            .appendQueryParameter("deviceid", devId).toString())
    }

    private fun onThirdControlClick(
        arrtKey: String, url: String?, widgetUrl: String?
    ) {
        // Guests go to the guest info page instead of any third-party flow.
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext)
            return
        }

        // Items without a url do nothing, even when they carry a widgetUrl or a known key.
        if (TextUtils.isEmpty(url)) {
            return
        }

        val devId = viewModel.mDevId

        // The speech skill manager is tried first, with widgetUrl plus the device id; if it
        // handles the tap, nothing else runs.
        if (speechSkillAuthManager.dealWithSkillOperate(
                mContext,
                Uri.parse(widgetUrl).buildUpon().appendQueryParameter("deviceid", devId).toString()
            )
        ) {
            return
        }

        // Only these two keys start an account bind; any other key falls through to opening the
        // url.
        if (!TextUtils.isEmpty(arrtKey)) {
            if (arrtKey == "ECHO_SUPPORT") {
                val homeId = viewModel.currentHomeId
                val instance = ThingSocialLoginBindManager.instance
                // The bind needs an Activity, so mContext is cast; on error the plain url is
                // opened instead.
                instance.alexaBind(mContext as Activity, homeId.toString(), object: IThingResultCallback<Boolean>{
                    override fun onError(errorCode: String, errorMessage: String) {
                        dumpThirdService(url, devId)
                    }

                    override fun onSuccess(result: Boolean) {
                        // Hides the page loading view; a stat event is sent only when the bind
                        // reports true.
                        ProgressUtils.hideLoadingViewInPage()
                        if (result) {
                            val service = MicroContext.getServiceManager().findServiceByInterface<StatService>(
                                StatService::class.java.name
                            )
                            service?.event("84dd2aead73558e6501eee6a32b6c5e1")
                        }
                    }
                })
                // After a bind, the url is opened only from the error callback.
                return
            } else if (arrtKey == "GOOGLE_HOME_SUPPORT") {
                val homeId = viewModel.currentHomeId
                val instance = ThingSocialLoginBindManager.instance
                instance.googleBind(mContext as Activity, homeId.toString(), object: IThingResultCallback<Boolean>{
                    override fun onError(errorCode: String, errorMessage: String) {
                        dumpThirdService(url, devId)
                    }

                    override fun onSuccess(result: Boolean) {
                        ProgressUtils.hideLoadingViewInPage()
                    }
                })
                return
            }
        }

        dumpThirdService(url, devId)
    }

    fun initAdapter() {
        mAdapter = AvailableControlAdapter(mContext)
    }

    private fun initView() {
        val rvRecyclerAvailableControl = dataBinding.rvRecyclerAvailableControl
        // Pages the RecyclerView horizontally with the adapter attached below, and the scroll
        // helper tracks its pages.
        val layoutManager = HorizontalPageLayoutManager(1, 4)
        rvRecyclerAvailableControl.layoutManager = layoutManager
        rvRecyclerAvailableControl.adapter = mAdapter
        mScrollHelper.setUpRecycleView(dataBinding.rvRecyclerAvailableControl)
        // Receives the new page index; the indicator updates only when the index changes.
        mScrollHelper.setOnPageChangeListener { position ->
            if (indicatorIndex != position) {
                indicatorIndex = position
                dataBinding.indicatorAvailableControl.updateIndicators(indicatorIndex)
            }
        }
        // Posted to run after layout, when pageCount is known; dots are created only for more than
        // four controls, starting on page 0.
        dataBinding.rvRecyclerAvailableControl.post {
            //to conduct indicator
            if (mList.size > 4) {
                dataBinding.indicatorAvailableControl.createIndicators(
                    mScrollHelper.pageCount, 0
                )
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateView() {
        // The indicator is made visible for more than four controls and never hidden again here.
        if (mList.size > 4) {
            dataBinding.indicatorAvailableControl.visibility = View.VISIBLE
        }
        mAdapter?.setData(mList)
        indicatorIndex = 0
        // Puts the pager back at its first page along with indicatorIndex 0, so the page and the
        // indicator agree.
        mScrollHelper.reset()
        dataBinding.indicatorAvailableControl.updateIndicators(indicatorIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
