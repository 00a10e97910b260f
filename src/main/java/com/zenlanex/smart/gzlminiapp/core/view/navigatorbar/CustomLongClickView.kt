/*
 * Image button whose long-press wait can be changed through setLongClickTime.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CustomLongClickView : AppCompatImageButton {
    private var longClickDelayTime: Long = 1500L

    /**
     * A null context fails at the !! before super is reached.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        // The runnable is matched by its class's simple name. One named CheckForLongPress is
        // posted after longClickDelayTime, which is 1500 ms unless set otherwise; any other
        // runnable keeps delayMillis.
        val newDelayTime =
            if (TextUtils.equals("CheckForLongPress",
                    action.javaClass.simpleName)) longClickDelayTime
            else delayMillis
        return super.postDelayed(action, newDelayTime)
    }

    fun setLongClickTime(delayMillis: Long) {
        longClickDelayTime = delayMillis
    }

}
