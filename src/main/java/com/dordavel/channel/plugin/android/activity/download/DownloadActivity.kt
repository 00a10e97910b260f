package com.dordavel.channel.plugin.android.activity.download

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity

/**
 * Saves a file of a chat ("url", "filename") on the device through the system's download
 * manager, images among the pictures ("EXTRA_TYPE" "image") and others among the downloads.
 */
class DownloadActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        if (url != null) {
            val name = intent.getStringExtra("filename") ?: Uri.parse(url).lastPathSegment
            val folder = if (intent.getStringExtra("EXTRA_TYPE") == "image") Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS
            getSystemService(DownloadManager::class.java).enqueue(
                DownloadManager.Request(Uri.parse(url))
                    .setTitle(name)
                    .setDestinationInExternalPublicDir(folder, name)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            )
        }
        finish()
    }
}
