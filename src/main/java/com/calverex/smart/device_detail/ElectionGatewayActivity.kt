/*
 * Shows the devices returned by ElectionGatewayUtils.getSupportElectionList(), and a tapped row
 * opens that device's panel through ElectionGatewayUtils.goPanel. An underlined tip text asks the
 * presenter for the gateway tip URL when clicked. After the first layout the tip either stays as a
 * fixed view or, when the list would reach it, is hidden and replaced by a matching footer row in
 * the adapter. The presenter is created last in onCreate and released in onDestroy.
 */
package com.calverex.smart.device_detail

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.device_detail.adapter.ElectionGatewayAdapter
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.device_detail.viewmodel.ElectionGatewayPresenter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.base.activity.BaseActivity
import androidx.recyclerview.widget.RecyclerView

class ElectionGatewayActivity : BaseActivity() {
    private var presenter: ElectionGatewayPresenter? = null
    /**
     * Resolved on first access, so it must not be touched before setContentView runs in onCreate.
     */
    private val rvList by lazy { findViewById<RecyclerView>(R.id.rvList) }
    private val tvGatewayTip by lazy { findViewById<TextView>(R.id.tvGatewayTip) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_election_gateway)
        initMyToolbar()
        initView()
        initRecyclerView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    override fun getPageName(): String {
        return javaClass.getName()
    }

    /**
     * Does nothing while presenter is null, that is, before initPresenter has run in onCreate.
     */
    private fun getGatewayTip() {
        if (presenter != null) {
            presenter!!.getGateWayTipUrl()
        }
    }

    private fun initMyToolbar() {
        initToolbar()
        hideTitleBarLine()
        setDisplayLeftFirstIcon(
            View.OnClickListener { finish() }
        )
        setTitle(getString(R.string.galaxy_link))
    }

    private fun initPresenter() {
        presenter = ElectionGatewayPresenter(this)
    }

    private fun initRecyclerView() {
        rvList.setLayoutManager(LinearLayoutManager(this))
        val adapter = ElectionGatewayAdapter(
            this@ElectionGatewayActivity,
            ElectionGatewayUtils.getSupportElectionList(),
            object : Function1<DeviceBean?, Unit> {
                override fun invoke(bean: DeviceBean?) {
                    ElectionGatewayUtils.goPanel(this@ElectionGatewayActivity, bean)
                }
            })
        rvList.setAdapter(adapter)
        // once laid out, move the tip into the list footer if the list would cover it
        rvList.post(object : Runnable {
            override fun run() {
                // Example: if the tip's bottom is at 800px and the 30dp dimension resolves to
                // 90px, the threshold is 710px. A list measuring 750px moves the tip into the
                // footer, and one measuring 600px keeps the fixed tip.
                if (rvList.measuredHeight > tvGatewayTip.bottom - resources.getDimension(R.dimen.thing_dp_30)) {
                    tvGatewayTip.visibility = View.GONE
                    val footView: View = LayoutInflater.from(this@ElectionGatewayActivity)
                        .inflate(R.layout.panel_item_election_foot_view, rvList, false)
                    // The footer is inflated from its own layout, so its tip view needs the same
                    // underline and click handler that initView gives the fixed tip.
                    adapter.addFootView(footView)
                    val tvFootGatewayTip =
                        footView.findViewById<TextView>(R.id.tvGatewayTip)
                    tvFootGatewayTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
                    tvFootGatewayTip.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            getGatewayTip()
                        }
                    })
                } else {
                    tvGatewayTip.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initView() {
        tvGatewayTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        tvGatewayTip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getGatewayTip()
            }
        })
    }
}
