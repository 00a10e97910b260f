/*
 * Chooses which group list presenter backs the screen, from a target string and the intent bundle.
 * Most targets are resolved by looking up the group, device or mesh named in the bundle through
 * ThingGroupCoreKit and branching on its type or flags. CommonPresenter is the fallback when the
 * target or bundle is null, when a lookup finds nothing, or when the target is not recognised.
 * Every presenter receives the same activity and view.
 */
package com.calverex.smart.group.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView

@SuppressLint("ThingCheckDestroy")
object PresenterFactory {

    fun generatePresenter(target: String?, bundle: Bundle?, activity: Activity, iView: IGroupListView): IGroupListPresenter {
        // Routing needs both inputs, so without either one the general presenter is used.
        if (target == null || bundle == null) {
            return CommonPresenter(activity, iView)
        }
        return when (target) {
            "edit_general_group" -> {
                // Bundle.getLong yields 0 when the extra is absent, so a missing id is looked up
                // as group 0.
                val groupBean = ThingGroupCoreKit.getGroupBean(bundle.getLong("extra_group_id"))
                groupBean?.let {
                    when {
                        // Group type 6 is tested before the beacon flag, so a group matching both
                        // gets ThreadGroupPresenter.
                        it.groupType == 6 -> {
                            ThreadGroupPresenter(activity, iView)
                        }
                        it.isBeaconGroup -> {
                            BeaconGroupListPresenter(activity, iView)
                        }
                        else -> CommonPresenter(activity, iView)
                    }
                } ?: CommonPresenter(activity, iView)
            }
            "edit_sigmesh_standard", "add_sigmesh_standard" -> {
                StandardSigMeshPresenter(activity, iView)
            }
            "add_general_group" -> {
                val deviceBean = ThingGroupCoreKit.getDeviceBean(bundle.getString("extra_dev_id", "-1"))
                deviceBean?.let {
                    when {
                        // The order matches the edit case: a device flagged as both a thread
                        // sub-device and a beacon is routed to ThreadGroupPresenter.
                        it.isThreadSubDev -> {
                            ThreadGroupPresenter(activity, iView)
                        }
                        it.isBeacon -> {
                            BeaconGroupListPresenter(activity, iView)
                        }
                        else -> CommonPresenter(activity, iView)
                    }
                } ?: CommonPresenter(activity, iView)
            }
            "zigbee_pair", "group" -> {
                val groupBean = ThingGroupCoreKit.getGroupBean(bundle.getLong("extra_group_id"))
                groupBean?.let {
                    // group type codes: 0 wifi, 1 mesh, 3 sig mesh, 4 beacon, 6 thread
                    when (it.groupType) {
                        0 -> {
                            if (it.isStandard) {
                                StandardWifiListPresenter(activity, iView)
                            } else {
                                CommonPresenter(activity, iView)
                            }
                        }
                        1 -> MeshGroupListPresenter(activity, iView)
                        3 -> {
                            if (it.isStandard) {
                                StandardSigMeshPresenter(activity, iView)
                            } else {
                                SigMeshGroupListPresenter(activity, iView)
                            }
                        }
                        4 -> BeaconGroupListPresenter(activity, iView)
                        6 -> ThreadGroupPresenter(activity, iView)
                        7 -> BeaconGroupListPresenter(activity, iView)
                        else -> {
                            // An unlisted type, for example 2, goes to
                            // ZigbeeControllerGroupPresenter for "zigbee_pair" and to
                            // CommonPresenter for "group". The branch for a failed lookup below
                            // uses the same split.
                            if (target == "group") {
                                CommonPresenter(activity, iView)
                            } else {
                                ZigbeeControllerGroupPresenter(activity, iView)
                            }
                        }
                    }
                } ?: run {
                    if (target == "group") {
                        CommonPresenter(activity, iView)
                    } else {
                        ZigbeeControllerGroupPresenter(activity, iView)
                    }
                }
            }
            "edit_wifi_standard_group", "add_wifi_standard_group" -> {
                StandardWifiListPresenter(activity, iView)
            }
            "meshGroupEdit", "meshGroupAdd" -> {
                // A mesh id known to the sig mesh instance selects the sig mesh presenter. A null
                // instance or an unknown id falls back to MeshGroupListPresenter.
                val iotMeshInstance = ThingGroupCoreKit.getSigMeshInstance()
                if (iotMeshInstance?.getSigMeshBean(bundle.getString("meshId")) != null) {
                    SigMeshGroupListPresenter(activity, iView)
                } else {
                    MeshGroupListPresenter(activity, iView)
                }
            }
            "meshLocalGroup" -> {
                // Reads the "devId" key rather than "extra_dev_id" as the general add case does.
                // An unknown or missing device gets CommonPresenter.
                if (ThingGroupCoreKit.getDeviceBean(bundle.getString("devId", "-1")) == null) {
                    CommonPresenter(activity, iView)
                } else {
                    MeshLocalGroupListPresenter(activity, iView)
                }
            }
            else -> CommonPresenter(activity, iView)
        }
    }
}
