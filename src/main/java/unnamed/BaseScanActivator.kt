/*
 * Base for scan activators: startScan records the builder and inner callback in lateinit fields,
 * then hands control to the subclass through onScanStart. Both fields are set before onScanStart
 * runs, so subclass code there can read them.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge

abstract class BaseScanActivator {
    lateinit var mScanInnerCallback: ScanInnerCallback
    lateinit var mScanBuilder: ThingActivatorScanBuilder

    fun startScan(scanBuilder: ThingActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        logd("startScan$scanBuilder", this.javaClass.simpleName)
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder

        if (scanInnerCallback == null || this.mScanBuilder == null) {
            loge(
                "scanInnerCallback == null or scanBuilder == null !!!",
                this.javaClass.simpleName
            )
        }

        // Runs even when the check above logs an error, because the log call does not end the
        // method.
        onScanStart()
    }

    abstract fun onScanStart()

    abstract fun onScanStop()
}
