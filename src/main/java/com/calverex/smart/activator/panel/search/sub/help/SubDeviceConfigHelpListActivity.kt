/*
 * Shows a gateway's list of help entries and opens the matching help page when an entry is tapped.
 * The gateway id comes in as an intent extra. initData passes it to the presenter, which answers
 * through onQueryListSuccess; entries without an icon or a name are dropped before the adapter
 * redraws. initView has to create the lateinit mAdapter before initEvent or onQueryListSuccess
 * uses it. An event-bus event closes the screen, and when its action is CONFIRM_ACTION it first
 * opens the sub-device search for the same gateway.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.DeviceTypeConfigBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.lightning.adapter.SpacesItemDecoration
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.activator.ui.kit.eventbus.model.JsBridgeEventModel
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.sdk.ThingSdk

class SubDeviceConfigHelpListActivity :
    DefaultBaseActivityImplWithPresenter<SubDeviceConfigHelpListPresenter?>(),
    Contract.View {
    private var rv: RecyclerView? = null
    /**
     * This same list instance goes to the adapter, so the clear and add calls here change the rows
     * once the adapter is notified.
     */
    private val mDataSource = ArrayList<CategoryLevelThirdBean>()
    private lateinit var mAdapter: SubDeviceConfigHelpListAdapter

    /**
     * Kept so that onEvent can pass the same gateway on to the search screen.
     */
    private var mGatewayId: String? = null

    /**
     * Returns false because the insets listener in initView pads the toolbar and the root view
     * itself.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_device_config_help
    }

    override fun initData() {
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
        // A missing extra becomes an empty id. The presenter then finds no device, hides the
        // loading indicator and sends no callback.
        mPresenter?.queryList(mGatewayId ?: "")
    }

    override fun initEvent() {
        // position indexes mDataSource, which is the list the adapter binds, so it points at the
        // tapped entry.
        mAdapter.setOnItemClickListener { position ->
            if (null != mDataSource[position] && null != mDataSource[position]
                    .linkModeTypes && mDataSource[position]
                    .linkModeTypes.isNotEmpty()
            ) {
                // Only the first link mode type, parsed as an Int, chooses which help URL opens;
                // no third argument is passed (an empty string).
                UrlUtil.gotoHelpUrl(
                    this@SubDeviceConfigHelpListActivity,
                    getHelpUrl(
                        mDataSource[position].linkModeTypes[0].toInt(),
                        mDataSource[position].display
                    ),
                    ""
                )
            }
        }
    }

    override fun initPresenter() {
        mPresenter = SubDeviceConfigHelpListPresenter(this, this)
    }

    override fun initView() {
        val toolbarView: View = findViewById(R.id.toolbar_bar)
        val rootView: View = findViewById(R.id.root_view)
        // Gives the toolbar top padding equal to the system bars' top inset and the root view
        // bottom padding equal to their bottom inset. Returning CONSUMED stops the insets from
        // being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbarView.setPadding(
                toolbarView.getPaddingLeft(),
                systemBars.top,
                toolbarView.getPaddingRight(),
                toolbarView.getPaddingBottom()
            )
            rootView.setPadding(
                rootView.getPaddingLeft(),
                rootView.getPaddingTop(),
                rootView.getPaddingRight(),
                systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View? -> finish() }
        rv = findViewById(R.id.rv)
        // The adapter keeps a reference to mDataSource and does not copy it.
        mAdapter = SubDeviceConfigHelpListAdapter(mDataSource)
        rv!!.addItemDecoration(SpacesItemDecoration(3))
        rv!!.layoutManager = LinearLayoutManager(this)
        rv!!.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering lets onEvent receive JsBridgeEventModel posts; the unregister in onDestroy
        // pairs with it.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Matches the config mode type against each ConfigModeEnum value in turn and returns that
     * mode's help URL. A null URL or an unmatched mode gives an empty string. Note that WN reads
     * wcHelpUrl.
     */
    private fun getHelpUrl(linkModel: Int, display: DeviceTypeConfigBean): String {
        if (linkModel == ConfigModeEnum.EZ.type) {
            return display.ezHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.AP.type) {
            return display.apHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.ZIGSUB.type) {
            return display.zigsubHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.QC.type) {
            return display.qcHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.NB.type) {
            return display.nbHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.GPRS.type) {
            return display.gprsHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.BT.type) {
            return display.btHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.WN.type) {
            return display.wcHelpUrl ?: ""
        } else if (linkModel == ConfigModeEnum.SUB433.type) {
            return display.sub433HelpUrl ?: ""
        }else if(linkModel== ConfigModeEnum.QRCODE.type){
            return display.qrHelpUrl ?: ""
        }
        return ""
    }

    /**
     * Every event of this type finishes the screen. Only CONFIRM_ACTION opens the search first,
     * with the stored gateway id, which may be null.
     */
    fun onEvent(model: JsBridgeEventModel) {
        if (CONFIRM_ACTION == model.action) {
            SubDeviceConfigSearchActivity.Companion.actionStart(this, mGatewayId)
        }
        finish()
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"

        /**
         * Bridge action that continues to the sub-device search screen.
         */
        const val CONFIRM_ACTION: String = "pushActivatorEZModeView"

        /**
         * Stores the id under GATEWAY_ID, the key that initData reads back.
         */
        fun actionStart(ctx: Context, gatewayId: String?) {
            val intent = Intent(ctx, SubDeviceConfigHelpListActivity::class.java)
            intent.putExtra(GATEWAY_ID, gatewayId)
            ctx.startActivity(intent)
        }
    }

    /**
     * Replaces the whole list instead of appending. For example, of three beans where one has an
     * empty name, two rows are shown.
     */
    override fun onQueryListSuccess(list: List<CategoryLevelThirdBean>) {
        mDataSource.clear()
        for (bean in list) {
            if (!TextUtils.isEmpty(bean.icon) && !TextUtils.isEmpty(bean.name)) {
                mDataSource.add(bean)
            }
        }
        mAdapter.notifyDataSetChanged()
    }
}
