/*
 * Resolves a phone number to a contact display name through the contacts provider, falling back to
 * the number itself. It also reads the READ_CONTACTS permission state from the application
 * context. getPhoneName is the entry point used by OdPhoneService. It performs the lookup only
 * when that permission is granted.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.messagepush.utils.PermissionsUtils

object PhoneUtils {

    /**
     * Queries PhoneLookup with the URI-encoded number. It returns the first row's DISPLAY_NAME, or
     * the number itself when no row matches, and null for null or empty input. The cursor is
     * closed on both the match and no-match paths.
     */
    private fun getContactNameFromPhoneBook(phoneNum: String?): String? {
        if (TextUtils.isEmpty(phoneNum)) {
            return null
        }
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER)

        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum)
        )
        val cursor = MicroContext.getApplication().applicationContext?.contentResolver
            ?.query(uri, projection, null, null, null)
        cursor!!.run {
            if (moveToFirst()) {
                val contact = getString(getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
                close()
                return contact
            }
            close()
        }
        return phoneNum
    }

    fun getPhoneName(phoneNumber: String?) : String?{
        // When the lookup is allowed, it runs twice: once to test for an empty result and once to
        // return it. With the permission denied, the raw number, possibly null, is returned
        // unchanged.
        return if (isPermissionCheckContract() == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(getContactNameFromPhoneBook(phoneNumber))) {
            getContactNameFromPhoneBook(phoneNumber)
        } else {
            phoneNumber
        }
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED instead of a Boolean, so
     * callers compare against those constants.
     */
    fun isPermissionCheckContract(): Int {
        return ContextCompat.checkSelfPermission(MicroContext.getApplication().applicationContext, Manifest.permission.READ_CONTACTS)
    }

    fun isTelephonySupport(): Boolean? {
        PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
        return true
    }
}
