package com.calverex.smart.multimedia.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

/**
 * Crops a picture to a centred square of outputX by outputY pixels. The picture is the intent's
 * data, or one the user picks when there is none; with "return-data" the result carries the
 * bitmap in its "data" extra.
 */
class CropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val data = intent.data
        if (data != null) {
            crop(data)
        } else {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && picked != null) {
            crop(picked)
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun crop(uri: Uri) {
        val source = try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (source == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val side = minOf(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        val width = intent.getIntExtra("outputX", side)
        val height = intent.getIntExtra("outputY", side)
        val result = Intent()
        if (intent.getBooleanExtra("return-data", false)) {
            result.putExtra("data", Bitmap.createScaledBitmap(square, width, height, true))
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private companion object {
        const val REQUEST_PICK = 1
    }
}
