/*
 * Shows a LINE Notify settings screen with a switch row and a device-count row, driven by
 * LineNotifyPresenter through the ILineNotifyView callbacks. onCreate builds the toolbar, the
 * recycler view with its two delegates and the presenter, then asks the presenter to refresh. Each
 * callback edits the cached menu list in tempMenuBeans and rebuilds the displayed rows from it.
 * Turning the switch on first asks the presenter for an encrypted UUID; upDateLineState then
 * builds an authorization URL from PersonalCore settings and the user region and hands it back to
 * the presenter.
 */
package com.calverex.smart.message.base.activity.line

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.R
import com.calverex.smart.message.base.presenter.line.LineNotifyPresenter
import com.calverex.smart.message.base.view.ILineNotifyView
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate
import com.calverex.stencil.app.GlobalConfig
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import java.net.URLEncoder

class LineNotifyActivity : BaseActivity(), ILineNotifyView {
    companion object {
        val TAG: String = LineNotifyActivity::class.java.name
    }

    /**
     * Last menu list received in updateList; the switch and count callbacks edit it in place and
     * redraw from it, so they do nothing visible before the first list arrives.
     */
    private var tempMenuBeans: List<MenuBean>? = null
    private lateinit var presenter: LineNotifyPresenter

    private var mRecyclerViewManager: RecyclerViewManager? = null
    private var appId: Int = -1
    /**
     * Stays empty unless appId differs from -1, and an empty value blocks turning the switch on.
     */
    private var nativeUrl: String = ""
    /**
     * Switch state as last confirmed by upDateSwitchStatus, not the row's live toggle; the switch
     * listener compares against it.
     */
    private var isOpenStatus: Boolean = false
    private val mDataList = mutableListOf<IUIItemBean>()

    private var delegateList:List<BaseUIDelegate<*, *>>? = ArrayList()

    /**
     * The presenter must exist before initData, because initData calls presenter.refresh(). The
     * delegates created in initView only reach the presenter when a row is tapped, so they can be
     * built first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify)
        initToolbar()
        initMenu()
        initView()
        initPresenter()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getPageName(): String? =null

    override fun onResume() {
        super.onResume()
        // Posting to the Handler defers both queries until the current main-thread message
        // finishes. They run on every resume, so the row states are refreshed after returning from
        // the device screen.
        Handler().post {
            presenter.getPushSwitchStatusByType()
            presenter.getPushedDeviceCount()
        }
    }

    /**
     * Rebuilds the rows from scratch: beans with a null or unknown tag are skipped, and switchMode
     * 1 means on while any other value means off. If no row results, no update is pushed and the
     * recycler keeps showing its previous rows.
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        mDataList.clear()
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            for (bean in menuBeans) {
                bean?.tag?.let {
                    if (bean.tag == "LINE_CHECK_STATUS_TAG") {
                        val switchTextBean = SwitchTextBean()
                        switchTextBean.text = bean.title
                        switchTextBean.isOpen = (bean.switchMode == 1)
                        switchTextBean.tag = "LINE_CHECK_STATUS_TAG"
                        mDataList.add(switchTextBean)
                    } else if (bean.tag == "LINE_COUNT_TAG") {
                        val textBean = SubTitleClickableBean()
                        textBean.text = bean.title
                        // Leaves the bean's default subtitle when the menu subtitle is null or
                        // empty.
                        if(!TextUtils.isEmpty(bean.subTitle)){
                            textBean.subTitle = bean.subTitle.toString()
                        }
                        textBean.tag = "LINE_COUNT_TAG"
                        mDataList.add(textBean)
                    }
                }
            }
        }
        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }

    }

    /**
     * Returns an empty string when the client id, callback URL or user region is missing, or when
     * encoding throws; upDateLineState treats empty as failure. For region "eu" the result is the
     * base URL from resources, then "&client_id=ID&redirect_uri=" plus the encoded callback plus
     * "%3Fregion%3Deu", ending with "&state=", to which the UUID is appended.
     */
    private fun getLineConfig(): String {
        val lineNotifyClientId = PersonalCore.getLineNotifyClientId()
        val lineNotifyCallbackURL: String? = PersonalCore.getLineNotifyCallbackURL()
        if (TextUtils.isEmpty(lineNotifyClientId) || TextUtils.isEmpty(lineNotifyCallbackURL)) {
            return ""
        }
        var region = presenter.userRegion?.let { it } ?: return ""
        region = StringBuffer().append("?region=${region}").toString()
        val buffer: StringBuffer = StringBuffer(getString(R.string.line_notify_url))
        return try {

            val lineNotifyCallBack = lineNotifyCallbackURL?.let {
                URLEncoder.encode(it, "UTF-8") } ?: ""

            // The whole "?region=..." suffix is encoded, so it becomes part of the redirect_uri
            // value instead of a separate query string.
            val callBackRegion = URLEncoder.encode(region, "UTF-8")

            buffer.append("&client_id=").append(lineNotifyClientId)
                .append("&redirect_uri=").append(lineNotifyCallBack)
                .append(callBackRegion).append("&state=").toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    private fun initData() {
        // nativeUrl is formatted only when the appId resource is not -1.
        appId = MicroContext.getApplication().resources.getInteger(R.integer.appId)
        val urlScheme: String = MicroContext.getApplication().getString(R.string.app_scheme)
        if (appId != -1) {
            nativeUrl = java.lang.String.format(
                resources.getString(R.string.thing_native_url),
                urlScheme,
                GlobalConfig.getApplication().packageName
            )
        }
        presenter.refresh()
    }

    private fun initDelegate() {
        delegateList = ArrayList()

        val switchTextUIDelegate = SwitchTextUIDelegate(this)
        switchTextUIDelegate.setOnSwitchListener { bean: SwitchTextBean ->
            if (isOpenStatus != bean.isOpen) {
                if (isOpenStatus) {
                    switchCheckedStatus(false, "")
                } else if (nativeUrl.isNotEmpty() && appId != -1) {
                    presenter.getEncryptUUid(nativeUrl, appId)
                }
            }
        }
        (delegateList as ArrayList).add(switchTextUIDelegate)

        val textUIDelegate = SubTitleClickableUIDelegate(this)
        textUIDelegate.setOnTextItemClickListener {
            presenter.onItemClick()
        }
        // Runs on every bind of a subtitle row, forcing the title and subtitle colours and the
        // 14-unit title size over the delegate defaults.
        textUIDelegate.setHolderViewListener { viewHolder: SubTitleViewHolder, _: SubTitleClickableBean ->
            viewHolder.title.setTextColor(
                MicroContext.getApplication().resources
                    .getColor(R.color.thing_theme_color_b6_n3)
            )
            viewHolder.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.ts_14)
            )
            viewHolder.subTitle.setTextColor(
                MicroContext.getApplication().resources
                    .getColor(R.color.thing_theme_color_b6_n3)
            )
        }
        (delegateList as ArrayList).add(textUIDelegate)
    }

