package com.calverex.smart.multimedia.qrcode.api

/**
 * Which codes the scanner decodes: QR-type codes, bar codes, both, or the scanner's default.
 */
enum class ScanType {
    Default,
    All,
    QRCode,
    BarCode
}
