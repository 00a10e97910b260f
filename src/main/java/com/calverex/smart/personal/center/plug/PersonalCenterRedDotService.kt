/*
 * Keeps red-dot visibility per bit type (1, 2, 4) and notifies observers registered with a bit
 * mask. Results from network requests or local flags go through dispatchStateChanged. It stores
 * the state and then calls every observer whose mask contains all bits of the changed type. Each
 * observer gets the OR of the stored states of the base types inside its mask.
 */
package com.calverex.smart.personal.center.plug

import android.util.SparseBooleanArray
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.thingmodule_annotation.ThingService

@Suppress("DEPRECATION")
@ThingService("com.calverex.smart.personal.center.plug.api.IPersonalRedDotService")
class PersonalCenterRedDotService : IPersonalRedDotService() {

    /**
     * Maps type to last visibility; a type never set reads as false.
     */
    private val statusMap by lazy {
        SparseBooleanArray()
    }

    /**
     * Observer lambda to its mask; registering the same lambda again replaces its mask.
     */
    private val observers by lazy {
        hashMapOf<(Boolean) -> Unit, Int>()
    }

    /**
     * Base bit types that getStatusForType combines for an observer mask.
     */
    private val types = arrayOf(1, 2, 4)

    private fun dispatchStateChanged(type: Int, visible: Boolean) {
        L.d("personal_red_dot" ,"${when(type){
            5 ->"diy_home"
            1->"message"
            2->"feedback"
            else -> "unknown"
        }} status change to $visible")

        statusMap.put(type, visible)

        // Callbacks run while holding the observers lock, on the thread that dispatched.
        synchronized(observers) {
            observers.forEach {
                // A mask is notified only when it covers the changed type: a mask of 3 is notified
                // on a type 2 change (3 and 2 = 2) but not on type 4.
                if (it.value and type == type) {
                    it.key(getStatusForType(it.value))
                }
            }
        }


    }

    private fun getStatusForType(type: Int): Boolean {
        var show = false
        types.forEach {
            // A base type counts when all its bits are in the mask: for mask 3, types 1 and 2 are
            // ORed and 4 is skipped.
            if (it and type == it) {
                show = show or statusMap.get(it)
            }
        }
        return show
    }

    override fun notifyRedDotStatusChanged(type: Int, visible: Boolean) {
        dispatchStateChanged(type, visible)
    }

    override fun registerRedDotObserver(type: Int, observer: (Boolean) -> Unit) {
        return synchronized(observers) {
            observers[observer] = type
        }
    }

    override fun requestDiyHomeNew(callback: ((Boolean) -> Unit)?) {
        // The state comes from a local flag rather than the network and is dispatched as type 5.
        dispatchStateChanged(5, PersonalCore.isDiyHomeRedDotShow())
    }

    override fun requestFeedbackNew(callback: ((Int) -> Unit)?) {
        simpleRequest<Int>(business::unReadFeedback) {
            // Any unread feedback count above zero shows the dot.
            dispatchStateChanged(2, this > 0)
            callback?.invoke(this)
        }
    }

    override fun requestMessageNew(callback: ((MessageHasNew) -> Unit)?) {
        simpleRequest<MessageHasNew>(business::messageNew) {
            // Any one of the three new-message flags shows the message dot.
            dispatchStateChanged(1, isAlarm || isFamily || isNotification)
            callback?.invoke(this)
        }
    }

    override fun unregisterRedDotObserver(type: Int, observer: (Boolean) -> Unit) {
        synchronized(observers) {
            // Removal uses only the observer lambda as the key.
            observers.remove(observer)
        }
    }

    // Wraps a business call and only forwards successful, non-null results to the block
    private inline fun <A> simpleRequest(
        method: (Business.ResultListener<A>) -> Unit,
        crossinline resultListener: A.() -> Unit
    ) {
        method(object : Business.ResultListener<A> {
            // On failure nothing is dispatched and the caller's callback is not invoked.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: A?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: A?, apiName: String?) {
                // A null result is dropped the same way as a failure.
                bizResult?.resultListener()
            }
        })
    }

    /**
     * RedDotBusiness is created on the first request that uses it.
     */
    private val business by lazy { RedDotBusiness() }

}