    private fun initMenu() {
        setTitle(getString(R.string.thing_line_notify_service))
        setDisplayHomeAsUpEnabled()
    }

    private fun initPresenter() {
        presenter = LineNotifyPresenter(this, this)
    }

    private fun initView() {
        mRecyclerViewManager = RecyclerViewManager().also {
            it.init(
                findViewById<RecyclerView>(R.id.rv_line_switch),
                generateDelegate(),
                getLayoutManager()
            )
        }

    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    /**
     * Recreates delegateList on each call, so every call yields new delegate instances with fresh
     * listeners.
     */
    fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        initDelegate()
        return delegateList
    }

    /**
     * 更新数据刷新
     */
    private fun updateDataNotify(data: MutableList<IUIItemBean>) {
        // Relies on initView having set mRecyclerViewManager.
        mRecyclerViewManager!!.updateDataNotify(data)
    }

    private fun switchCheckedStatus(isChecked: Boolean, redirectUri: String) {
        presenter.onSwitchChecked(isChecked, redirectUri)
    }

    @SuppressLint("NewApi")
    override fun upDateSwitchStatus(isOpen: Boolean) {
        tempMenuBeans?.forEach {
            if (it.tag == "LINE_CHECK_STATUS_TAG") {
                if (isOpen) {
                    it.switchMode = 1
                } else {
                    it.switchMode = 2
                }
                isOpenStatus = isOpen
            }
        }
        updateList(tempMenuBeans)
    }

    @SuppressLint("NewApi")
    override fun upDateCheckedDevice(size: Int) {
        tempMenuBeans?.forEach {
            if (it.tag == "LINE_COUNT_TAG") {
                // A count of 3 shows "3" as the subtitle, while zero or a negative count clears
                // it.
                if (size > 0) {
                    it.subTitle = Html.fromHtml(size.toString())
                } else {
                    it.subTitle = Html.fromHtml("")
                }
            }
        }
        updateList(tempMenuBeans)
    }

    override fun jumpToLineDeviceActivity() {
        val intent = Intent(this@LineNotifyActivity, LineDeviceManagerActivity::class.java)
        ActivityUtils.startActivity(this@LineNotifyActivity, intent, 0, false)
    }

    /**
     * An empty config forces the switch back off. Otherwise the UUID completes the state parameter
     * and the full URL goes to the presenter with true.
     */
    override fun upDateLineState(uuid: String) {
        val lineConfig: String = getLineConfig()
        if (lineConfig.isEmpty() ) {
            upDateSwitchStatus(false)
        } else {
            val redirectUri: String = StringBuffer(lineConfig).append(uuid).toString()
            switchCheckedStatus(true, redirectUri)
        }
    }

    /**
     * Replacing the cache here discards any switchMode or subtitle edits made to the previous
     * list.
     */
    override fun updateList(list: List<MenuBean>?) {
        tempMenuBeans = list
        covertMenuBeans(tempMenuBeans)
    }
}
