/*
 * Parses Zigbee sub-device QR text of the form Z:eui64$I:installcode%P:productId into a
 * ZigbeeParseResult, and checks an install code against its trailing CRC-16/X-25 checksum. Parsing
 * splits on the dollar sign, takes eui64 from the first segment and takes the install code and
 * product id from I: segments. The legality check hashes the leading 32 hex characters, swaps the
 * checksum's bytes and compares the result as lowercase hex with the final chunk. The parser does
 * not run the check itself.
 */
package com.calverex.smart.activator.scan.qrcode.utils

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import java.util.Locale

object QrCodeParser {

    private const val TAG = "QrCodeParser"

    private const val ZIGBEE_START_PREFIX = "Z:"
    private const val ZIGBEE_INSTALL_CODE_PREFIX = "I:"
    private const val ZIGBEE_PRODUCT_ID_PREFIX = "%P:"
    private const val ZIGBEE_INFO_SPLIT_SYMBOL = "$"


    /**
     * Swaps the low two bytes, so 0x1234 becomes 0x3412; bits above 16 are dropped.
     */
    private fun big2LittleEndian(x: Int): Int {
        return ((x and 0x00FF) shl 8) or (x shr 8 and 0x00FF)
    }

    private fun crc16ByX25(source: ByteArray): Int {
        var crc = 0xFFFF

        for (byte in source) {
            // Masking to 0..255 keeps negative bytes from sign-extending into the upper bits.
            crc = crc xor (byte.toInt() and 0xFF)
            for (i in 0 until 8) {
                if ((crc and 0x01) != 0) {
                    crc = (crc shr 1) xor 0x8408
                } else {
                    crc = crc shr 1
                }
            }
        }

        return crc xor 0xFFFF
    }

    private fun hexDecode2Bytes(s: String): ByteArray {
        if (s.length % 2 != 0) {
            throw IllegalStateException("Must be even length!")
        }
        return s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    @JvmStatic
    fun judgeInstallCodeLegal(installCodeInfo: String): Boolean {
        // A 36-char input gives a 32-char code and a 4-char checksum; an empty input makes last()
        // throw NoSuchElementException.
        val splitResult: List<String> = installCodeInfo.chunked(32)
        val finalValue: String = splitResult.last()
        val computeValue = big2LittleEndian(
            crc16ByX25(hexDecode2Bytes(splitResult.first()))
        ).toString(16).padStart(4, '0')

        L.i(TAG, "judgeInstallCodeLegal, compute value: $computeValue, final value: $finalValue")
        // The computed text is lowercase and padded to four chars, so 0x0abc must appear as
        // "0abc" to match.
        return TextUtils.equals(computeValue, finalValue)
    }

    @JvmStatic
    fun parseZigbeeSubConfigInfo(scanInfo: String?): ZigbeeParseResult? {
        var zigbeeParseResult: ZigbeeParseResult? = null

        scanInfo ?: return zigbeeParseResult

        // 规则: Z:+eui64+$+I:+InstallCode+%P:+ProdcutID
        if (!TextUtils.isEmpty(scanInfo)
            && scanInfo.startsWith(ZIGBEE_START_PREFIX)
            && scanInfo.contains(ZIGBEE_INSTALL_CODE_PREFIX)
        ) {
            var installCode = ""
            var productId = ""
            var eui64= ""

            val hardwareInfoList: List<String> = scanInfo.split(ZIGBEE_INFO_SPLIT_SYMBOL)

            hardwareInfoList.forEach {
                if(it.startsWith(ZIGBEE_INSTALL_CODE_PREFIX) && it.length >= 38) {
                    val infoList  = it.split(ZIGBEE_PRODUCT_ID_PREFIX)
                    // Without %P: the split has one element, so productId becomes the whole
                    // segment; when several I: segments qualify, the last one wins.
                    productId = infoList.last()
                    installCode = infoList.first().replace(ZIGBEE_INSTALL_CODE_PREFIX, "").lowercase(
                        Locale.ROOT)
                }
            }

            eui64 = hardwareInfoList.first()
                .replace(ZIGBEE_START_PREFIX, "")
                .lowercase(Locale.ROOT)

            zigbeeParseResult = ZigbeeParseResult(eui64, installCode, productId)
        }

        return zigbeeParseResult
    }
}
