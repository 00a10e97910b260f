/*
 * Turns a provisioning error code string into an ErrorInfoBean holding a title, a display type and
 * an ordered list of icon-and-hint entries for a failure screen. getErrorInfoByCode is the single
 * entry point. A when over the code fills the bean for each known code and returns at once. Any
 * code it does not match falls to one of two fallback pages, chosen by the configuration mode. The
 * icon resource ids are shared private fields reused across branches, and
 * MATTER_GATEWAY_NOT_ONLINE is a string key that callers can pass in place of a numeric code.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ErrorInfoBean
import com.calverex.smart.activator.ui.kit.utils.getString

object ErrorCodeMappingController {
  /**
   * Drawable resource ids that are paired with hint string ids in ErrorDisplayBean entries.
   * Several branches reuse the same id: refreshIconRes appears in most lists, and twice in the
   * timeout fallback.
   */
  private val infoIconRes = R.drawable.activate_icon_info
  private val customServiceIconRes = R.drawable.activate_icon_custom_service
  private val networkIconRes = R.drawable.activate_icon_network
  private val routerIconRes = R.drawable.activate_icon_router
  private val refreshIconRes = R.drawable.activate_icon_refresh
  private val powerIconRes = R.drawable.activate_icon_power
  private val qrcodeIconRes = R.drawable.activate_icon_qrcode_error
  private val phoneIconRes = R.drawable.activate_icon_phone
  private val microchipIconRes = R.drawable.activate_icon_microchip
  private val simIconRes = R.drawable.activate_icon_sim

  /**
   *
   * @param mode mode which is defined in com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
   */
  fun getErrorInfoByCode(code: String?, mode: Int = ConfigModeEnum.MATTER.type): ErrorInfoBean {
    // The code is logged before any mapping, so null and unknown codes are recorded too. A null
    // code equals none of the branch keys and so always ends in a fallback; with the default
    // MATTER mode that is the timeout page.
    logi("getErrorInfoByCode code = $code", "ErrorCodeMappingController")
    // The bean is created with the raw code, so the code travels with the result whichever branch
    // fills it.
    val errorInfoBean = ErrorInfoBean(code)
    // Each matched branch must return immediately. Without the return, control would reach the
    // mode check below and overwrite the title, display type and contents with fallback values.
    when (code) {
      "3001" -> {
        errorInfoBean.errorTitle = getString(R.string.wifi_info_fail)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(networkIconRes, R.string.input_wifi_info),
          ErrorInfoBean.ErrorDisplayBean(routerIconRes, R.string.check_wifi_config),
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "3002" -> {
        errorInfoBean.errorTitle = getString(R.string.thing_activator_add_device_failure_code_3)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(networkIconRes, R.string.input_wifi_info)
        )
        return errorInfoBean
      }

      "3003" -> {
        errorInfoBean.errorTitle = getString(R.string.dhcp_error)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(routerIconRes, R.string.restart_router),
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }


      "3004",
      "3034" -> {

        // Codes "3004" and "3034" share this branch, so both yield the same three entries: power,
        // reset and QR-code check.
        errorInfoBean.errorTitle = getString(R.string.discover_device_failure)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(powerIconRes, R.string.please_check_device_power_nearby),
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.check_reset),
          ErrorInfoBean.ErrorDisplayBean(qrcodeIconRes, R.string.check_qrcode_device_match)
        )
        return errorInfoBean
      }


      "3005",
      "3011" -> {
        errorInfoBean.errorTitle = getString(R.string.connect_device_failure)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "3006",
      "3016",
      "3019" -> {
        // Codes "3005", "3011", "3006", "3016", "3019" and "3028" all produce the same two
        // entries, reset and customer service, and differ only in their titles.
        errorInfoBean.errorTitle = getString(R.string.active_device_failure)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "3007",
      "3008" -> {
        // "3007" and "3008" use a timeout title that is a different string from the fallback
        // timeout title further down, and they add a router restart entry.
        errorInfoBean.errorTitle = getString(R.string.timeout)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(routerIconRes, R.string.restart_router),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "3028" -> {
        errorInfoBean.errorTitle = getString(R.string.activate_device_failure)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(refreshIconRes, R.string.reset_rematch),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "3054" ,
      MATTER_GATEWAY_NOT_ONLINE-> {
        // This branch matches either the numeric code "3054" or the MATTER_GATEWAY_NOT_ONLINE key.
        // Because that key is a plain val rather than a const, the when compares it with equals on
        // each call.
        errorInfoBean.errorTitle = getString(R.string.thing_activator_no_available_thread_gateway)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            routerIconRes,
            R.string.thing_activator_no_available_thread_content
          ),
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes,
            R.string.thing_activator_restart_thread_gateway
          ),
          ErrorInfoBean.ErrorDisplayBean(
            networkIconRes,
            R.string.thing_activator_no_available_thread_content_1
          ),
          ErrorInfoBean.ErrorDisplayBean(
            phoneIconRes,
            R.string.thing_activator_no_available_thread_content_2
          ),
        )
        return errorInfoBean
      }

      "3055" -> {
        errorInfoBean.errorTitle = getString(R.string.thing_activator_ez_notice_title)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes, R.string.thing_act_matter_certified_fail_tip,
          ),
        )
        return errorInfoBean
      }

      "3060" -> {
        // Codes "3060" through "3063" set only a title and display type; errorContents is not
        // assigned here, so it keeps whatever ErrorInfoBean starts with.
        errorInfoBean.displayType = 2
        errorInfoBean.errorTitle = getString(R.string.no_support_share_deivce_same_app)
        return errorInfoBean
      }

      "3061" -> {
        errorInfoBean.displayType = 2
        errorInfoBean.errorTitle = getString(R.string.thing_activator_duplicate_scan_title)
        return errorInfoBean
      }

      "3062" -> {
        errorInfoBean.errorTitle = getString(R.string.thing_activator_matter_pid_is_not_support)
        errorInfoBean.displayType = 2
        return errorInfoBean
      }

      "3063" -> {
        errorInfoBean.displayType = 2
        errorInfoBean.errorTitle = getString(R.string.no_permission_add_device_connect_admin)
        return errorInfoBean
      }

      "10011" -> {
        // The 4G gateway codes "10011" to "10015" all end with the same reconnect tip and customer
        // service entry. "10013", "10014" and "10015" each put one cause-specific entry before
        // them, and "10011" has none.
        errorInfoBean.errorTitle = getString(R.string.activate_4ggateway_failure_conn_fail)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes,
            R.string.activate_4ggateway_failure_conn_fail_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "10013" -> {
        errorInfoBean.errorTitle = getString(R.string.activate_4ggateway_failure_not_exist)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            microchipIconRes,
            R.string.activate_4ggateway_failure_not_exist_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes,
            R.string.activate_4ggateway_failure_conn_fail_desc_tip
          ), ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "10014" -> {
        errorInfoBean.errorTitle = getString(R.string.activate_4ggateway_failure_sim_invalid)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            simIconRes,
            R.string.activate_4ggateway_failure_sim_invalid_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes,
            R.string.activate_4ggateway_failure_conn_fail_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }

      "10015" -> {
        errorInfoBean.errorTitle = getString(R.string.activate_4ggateway_failure_signal_weak)
        errorInfoBean.displayType = 2
        errorInfoBean.errorContents = listOf(
          ErrorInfoBean.ErrorDisplayBean(
            networkIconRes,
            R.string.activate_4ggateway_failure_signal_weak_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            refreshIconRes,
            R.string.activate_4ggateway_failure_conn_fail_desc_tip
          ),
          ErrorInfoBean.ErrorDisplayBean(
            customServiceIconRes,
            R.string.contact_customer_service_feedback
          )
        )
        return errorInfoBean
      }


    }
    // Reached only for codes no branch matched. In THING_4G_GW mode, an unmatched code such as
    // "9999" gives a generic activation failure with displayType 0 and two entries; every other
    // mode value skips this block.
    if (mode == ConfigModeEnum.THING_4G_GW.type) {
      errorInfoBean.errorTitle = getString(R.string.activate_device_failure)
      errorInfoBean.displayType = 0
      errorInfoBean.errorContents = listOf<ErrorInfoBean.ErrorDisplayBean>(
        ErrorInfoBean.ErrorDisplayBean(
          refreshIconRes,
          R.string.reset_rematch
        ), ErrorInfoBean.ErrorDisplayBean(
          customServiceIconRes,
          R.string.contact_customer_service_feedback
        )
      )
      return errorInfoBean
    }

    // Default page for unmatched codes in any mode other than THING_4G_GW, including the MATTER
    // default. It has a timeout title, displayType 0 and four check entries, and the first and
    // last entries both use the refresh icon.
    errorInfoBean.errorTitle = getString(R.string.thing_activator_add_device_timeout)
    errorInfoBean.displayType = 0
    errorInfoBean.errorContents = listOf<ErrorInfoBean.ErrorDisplayBean>(
      ErrorInfoBean.ErrorDisplayBean(
        refreshIconRes,
        R.string.check_reset
      ),
      ErrorInfoBean.ErrorDisplayBean(
        routerIconRes,
        R.string.thing_activator_router_check
      ),
      ErrorInfoBean.ErrorDisplayBean(
        networkIconRes,
        R.string.thing_activator_wifi_check_freq
      ),
      ErrorInfoBean.ErrorDisplayBean(
        refreshIconRes,
        R.string.thing_activator_thread_sub_check
      ),
    )

    return errorInfoBean
  }

    /**
     * Non-numeric code key that is matched together with "3054". Its value equals its own name, so
     * a caller passing that exact string gets the thread gateway page. As a val on the object, it
     * is initialized with the object before getErrorInfoByCode can run, even though it is declared
     * below it.
     */
    val MATTER_GATEWAY_NOT_ONLINE = "MATTER_GATEWAY_NOT_ONLINE"
}
