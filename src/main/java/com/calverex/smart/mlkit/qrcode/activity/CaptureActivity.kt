/*
 * Runs the ML Kit barcode scan screen on top of BaseCaptureActivity, which calls these overrides.
 * Live scanning is set up lazily in resumePreview: a RemoteView delivers camera detections and a
 * ViewfinderView draws the moving scan light over it. Picked images go through decodePic with a
 * short-lived scanner instead. Both paths read supportType from options to choose formats, and
 * both hand the first barcode's raw value to dealDecodeMsg.
 */
package com.calverex.smart.mlkit.qrcode.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.calverex.smart.mlkit.qrcode.view.RemoteView
import com.calverex.smart.mlkit.qrcode.view.ViewfinderView
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.io.IOException

class CaptureActivity : BaseCaptureActivity() {

    private var finderView: ViewfinderView? = null

    /**
     * Set once the camera and finder views have been added, so later resumes do not stack
     * duplicate views.
     */
    private var isAleardyAdd = false
    private var remoteView: RemoteView? = null

    private var picScanner: BarcodeScanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        picScanner?.close()
        super.onDestroy()
    }

    override fun switchFlashLight() {
        remoteView?.switchLight()
    }

    override fun setScanType(type: ScanType) {
    }

    override fun restartScan() {
        remoteView?.restartScan()
    }

    /**
     * Decodes a still image from a URI and reports only the first barcode found.
     */
    override fun decodePic(uri: Uri) {
        try {
            val image = InputImage.fromFilePath(this, uri)
            val optionBuilder = BarcodeScannerOptions.Builder()
            // QRCode limits detection to 2D symbologies, and BarCode to linear ones plus PDF417. A
            // null options or supportType, or any other type, takes the else branch.
            when (options?.supportType) {
                ScanType.QRCode -> {
                    optionBuilder.setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_AZTEC,
                        Barcode.FORMAT_DATA_MATRIX
                    )
                }
                ScanType.BarCode -> {
                    optionBuilder.setBarcodeFormats(
                        Barcode.FORMAT_CODABAR,
                        Barcode.FORMAT_CODE_128,
                        Barcode.FORMAT_CODE_39,
                        Barcode.FORMAT_CODE_93,
                        Barcode.FORMAT_EAN_13,
                        Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_ITF,
                        Barcode.FORMAT_UPC_A,
                        Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_PDF417
                    )
                }
                else -> {
                    optionBuilder.setBarcodeFormats(0)
                }

            }
            val newOption = optionBuilder.build()
            val newScanner = BarcodeScanning.getClient(newOption)

            // A scanner is created for each call and closed in both listeners, so each decode
            // releases its own detector. An empty or null result reports nothing.
            newScanner.process(image).addOnSuccessListener { barcodes ->
                newScanner.close()
                if (barcodes != null && !barcodes.isEmpty()) {
                    dealDecodeMsg(barcodes[0].rawValue)
                }
            }.addOnFailureListener { e ->
                newScanner.close()
                e.printStackTrace()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun resumePreview() {
        super.resumePreview()
        // Without camera permission nothing is built, and isAleardyAdd stays false so the next
        // resume tries again.
        if (checkPermission(Manifest.permission.CAMERA)) {
            if (!isAleardyAdd) {
                val optionBuilder = BarcodeScannerOptions.Builder()
                // Uses the same format mapping as decodePic, here applied to the live camera
                // analyzer.
                when (options?.supportType) {
                    ScanType.QRCode -> {
                        optionBuilder.setBarcodeFormats(
                            Barcode.FORMAT_QR_CODE,
                            Barcode.FORMAT_AZTEC,
                            Barcode.FORMAT_DATA_MATRIX
                        )
                    }

                    ScanType.BarCode -> {
                        optionBuilder.setBarcodeFormats(
                            Barcode.FORMAT_CODABAR,
                            Barcode.FORMAT_CODE_128,
                            Barcode.FORMAT_CODE_39,
                            Barcode.FORMAT_CODE_93,
                            Barcode.FORMAT_EAN_13,
                            Barcode.FORMAT_EAN_8,
                            Barcode.FORMAT_ITF,
                            Barcode.FORMAT_UPC_A,
                            Barcode.FORMAT_UPC_E,
                            Barcode.FORMAT_UPC_E,
                            Barcode.FORMAT_PDF417
                        )
                    }

                    else -> {
                        optionBuilder.setBarcodeFormats(0)
                    }

                }
                val newOption = optionBuilder.build()
                remoteView = RemoteView.Builder(this).setOptions(newOption).build()
                // RemoteView reports only once per arming, so after a result scanning stays paused
                // until restartScan is called.
                remoteView?.setOnResultCallback(object : RemoteView.OnResultCallback {
                    override fun onResult(barcodes: List<Barcode>?) {
                        if (barcodes != null && !barcodes.isEmpty()) {
                            dealDecodeMsg(barcodes[0].rawValue)
                        }
                    }
                })
                addPreviewView(remoteView)

                finderView = ViewfinderView(this)
                addFinderView(finderView)
                isAleardyAdd = true
                finderView?.start()
            }

        }
    }

    override fun getFlashLightState(): Boolean {
        // Reports off before the camera view has been created.
        return remoteView?.flashLightState ?: false
    }
}
