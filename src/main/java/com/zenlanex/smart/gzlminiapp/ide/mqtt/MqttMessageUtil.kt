/*
 * Reassembles chunked MQTT payloads and produces those chunks from long strings. split gives each
 * string a fresh numeric id from getMessageSplitId and cuts it into 1-based indexed pieces that
 * each carry the piece count. dealMessage collects incoming pieces per id in messageMap, keeps
 * them ordered by idx, and fires the callback once the count is reached.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData

object MqttMessageUtil {
    /**
     * Keyed by MQTTData.id; an entry is set to null after its message completes, so a later piece
     * with that id starts a new list.
     */
    private val messageMap = mutableMapOf<String, ArrayList<MQTTData>?>()
    private val cacheMessage = arrayListOf<MQTTData>()
    /**
     * A single-piece message (total 1) is passed straight through without touching messageMap.
     */
    fun dealMessage(mqttData: MQTTData, completeCallback: (String) -> Unit) {
        if (mqttData.total == 1) {
            completeCallback(mqttData.data)
            return
        }
        var messageBeans = messageMap[mqttData.id]
        if (messageBeans == null) {
            messageBeans = arrayListOf()
            messageMap[mqttData.id] = messageBeans
        }
        synchronized(messageBeans) {
            // A piece whose idx is already held is not added again, so a resent piece does not
            // inflate the count.
            messageBeans.firstOrNull { it.idx == mqttData.idx }.apply {
                if (this == null) {
                    messageBeans.add(mqttData)
                    if (messageBeans.size > 1) {
                        // Sorting after each insert lets pieces arrive in any order and still join
                        // by idx.
                        messageBeans.sortBy {
                            it.idx
                        }
                    }
                }
                // Completion is judged by count alone, so the list must hold exactly the pieces
                // 1..total for the joined text to be correct.
                if (messageBeans.size == mqttData.total) {
                    val sb = StringBuilder()
                    messageBeans.forEach {
                        sb.append(it.data)
                    }
                    completeCallback(sb.toString())
                    messageMap[mqttData.id] = null
                }
            }
        }
    }

    private var messageSplitId = 0

    /**
     * Synchronized so concurrent split calls never share an id.
     */
    @Synchronized
    fun getMessageSplitId(): String {
        messageSplitId++
        return messageSplitId.toString()
    }

    /**
     * 分割消息，超过len长度后进行分割
     */
    fun split(str: String?, len: Int): List<MQTTData>? {
        // Null or empty input yields null rather than an empty list.
        if (TextUtils.isEmpty(str)) {
            return null
        }
        val splitId = getMessageSplitId()
        val size = str?.length ?: 0
        if (size <= len) {
            return arrayListOf(MQTTData(splitId, str!!, 1, 1))
        }
        // Rounds the piece count up: for a 7-character string with len 3, 7 % 3 = 1, so total = 2
        // + 1 = 3.
        val yushu = if (size % len > 0) {
            1
        } else {
            0
        }
        val total = size / len + yushu
        val list = mutableListOf<MQTTData>()
        // With the example above this yields "abc" as idx 1, "def" as idx 2 and the 1-character
        // remainder as idx 3, all with total 3.
        for (i in 1..total) {
            var end = i * len
            if (end > size) {
                end = size
            }
            val subStr = str!!.substring((i - 1) * len, end)
            list.add(MQTTData(splitId, subStr, i, total))
        }
        return list
    }
}
