/*
 * Wraps a CameraX preview bound to the hosting lifecycle and feeds its frames to an ML Kit barcode
 * scanner through an analyzer. Results pass a one-shot gate, so the callback fires once until
 * restartScan re-arms it. The scanner is closed when the view leaves the window and is rebuilt by
 * restartScan. Torch state is mirrored from the camera controller for the flash toggle.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.view.LifecycleCameraController
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.calverex.smart.mlkit.qrcode.R
import java.util.concurrent.atomic.AtomicBoolean

class RemoteView : FrameLayout {

    private lateinit var previewView: PreviewView
    /**
     * When this is null, the default ML Kit client is used and no format restriction is set here.
     */
    private var options: BarcodeScannerOptions? = null
    private var resultCallback: OnResultCallback? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var cameraController: LifecycleCameraController? = null
    private var barcodeScanner: BarcodeScanner? = null

    // Only the first detection is delivered until restartScan() re-arms it
    private val isScan = AtomicBoolean(true)
    var flashLightState = false
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, 0, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, options: BarcodeScannerOptions?) : super(context, attrs, defStyleAttr) {
        this.options = options
        init(context, attrs)
    }

    /**
     * Closes any previous scanner before creating a new one and swaps the analyzer, so the old
     * detector stops receiving frames.
     */
    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun clearAndSetAnalyzer() {
        barcodeScanner?.close()
        barcodeScanner = if (options == null) {
            BarcodeScanning.getClient()
        } else {
            BarcodeScanning.getClient(options!!)
        }
        cameraController?.clearImageAnalysisAnalyzer()

        val scanner = barcodeScanner!!
        cameraController?.setImageAnalysisAnalyzer(
            CameraXExecutors.mainThreadExecutor(), MlKitAnalyzer(
                listOf(scanner),
                1,
                CameraXExecutors.mainThreadExecutor()
            ) {
                // compareAndSet lets exactly one non-empty result through. The first frame with a
                // barcode flips isScan to false, and later frames are dropped until it is set true
                // again.
                val result = it.getValue(scanner)
                if (result != null && result.isNotEmpty()
                    && isScan.compareAndSet(true, false)
                ) {
                    resultCallback?.onResult(result)
                }
            }
        )
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.qrcode_mlkit_remote_view_layout, this)
        previewView = findViewById(R.id.camera_preview)
        previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        // Camera setup needs the context to be a LifecycleOwner. Otherwise the view shows only the
        // inflated layout, with no camera or analyzer.
        lifecycleOwner = context as? LifecycleOwner

        if (lifecycleOwner != null) {
            cameraController = LifecycleCameraController(context)

            cameraController?.bindToLifecycle(lifecycleOwner!!)

            previewView.controller = cameraController

            // flashLightState follows the observed camera torch state rather than local toggles,
            // and a value of 1 counts as on.
            cameraController?.torchState?.observe(lifecycleOwner!!) {
                flashLightState = it == 1
            }

            clearAndSetAnalyzer()
        }
    }

    fun restartScan() {
        // After onDetachedFromWindow the scanner is null, so the analyzer is rebuilt. Otherwise
        // only the gate is reopened.
        if (barcodeScanner == null) {
            clearAndSetAnalyzer()
        } else {
            isScan.set(true)
        }
    }

    fun setOnResultCallback(callback: OnResultCallback) {
        this.resultCallback = callback
    }

    fun switchLight() {
        // Requests the opposite of the last observed state; flashLightState changes only when the
        // observer fires.
        cameraController?.enableTorch(!flashLightState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the detector when the view leaves the window; restartScan recreates it.
        barcodeScanner?.close()
        barcodeScanner = null
    }

    class Builder(private val context: Context) {

        private var options: BarcodeScannerOptions? = null

        fun setOptions(options: BarcodeScannerOptions): Builder {
            this.options = options
            return this
        }

        fun build(): RemoteView {
            return if (options == null) {
                RemoteView(context)
            } else {
                RemoteView(context, null, 0, options)
            }
        }

    }

    interface OnResultCallback {
        fun onResult(barcodes: List<Barcode>?)
    }

}
