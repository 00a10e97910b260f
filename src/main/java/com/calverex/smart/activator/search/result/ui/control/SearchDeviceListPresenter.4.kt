package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.SigMeshBean

class SearchDeviceListPresenter(
  internal val mContext: Context,
  internal val mSearchActiveViewModel: SearchActiveViewModel,
  internal val mView: ISearchDeviceListView
) {

  private var mGatewayId: String? = null
  private var mMatterGwId: String? = null
  private var hasQueriedSsidList: Boolean = false
  private var bleWiredDevice: ThingDisplayActiveBean? = null
  private var isShowingInputWifi: Boolean = false
  internal var isShowedWifiInput: Boolean = false

  /**
   * Batch pairing needs both the network flag and the stored preference, and an unset preference
   * counts as enabled.
   */
  private val isUseBatch: Boolean
    get() = ThingSmartNetWork.isUseBatchPair() && PreferencesUtil.getBoolean(
      "default_active_device",
      true
    )

  /**
   * Asks for the device's SSID list at most once per presenter, and only for the first item in the
   * list when no password is saved for the current SSID.
   */
  private fun needQueryDeviceSsidList(thingDisplayActiveBean: ThingDisplayActiveBean): Boolean {
    if(thingDisplayActiveBean.isAddible && DynmicConfigManager.enableWifiQueryBeforeActivator() && thingDisplayActiveBean.isNeedWifiDevice && !hasQueriedSsidList) {
      val index = mView.allData.indexOf(thingDisplayActiveBean)
      val password = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD${Wifi.getCurrentSsid()}")
      if (index!=0||!isSupportObtainWifiListBeforeActive(thingDisplayActiveBean.scanDeviceBean) ||!(password.isNullOrEmpty())){
        return false
      }
      // Set before returning true so that later calls for any device return false.
      hasQueriedSsidList = true
      return true
    }
    return false
  }

  /**
   * isShowedWifiInput stays true after the dialog is shown, so callers can tell that the input was
   * offered at least once.
   */
  internal fun openWifiInput(isPnp: Boolean, is5G: Boolean = false) {
    isShowedWifiInput = true
    isShowingInputWifi = true
    mView.requestWifiInfo(isPnp, is5G)
  }

  /**
   * The order of these checks matters: each guard can stop the start, and the last one that
   * applies decides how activation begins.
   */
  private fun preActive(bean: ThingDisplayActiveBean) {
    if (isNeedShowGatewayDialog(bean)) {
      showMatterGatewayDialog(bean)
      return
    }
    // Every sigmesh sub candidate gets the start effect, even though activation may begin only
    // below.
    if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
      val scanSigmeshSubBeanList =
        getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB).filter {
          it.isActivatable || it.isAddible
        }
      mView.itemStartEffect(scanSigmeshSubBeanList)
      if(isSigmeshSubActiving()){
        realActiveDevice(bean, ThingDeviceActiveBuilder())
      }
    }

    // A device that is running, already succeeded or failed is never started again from here.
    if (bean.isActiving || bean.isActiveSuccess || bean.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
      i("${bean.deviceName} is activing,please dont start more!!")
      return
    }
    i("presenter --- startActiveDevice : $bean")
    recordFirstBleWifiSuccess()
    // Once a first BLE+Wi-Fi device has succeeded, other multi-mode devices are paired together as
    // a batch instead of one by one.
    if (isUseBatch && bean.isMultiModeDevice && getFirstSuccess()) {
      if (hasDeviceActiveNowWithoutMulti()) {
        i("has syncDevice (without multi) activing !!!,${bean.deviceName}")
        return
      }
      val batchMultiConfigList = getRemainingBatchMultiDevice()
      i("append scan batchMultiConfigList:${batchMultiConfigList.joinToString(",")}")
      if (batchMultiConfigList.isNotEmpty()) {
        // A batch that is already running is extended with the remaining devices rather than
        // starting a second one.
        if (mSearchActiveViewModel.isMutilModeBatchActiving()) {
          resumeActiveDevices(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingResumeActiveBuilder(
            batchMultiConfigList.map { it.scanDeviceBean })
          )
          mView.itemProcessEffect(batchMultiConfigList)
          return
        } else {
          if (hasDeviceActiveNow().not()) {
            //支持批量并且存在的multi设备，再判断是否要走多模激活
            realActiveDevice(
              batchMultiConfigList[0],
              ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH)
            )
            return
          }
        }
      }
    }

    // Async devices wait while another activation or a scan is in progress.
    if (bean.isASyncDevice && (hasDeviceActiveNow() || isDeviceSearchingNow())) {
      i("has syncDevice activing or searching now !!!,${bean.deviceName}")
      return
    }

    // The connection type is asked for only once; bleWiredDevice stays set, so later calls skip
    // this prompt.
    if (bean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.getSelectedActiveModeEnum() == null && bleWiredDevice == null) {
      bleWiredDevice = bean
      mView.chooseBleWiredConnectType()
      return
    }

    // Zigbee-only sub devices wait for the running activation when the gateway supports
    // plug-and-play.
    if (bean.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !bean.isSupport(
        ThingDeviceActiveModeEnum.SUB) && getGatewayIsSupportPlugPlay() && hasDeviceActiveNow()
    ) {
      d("has syncDevice activing !!!,${bean.deviceName}")
      return
    }
    if (bean.isSupport(ThingDeviceActiveModeEnum.WN)) {
      val scanWNBeanList = getAllTypeDevice(ThingDeviceActiveModeEnum.WN)
      // Only one WN device may be activating at a time.
      if (scanWNBeanList.any { it.isActiving }) return
    }
    // A mesh network must exist before mesh devices are activated. The scanning client is stopped
    // first, and a failed query marks the device as failed.
    if (bean.isSigMeshSubOrMeshSubOrMeshGW) {
      if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
        SDKOperateManager.queryAndCreateSigMeshNetwork(callback = object : IThingResultCallback<SigMeshBean> {
          override fun onSuccess(result: SigMeshBean) {
            ThingActivatorDeviceCoreKit.getSigMeshClient().stopClient()
            realActiveDevice(
              bean,
              ThingDeviceActiveBuilder().setSigmeshNetwork(result)
            )
          }

          override fun onError(errorCode: String?, errorMessage: String?) {
            mView.itemFailureEffect(listOf(bean))
          }
        })

        return
      }
      SDKOperateManager.queryAndCreateMeshNetwork(callback = object : IThingResultCallback<BlueMeshBean?> {
        override fun onSuccess(result: BlueMeshBean?) {
          ThingActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
          realActiveDevice(
            bean,
            ThingDeviceActiveBuilder().setCurrentMeshBean(result)
          )
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
          mView.itemFailureEffect(listOf(bean))
        }
      })
      return
    }

    realActiveDevice(bean, ThingDeviceActiveBuilder())

  }

  private fun realActiveDevice(bean: ThingDisplayActiveBean, builder: ThingDeviceActiveBuilder) {
    val scanDeviceBean = bean.scanDeviceBean
    val supportModList = scanDeviceBean.getSupprotActivatorTypeList()
    // Mode priority: LIGHTNING, then SUB, then a requested batch, then BLE_WIFI for BLE-wired
    // devices set to use it, otherwise the device's first supported mode.
    val realActiveMode = when {
      supportModList.contains(ThingDeviceActiveModeEnum.LIGHTNING) -> ThingDeviceActiveModeEnum.LIGHTNING
      supportModList.contains(ThingDeviceActiveModeEnum.SUB) -> ThingDeviceActiveModeEnum.SUB
      builder.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
        builder.activeModel
      }
      supportModList.contains(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.isBleWiredDeviceUseBleWifi -> {
        ThingDeviceActiveModeEnum.BLE_WIFI
      }
      else -> {
        scanDeviceBean.getSupprotActivatorTypeList()[0]
      }
    }
    i("realActiveDevice --- ,activeModel:${builder.activeModel} realActiveDevice, $bean ")
    var activeModel = realActiveMode
    // With no Wi-Fi name, multi-mode pairing drops to Bluetooth-only MULT_BLE. Otherwise the SSID
    // and password go to the builder for every mode.
    if (TextUtils.isEmpty(mView.wifiName())) {
      if (realActiveMode == ThingDeviceActiveModeEnum.MULT_MODE) {
        activeModel = ThingDeviceActiveModeEnum.MULT_BLE
      }
    } else {
      builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
    }
    // A gateway without plug-and-play cannot take ZIGBEE_SUB, so the ordinary SUB flow is used.
    if (activeModel == ThingDeviceActiveModeEnum.ZIGBEE_SUB && !getGatewayIsSupportPlugPlay()) {
      activeModel = ThingDeviceActiveModeEnum.SUB
    }
    // Matter discovery uses its own gateway id; every other mode uses mGatewayId.
    builder.setGwId(if (activeModel == ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
      mMatterGwId
    } else {
      mGatewayId
    })
    builder.setContext(mContext)
      .setActivatorScanDeviceBean(scanDeviceBean)
      .setTimeOut(120)
      .setActiveModel(activeModel)
      .setRelationId(SDKOperateManager.spaceId)
    i("presenter --- realActiveDevice, $activeModel")
    when (activeModel) {
      ThingDeviceActiveModeEnum.LIGHTNING -> {
        // LIGHTNING activates every scanned LIGHTNING device in one request, not just this bean.
        val scanDeviceList = getAllTypeDevice(activeModel)
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }
        val scanList = ArrayList<ThingActivatorScanDeviceBean>()
        for (scanDeviceBean in scanDeviceList) {
          scanList.add(scanDeviceBean.scanDeviceBean)
        }
        builder.setTimeOut(120)
        builder.setLightningSearchBeans(scanList)
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(scanDeviceList)
      }
      ThingDeviceActiveModeEnum.MULT_BLE -> {
        var scanDeviceList = getAllTypeDevice(activeModel)?.filter {
          it.isActivatable
        }
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }
        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        // The timeout is 5 s per device with a floor of 120 s. For example, 10 devices get 120 s
        // and 30 devices get 150 s.
        builder.setTimeOut(Math.max(scanDeviceBeanList.size * 5L, 120))
        builder.setMeshSearchBeans(scanDeviceBeanList)
        mView.itemProcessEffect(scanDeviceList,builder.timeOut.toInt())
        mSearchActiveViewModel.startActive(builder)
      }
      ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
        var scanDeviceList = getAllTypeDevice(activeModel)?.filter {
          it.isActivatable || it.isAddible
        }
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }

        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        // The same timeout drives the UI progress and the builder, so both end together.
        val maxTimeout = getSigmeshOrMeshTimeOut(scanDeviceList)
        mView.itemProcessEffect(scanDeviceList,maxTimeout.toInt())
        builder.setMeshSearchBeans(scanDeviceBeanList)
        builder.setTimeOut(maxTimeout)
        mSearchActiveViewModel.startActive(builder)
      }
      ThingDeviceActiveModeEnum.MESH -> {
        val scanDeviceList = getAllTypeDevice(activeModel).filter {
          it.isActivatable
        }
        if (scanDeviceList.isEmpty()) {
          return
        }

        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        builder.setMeshSearchBeans(scanDeviceBeanList)
        val maxTimeout = getSigmeshOrMeshTimeOut(scanDeviceList)
        builder.setTimeOut(maxTimeout)
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(scanDeviceList,maxTimeout.toInt())
      }
      ThingDeviceActiveModeEnum.SUB -> {
        val allCanDeviceList: MutableList<ThingDisplayActiveBean> = arrayListOf()
        val regularSubList = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
        // Without plug-and-play, Zigbee-only sub devices join the SUB batch. Devices that also
        // support SUB are filtered out here so they are not added twice.
        if (!getGatewayIsSupportPlugPlay()) {
          allCanDeviceList.addAll(getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
            .filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) })
        }
        allCanDeviceList.addAll(regularSubList)

        // If no sub device is found, nothing is started and the UI is not changed.
        if (allCanDeviceList.isNotEmpty()) {
          mView.itemProcessEffect(allCanDeviceList)
          val subList = allCanDeviceList.map {
            it.scanDeviceBean
          }
          builder.setSubSearchBeans(subList.toList())
          mSearchActiveViewModel.startActive(builder)
        }
      }
      ThingDeviceActiveModeEnum.MULT_MODE,
      ThingDeviceActiveModeEnum.BLE_WIFI,
      ThingDeviceActiveModeEnum.MULT_BLE_CLASSIC,
      ThingDeviceActiveModeEnum.MULT_BLE_ALWAYS,
      ThingDeviceActiveModeEnum.MULT_BLE_HEADER -> {
        // These single-device modes go through startActiveDoubleCheck and show progress only for
        // this bean.
        mSearchActiveViewModel.startActiveDoubleCheck(builder, bean)
        mView.itemProcessEffect(arrayListOf(bean))
      }
      ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
        // The batch is rebuilt from the remaining devices, so a call with none left does nothing.
        val batchMultiConfigList = getRemainingBatchMultiDevice()
        if(batchMultiConfigList.isEmpty()) return
        var scanDeviceList = batchMultiConfigList.map {
          it.scanDeviceBean
        }
        d("startActive BLE_WIFI_BATCH  scanDeviceList  "+scanDeviceList.size)
        builder.setMeshSearchBeans(scanDeviceList)
        if (mSearchActiveViewModel.isMutilModeBatchActiving()) {
          resumeActiveDevices(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingResumeActiveBuilder(
            scanDeviceList)
          )
        } else {
          mSearchActiveViewModel.startActiveDoubleCheck(builder, bean)
        }
        mView.itemProcessEffect(batchMultiConfigList)
      }
      else -> {
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(arrayListOf(bean))
      }
    }
  }

  private fun realIsBleWired(
    activeMode: ThingDeviceActiveModeEnum,
    list: MutableList<ThingDisplayActiveBean>
  ): Boolean {

    logi("realIsBleWired activeMode = $activeMode , list = $list")

    // BLE_WIFI counts as BLE-wired only when some listed device supports BLE_WIRED. An empty list
    // gives false.
    return when (activeMode) {
      ThingDeviceActiveModeEnum.BLE_WIFI -> {
        return list.isNotEmpty() && list.any {
          it.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)
        }
      }
      ThingDeviceActiveModeEnum.BLE_WIRED -> true
      else -> false
    }
  }

}
