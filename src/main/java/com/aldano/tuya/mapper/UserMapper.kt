/*
 * Converts the library's User into the app's HUser field by field, replacing a null userAlias with
 * an empty string.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HUser
import com.calverex.smart.android.user.bean.User

fun User.toHUser() = HUser(
    userName = username,
    sid = sid,
    uid = uid,
    ecode = ecode,
    nickName = nickName,
    phoneCode = phoneCode,
    mobile = mobile,
    email = email,
    userType = userType,
    headPic = headPic,
    timeZoneId = timezoneId,
    regFrom = regFrom,
    userAlias = userAlias ?: "",
)
