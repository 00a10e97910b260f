package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject

/** The device detail page's cloud requests. */
interface IDeviceInfoService {
    /** The service agreement's links (for example "galaxy_info_url"). */
    fun getServiceAgreement(callback: IResultCallback<JSONObject>)
}
