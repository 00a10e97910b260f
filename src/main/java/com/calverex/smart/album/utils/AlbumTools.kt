/*
 * Finds images and videos for an album screen and deletes them, working against MediaStore and
 * plain files. queryMedia runs on the io thread, merges rows picked by bucket name from MediaStore
 * with files listed from given directories, and hands a newest-first list back on the UI thread.
 * deleteFiles also runs on io: content URIs are deleted by row id, file URIs are removed from disk
 * and then from MediaStore. On Android R and later, URIs refused with a
 * RecoverableSecurityException go to a system delete dialog launched from a headless fragment. The
 * cancellationSignal and permissionFragment fields are state shared across these calls.
 */
package com.calverex.smart.album.utils

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.album.extend.duration
import com.calverex.smart.album.extend.getFragmentActivity
import com.calverex.smart.album.extend.mimeType
import com.calverex.smart.album.extend.resolution
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.functions.Call
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.io.InputStream

class AlbumTools(val context: Context) {
    private val queryURI: Uri = MediaStore.Files.getContentUri("external")//它的包含了 图片和视频
    /**
     * Columns read per row in queryMediaFromAlbum; DURATION is only read back for video rows.
     */
    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION
    )

    /**
     * Replaced by each queryMediaFromAlbum call, so cancelQuery only reaches the most recent
     * query.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Created on first need by getPermissionFragment and then reused for every later delete
     * request.
     */
    private var permissionFragment: PermissionFragment? = null

    companion object {
        private const val TAG = "AlbumTools"
        private const val REQUEST_PERM_DELETE = 100
    }

    /**
     * Passes only if the URI both yields at least one row from a query and can be opened as a
     * stream; a null URI, an empty cursor or a failed open all give false.
     */
    private fun checkRight(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        var check = false
        val content = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = content.query(uri, null, null, null, null)
            check = cursor?.moveToFirst() == true
        } catch (e: Throwable) {
            L.e(TAG, "1.Check Uri Error: ${e.message}")
        } finally {
            cursor?.run { runCatching { close() } }
        }

        // The query alone can succeed for a row whose file is gone, so opening the stream confirms
        // the data is actually readable.
        var stream: InputStream? = null
        try {
            stream = content.openInputStream(uri)
        } catch (e: Throwable) {
            L.e(TAG, "2. Check File Exist Error: ${e.message}")
            return false
        } finally {
            stream?.run { runCatching { close() } }
        }


        return check
    }

    private fun getPermissionFragment(): PermissionFragment? {
        if (permissionFragment == null) {
            val permissionFragment = PermissionFragment()
            //add PermissionFragment
            getFragmentActivity(context)?.supportFragmentManager?.apply {
                // The fragment has no view and is added by tag; executePendingTransactions
                // attaches it at once so startIntentSenderForResult can be called right after.
                beginTransaction()?.add(permissionFragment, "PermissionFragment")?.commit()
            }?.executePendingTransactions()
            this.permissionFragment = permissionFragment
        }
        return this.permissionFragment
    }

    /**
     * Drops MediaStore rows for a file already deleted from disk so the gallery stops listing it;
     * other MIME types are left alone and errors are only printed.
     */
    private fun notifyAlbumDeleteFile(context: Context, file: File) {
        val mimeType = file.mimeType(context)
        try {
            if (MimeType.isImage(mimeType)) {
                if (context.contentResolver.delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Images.Media.DATA} like ?", arrayOf("${file.absolutePath}%")
                    ) > 0
                ) {
                    L.d(TAG, "notify Album delete image success")
                    return
                }
            } else if (MimeType.isVideo(mimeType)) {
                if (context.contentResolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Video.Media.DATA} like ?", arrayOf("${file.absolutePath}%")
                    ) > 0
                ) {
                    L.d(TAG, "notify Album delete video success")
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun requestUserToDeleteUris(
        context: Context,
        deleteUris: List<Uri>,
        callBack: ((List<Uri>) -> Unit)?
    ) {
        // createDeleteRequest and the fragment launch are done on the UI thread; an empty list
        // shows no dialog.
        ThreadEnv.ui().execute {
            if (deleteUris.isNotEmpty()) {
                val readPendingIntent = MediaStore.createDeleteRequest(
                    context.contentResolver,
                    deleteUris
                )
                try {
                    val permissionFragment = getPermissionFragment()
                    if (permissionFragment != null) {
                        // The callback receives the whole requested list once the fragment reports
                        // back, not the subset the user approved.
                        permissionFragment.setCallBack { callBack?.invoke(deleteUris) }
                        permissionFragment.startIntentSenderForResult(
                            readPendingIntent.intentSender,
                            REQUEST_PERM_DELETE,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    } else {
                        L.e(
                            TAG,
                            "requestUserToDeleteUris method invoke fail, permissionFragment must add in a fragmentActivity"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Cancels the query held in cancellationSignal.
     */
    fun cancelQuery() {
        cancellationSignal?.cancel()
    }

    @SuppressLint("CheckResult")
    fun deleteFile(context: Context, mediaUri: Uri?, callBack: ((Boolean) -> Unit)?) {
        if (mediaUri == null) {
            return
        }
        deleteFiles(context, arrayListOf(mediaUri), { uris ->
            callBack?.run { this(uris.isNotEmpty()) }
        })
    }

    @SuppressLint("CheckResult")
    fun deleteFiles(
        context: Context,
        mediaUris: List<Uri>?,
        callBack: ((List<Uri>) -> Unit)?
    ) {

        Async.action(object : Call<List<Uri>>() {

            override fun call(): List<Uri> {
                val removeArray = ArrayList<Uri>()
                val needApplyUris = ArrayList<Uri>()
                mediaUris?.run {
                    forEach {
                        // URIs with any scheme other than content or file are skipped and never
                        // reported.
                        if (it.scheme == ContentResolver.SCHEME_CONTENT) {
                            try {
                                // parseId throws if the URI has no numeric last segment; that
                                // exception is caught below and the URI is not queued for consent.
                                val id = ContentUris.parseId(it)
                                if (context.contentResolver.delete(
                                    it,
                                    MediaStore.Files.FileColumns._ID + "=?",
                                    arrayOf(id.toString())
                                ) > 0) {
                                    removeArray.add(it)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Only this exception type can be resolved by asking the user, so
                                // only these URIs are gathered for the system dialog.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && e is RecoverableSecurityException) {
                                    needApplyUris.add(it)
                                }
                            }

                        } else if (it.scheme == ContentResolver.SCHEME_FILE) {
                            val path = it.path
                            if (path != null) {
                                val file = File(path)
                                if (file.exists()) {
                                    if (file.delete()) {
                                        // The file is gone from disk but MediaStore still has its
                                        // row until this removes it.
                                        notifyAlbumDeleteFile(context, file)
                                        removeArray.add(it)
                                    } else {
                                        L.e(
                                            TAG,
                                            "removeFiles method delete file fail, file is $path"
                                        )
                                    }
                                }
                            }
                        }
                    }

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Queued URIs are reported through callBack separately once the dialog
                    // returns, while removeArray is delivered by finish, so the callback can fire
                    // twice.
                    requestUserToDeleteUris(context, needApplyUris, callBack)
                }
                return removeArray
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
            .finish { callBack?.invoke(it) }

    }

    /**
     * Either source may be null and is then skipped; with both null the callback gets an empty
     * list.
     */
    fun queryMedia(
        context: Context,
        albums: Array<String>?,
        filePaths: Array<String>?,
        callBack: (List<MediaBean>) -> Unit
    ) {
        Async.action(object : Call<List<MediaBean>>() {
            override fun call(): List<MediaBean> {
                val dataResultList = ArrayList<MediaBean>()

                if (albums != null) {
                    dataResultList.addAll(queryMediaFromAlbum(context, albums!!))
                }
                if (filePaths != null) {
                    dataResultList.addAll(queryMediaFromFile(context, filePaths))
                }

                // Ascending sort then reverse gives newest first, e.g. times 1000, 3000, 2000
                // become 3000, 2000, 1000.
                dataResultList.sortBy { it.createTime }
                return dataResultList.reversed()//按修改时间逆序
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
            .finish { callBack(it) }
    }

    fun queryMediaFromAlbum(context: Context, albums: Array<String>): List<MediaBean> {
        val dataResultList = ArrayList<MediaBean>()
        // One BUCKET_DISPLAY_NAME placeholder is written here and the loop adds one per extra
        // album, so three albums give three placeholders; the arguments are the image type, the
        // video type, then the album names, five in all.
        var selection =
            "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" +
                    " OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?)" +
                    " AND ${MediaStore.MediaColumns.SIZE}>0" +
                    " AND (${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}=?"

        for (i in 1 until albums.size) {
            selection += " OR ${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}=?"
        }
        selection += ")"

        val arrayList =
            ArrayList<String>()
        arrayList.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        arrayList.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        arrayList.addAll(albums)
        var cursor: Cursor? = null
        try {

            // A fresh signal per query lets cancelQuery stop a query in progress; cancelling makes
            // the query throw, which lands in the catch below.
            cancellationSignal = CancellationSignal()
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                queryURI,
                projection,
                selection,
                arrayList.toTypedArray(),
                MediaStore.MediaColumns.DATE_MODIFIED + "  desc",
                cancellationSignal
            )

            while (cursor?.moveToNext() == true) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                val findMimeType =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))

                // Rows come from the generic files table, but the URI is rebuilt on the
                // type-specific table, e.g. an image id 42 becomes the Images table URI ending in
                // /42.
                val contentUri = when {
                    MimeType.isImage(findMimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MimeType.isVideo(findMimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }

                val mediaBean = MediaBean().apply {
                    name =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    mediaUri = ContentUris.withAppendedId(contentUri, id)
                    mimeType = findMimeType
                    // DATE_MODIFIED is in seconds, so 5 becomes 5000 ms, matching
                    // File.lastModified used in queryMediaFromFile.
                    createTime =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                            .toLong() * 1000
                    if (MimeType.isVideo(findMimeType)) {
                        duration =
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION))
                        resolution = mediaUri?.let { resolution(it, context) }
                    }
                }
                dataResultList.add(mediaBean)
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            cursor?.run { runCatching { close() } }
            cancellationSignal = null
        }
        // Despite the name, this keeps only the entries that pass checkRight.
        val removeInvalid = ArrayList<MediaBean>()
        dataResultList.forEach {
            if (checkRight(it.mediaUri)) {
                removeInvalid.add(it)
            }
        }
        return removeInvalid
    }

    fun queryMediaFromFile(context: Context, filePaths: Array<String>): List<MediaBean> {
        val dataResultList = ArrayList<MediaBean>()
        for (filePath in filePaths) {
            val file = File(filePath)
            // Lists only the direct children of each path; listFiles returns null for a
            // non-directory or unreadable path, which is then skipped.
            file.listFiles()?.forEach {
                val uri = Uri.fromFile(it)
                val findMimeType = it.mimeType(context)
                if (MimeType.isImage(findMimeType) || MimeType.isVideo(findMimeType)) {
                    val mediaBean = MediaBean().apply {
                        name = it.name
                        mediaUri = uri
                        mimeType = findMimeType
                        createTime = it.lastModified()
                        if (MimeType.isVideo(findMimeType)) {
                            duration = it.duration()
                            resolution = mediaUri?.let { it1 -> resolution(it1, context) }
                        }
                    }
                    dataResultList.add(mediaBean)
                }
            }
        }
        return dataResultList
    }
}
