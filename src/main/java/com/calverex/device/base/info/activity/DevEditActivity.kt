/*
 * Shows the device edit screen as a RecyclerView whose groups come from a JSON config. A service
 * registered in MicroServiceManager can supply a replacement config file; otherwise the bundled
 * default is used. The resulting ArcherListManager is built at the end of onCreate and then
 * receives forwarded activity and permission results. exit lets list items finish the screen with
 * a result and a slide-out animation.
 */
package com.calverex.device.base.info.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.R
import com.calverex.device.base.info.api.custom.AbsDevEditConfigService
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.stencil.base.activity.BaseActivity

class DevEditActivity: BaseActivity(), LifecycleObserver {


    /**
     * Stays null when no implementation is registered, which selects the default config in
     * onCreate.
     */
    var service: AbsDevEditConfigService?=null

    private val TAG = "DeviceDetailActivity"
    private val defJsonFile = "deviceEditConfigList.json"
    private val defJsonKey = "deviceEdit"
    private val mViewModule: DevEditViewModel by viewModels()

    private lateinit var mArcherListManager: ArcherListManager
    private lateinit var mRc: RecyclerView


    lateinit var archerParseService: ArcherConfigJsonLoader



    override fun getPageName(): String {

        return "DEVICE_EDIT"
    }


    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()

    }

    /**
     * A null data sets only the result code. Non-null data is attached to the result.
     */
    fun exit(code: Int, data: Intent?) {
        if(data == null){
            setResult(code)
        }else{
            setResult(code,data)
        }

        finish()
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // mArcherListManager is lateinit and assigned in onCreate, so it must exist before any
        // result arrives here.
        mArcherListManager.onActivityResult(requestCode,resultCode,data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_edit)
        hideTitleBarLine()
        initToolbar()
        // Passes the launching intent to the view model before the list is built.
        mViewModule.setIntentData(this,intent)
        lifecycle.addObserver(this)


        mRc = findViewById(R.id.rv_recycler_dev_info)
        L.e(TAG, "onCreate")

       service = MicroServiceManager.getInstance().findServiceByInterface<AbsDevEditConfigService>(
            AbsDevEditConfigService::class.java.name)

        // The replacement file is loaded with an empty key, while the default file uses the
        // "deviceEdit" key.
        archerParseService = if(service!=null) ArcherConfigJsonLoader(service!!.replaceConfigFile(),""  )
        else  ArcherConfigJsonLoader(
            defJsonFile,
            defJsonKey,
        )
        var list = archerParseService.readJsonConfig() as MutableList<ArcherConfigGroupData>
        // The parsed groups are handed to the builder as the sort list, bound to this activity and
        // the recycler view.
        mArcherListManager = ArcherListManager.Builder().setActivity(this).setRecyclerView(mRc).setArcherSortList(list).build()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after super so list items that asked for permissions get the grant results.
        mArcherListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
