/*
 * Starts a pick intent, filtered by the given MIME type when one is passed, and returns the Uri of
 * the chosen item.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class AlbumContact : ActivityResultContract<String?, Uri?>() {
    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(Intent.ACTION_PICK).apply {
            input?.let { type = it }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Yields null when the result is not OK or when no intent came back.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
    }
}
