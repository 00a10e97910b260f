/*
 * Stitches every decodable image in a directory into one panorama JPEG and reports progress,
 * success or failure through the caller's lambdas. The public entry point checks the directory and
 * collects the images sorted by name. It then starts a 100 ms timer that estimates progress from
 * elapsed time, decodes each file and hands the buffers to ThingIPCStitch.StitchProc. The stitched
 * result comes back through a StitchListener, is written to disk and is delivered on the main
 * thread. startTime, timer and currentProgress are shared singleton state, so progress is tracked
 * for one stitch at a time and starting another cancels the previous timer.
 */
package com.calverex.smart.camera.stitch

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask

@SuppressLint("ThingLogUse")
@Keep
object ThingIPCStitchManager {
    private val TAG = ThingIPCStitchManager::class.java.simpleName

    /**
     * Set when a stitch starts; ProgressTimerTask measures elapsed time from it.
     */
    private var startTime: Long = 0
    /**
     * Progress timer of the current stitch; set to null when the stitch finishes, fails or is
     * cancelled, or when progress reaches 100.
     */
    private var timer:Timer? = null
    private var currentProgress: Int = 0
    /**
     * 全景拼接
     * @param srcDic 图片目录
     * @param outFilePath 拼接后图片文件路径
     * @param progress 拼接进度
     * @param success 拼接成功
     * @param failure 拼接失败
     */
    public fun startStitchPanorama(
        srcDic: String,
        outFilePath: String,
        progress: (Int)->Unit,
        success: (String)->Unit,
        failure: (Int)->Unit
    ) {
        Log.i(TAG,"start stitch panorama");

        val dir: File = File(srcDic)
        // A missing path or a plain file both fail with code 0 before any timer starts.
        if (!dir.exists() || !dir.isDirectory) {
            Log.i(TAG,"srcDic not exists: $srcDic")
            failure(0)
            return
        }

        val imageFileList: List<File>? = getImageFileList(dir);
        // Empty also covers a directory whose files all fail the image check.
        if (imageFileList == null || imageFileList.isEmpty()) {
            Log.i(TAG,"srcDic no image file");
            failure(0)
            return;
        }

        startTime = System.currentTimeMillis()
        // Stops an earlier stitch's timer so it no longer writes the shared progress.
        timer?.cancel()
        timer = Timer().also {
            // The first tick runs at once, then every 100 ms, on the Timer's own thread rather
            // than the main thread.
            it.schedule(ProgressTimerTask(progress),0,100)
        }

        // Wrapping the caller's lambdas lets both the done and fail paths stop the timer before
        // reporting.
        startStitchPanorama(imageFileList, outFilePath,
            StitchDoneCallback(progress,success),
           StitchFailCallback(failure));
    }

    private fun startStitchPanorama(imageList: List<File>, outFilePath: String, success: (String)->Unit,failure: (Int)->Unit) {
        val stitchListener: StitchListener = object : StitchListener {
            override fun onResult(
                buffer: ByteBuffer,
                width: Int,
                height: Int,
                stride: Int,
                format: Int,
                extra: String?
            ) {
                Log.i(TAG,"stitch success")
                val outFileDir = File(outFilePath).parent ?:return
                val outFileDirDir = File(outFileDir)
                if (!outFileDirDir.exists()) {
                    outFileDirDir.mkdirs()
                }
                val outFile = File(outFilePath)
                // Any earlier output is deleted so the encoder writes a fresh file.
                if (outFile.exists()) {
                    outFile.delete()
                }

                val writeRet = ThingIPCStitch.encodeRGB888ToJpegFile(
                    buffer,
                    width,
                    height,
                    100,
                    IntWrapper(),
                    outFilePath
                )

                // deliver the result on the main thread
                Handler(Looper.getMainLooper()).post {
                    // A writeRet of 0 means the JPEG was written; any other value is passed on as
                    // the failure code.
                    if (writeRet == 0) {
                        success(outFilePath)
                    } else {
                        Log.i(TAG,"stitch write file fail: $writeRet")
                        failure(writeRet)
                    }

                }
            }
        }
        // Registered before StitchProc is called, since the stitched result comes back through
        // this listener.
        ThingIPCStitch.setCallback(stitchListener)

        // Width and height come from the first sorted image only and are passed to StitchProc for
        // the whole set.
        val imageFileSize = getImageFileSize(imageList[0])
        var imageBufList = arrayOfNulls<ByteBuffer>(imageList.size)
        var index: Int = 0
        var wrapper: IntWrapper = IntWrapper()
        var wrapper2: IntWrapper = IntWrapper()
        // Files are decoded in sorted order, so imageBufList index i matches imageList index i;
        // the same two IntWrapper instances are passed for every file.
        for (imageFile in imageList) {
            imageBufList[index] = ThingIPCStitch.decodeJpegToRGB888(
                imageFile.getAbsolutePath(),
                wrapper,
                wrapper2
            )
            index++;
        }

        val ret =
            ThingIPCStitch.StitchProc(
                imageFileSize[0],
                imageFileSize[1],
                imageList.size,
                4,
                6,
                0,
                0,
                0,
                imageBufList
            )
        // A nonzero return fails at once on the calling thread, unlike the posted success path;
        // StitchFailCallback also stops the timer.
        if (ret != 0) {
            Log.i(TAG,"stitchInit fail: $ret")
            failure(ret)
        }
    }


