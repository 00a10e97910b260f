/*
 * Builds the request maps and parses the JSON replies for a device Wi-Fi exchange with three
 * request kinds: listing networks, connecting to one, and reading the current one. Each request
 * carries a reqType, a nested data map holding devId, and a tId, which generateTId can make from
 * devId and a timestamp. Each parser reads the outer "data" object and accepts the reply only when
 * its respType matches the request kind; otherwise it returns null or -1.
 */
package com.calverex.smart.camera.wifiswitch.utils

import android.annotation.SuppressLint

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean

import java.math.BigInteger
import java.security.MessageDigest
import java.util.HashMap

class WifiSwitchUtils {

    companion object {
        @SuppressLint("ThingEncryptAlgorithmUseage")
        fun generateTId(devId: String, time: Long): String {
            var result = ""
            val source = devId + time
            if (source.isNotEmpty()) {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(source.toByteArray())
                result = BigInteger(1, md5.digest()).toString(16)
            }
            return result
        }

        /**
         * Maps a 0–100 signal value to 1–3 bars, e.g. 39→1, 40→2, 80→2, 81→3; any value outside
         * 0..100 also gives 1.
         */
        fun getSignalLevel(signal: Int): Int {
            if (signal in 0..39) {
                return 1;
            } else if (signal in 40..80) {
                return 2;
            } else if (signal in 81..100) {
                return 3;
            }
            return 1
        }

        fun parseUpGetListJson(devId: String, tId: String): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["reqType"] = "wifiList"
            val data = HashMap<Any, Any>()
            data["devId"] = devId
            params["data"] = data
            params["tId"] = tId
            return params
        }

        /**
         * Expects data.respType "wifiList" and the networks in data.data.list; throws if "data" is
         * absent or not an object.
         */
        fun parseLoadGetListJson(jsonObject: JSONObject): List<WifiValueBean>? {
            val jsonManager = jsonObject["data"] as JSONObject
            if (jsonManager["respType"] != "wifiList") {
                return null;
            }
            return JSON.parseArray(jsonManager.getJSONObject("data").getJSONArray("list").toJSONString(), WifiValueBean::class.java)
        }

        fun parseUpConnectWifi(devId: String, ssid: String, pwd: String, tId: String, iv: String): java.util.HashMap<String, Any> {
            val params = java.util.HashMap<String, Any>()
            params["reqType"] = "wifiConnect"
            val data = java.util.HashMap<Any, Any>()
            data["devId"] = devId
            data["ssid"] = ssid
            data["pwd"] = pwd
            data["iv"] = iv
            params["data"] = data
            params["tId"] = tId
            return params
        }

        /**
         * Returns -1 when respType is not "wifiConnect" or the reply names another device;
         * otherwise returns data.data.resCode, which must be an Int or the cast throws.
         */
        fun parseLoadConnectWifi(jsonObject: JSONObject, devId: String): Int {
            val dataObject = jsonObject["data"] as JSONObject
            L.d("WifiLinkingPresenter", dataObject.toString())
            if (dataObject["respType"] != "wifiConnect") {
                return -1
            }
            if (dataObject.getJSONObject("data")["devId"] != devId) {
                return -1
            }
            return dataObject.getJSONObject("data")["resCode"] as Int
        }

        fun parseUpWifiInfo(devId: String, tId: String): java.util.HashMap<String, Any> {
            val params = java.util.HashMap<String, Any>()
            params["reqType"] = "wifiInfo"
            val data = java.util.HashMap<Any, Any>()
            data["devId"] = devId
            params["data"] = data
            params["tId"] = tId
            return params
        }

        fun parseLoadWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val jsonDataManager = jsonObject["data"] as JSONObject
            if (jsonDataManager["respType"] != "wifiInfo") {
                return null
            }
            // The inner data object is turned back into a JSON string and then bound to
            // WifiValueBean.
            return JSON.parseObject(jsonDataManager["data"].toString(), WifiValueBean::class.java)
        }
    }

}
