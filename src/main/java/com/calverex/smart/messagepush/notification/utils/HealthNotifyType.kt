/*
 * Maps health notification kinds to the integer codes that resolve compares.
 */
package com.calverex.smart.messagepush.notification.utils

internal enum class HealthNotifyType constructor(val type :Int){

    SEDENTARY_REMINDER(1);


}