    /**
     * Returns null when the directory is missing or cannot be listed, otherwise only the image
     * files, sorted by name as plain strings, so img10.jpg comes before img2.jpg.
     */
    private fun getImageFileList(dir: File): List<File>? {
        if (!dir.exists()) return null

        val imageFiles: Array<out File>? = dir.listFiles()
        if (imageFiles != null) {
            val imageFileList: MutableList<File> = ArrayList<File>()
            for (file in imageFiles) {
                if (isImageFile(file)) {
                    imageFileList.add(file)
                }
            }
            return imageFileList.sortedBy { it.name }
        }
        return null;
    }

    /**
     * Decodes only the header; file must be non-null or the !! throws.
     */
    private fun getImageFileSize(file: File?): Array<Int> {
        val ret: Array<Int> = Array<Int>(2) { 0 };
        val options = BitmapFactory.Options()
        //只解码图片边框
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file!!.getAbsolutePath(), options)
        ret[0] = options.outWidth
        ret[1] = options.outHeight
        return ret
    }

    private fun isImageFile(file: File): Boolean {
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        val options: BitmapFactory.Options = BitmapFactory.Options()
        //只解码图片边框
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.path, options);
        // BitmapFactory sets -1 when it cannot decode the header, so only readable images pass;
        // the file extension is never checked.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return false
        }
        return true;
    }

    /**
     * Stops the stitch in ThingIPCStitch and the progress timer.
     */
    public fun cancelStitchPanorama(callback: (Boolean)->Unit) {
        ThingIPCStitch.StitchStop()
        timer?.cancel()
        timer = null
    }

    @Throws(IOException::class)
    public fun copy(src: File?, dst: File?) {
        // use closes both streams even if a read or write throws; the loop copies 1024-byte chunks
        // until read returns 0 or -1.
        val inStream = FileInputStream(src)
        inStream.use {
            val outStream = FileOutputStream(dst)
            outStream.use {
                val buffer = ByteArray(1024)
                var length: Int
                while ((inStream.read(buffer).also { length = it }) > 0) {
                    outStream.write(buffer, 0, length)
                }
            }
        }
    }

    /**
     * Maps elapsed time linearly onto a 60-second scale: after 30 s, 30 / 60 * 100 = 50. From 60 s
     * on it cancels itself without reporting 100, leaving the final 100 to StitchDoneCallback.
     */
    private class ProgressTimerTask(private val progress: (Int) -> Unit) : TimerTask() {
        override fun run() {
            val diffTimeSeconds: Float =
                (System.currentTimeMillis() - startTime) / 1000.0f
            currentProgress = (diffTimeSeconds / 60.0f * 100).toInt()
            if (currentProgress < 100) {
                progress(currentProgress)
            }
            else {
                cancel()
                timer = null
            }
        }

    }

    /**
     * Runs on the main thread through the posted result: stops the timer, forces progress to 100
     * and reports it before passing on the output path.
     */
    private class StitchDoneCallback(private val progress: (Int)->Unit, private val success: (String)->Unit) : (String)->Unit {
        override fun invoke(outFilePath: String) {
            timer?.cancel()
            timer = null

            currentProgress = 100
            progress(currentProgress)
            success(outFilePath)
        }
    }

    /**
     * Stops the timer before forwarding the error code; called on the main thread for write
     * failures and on the calling thread for StitchProc failures.
     */
    private class StitchFailCallback(private val failure: (Int)->Unit) : (Int)->Unit {
        override fun invoke(errCode: Int) {
            timer?.cancel()
            timer = null

            failure(errCode)
        }
    }
}
