/*
 * Lets the user pick a time range from the first video in a JSON list passed in the intent,
 * previews that range, and returns the clipped file as JSON. onCreate reads the list, hands the
 * first videoUri to clipManager, sets up the player and registers the observers. The video-info
 * observer loads thumbnails, starts playback and starts a 20 ms polling loop through mHandler that
 * keeps playback inside the selection and moves the progress cursor. Selection changes from
 * ClipContainer seek the player and post the new range, which refreshes the time label. The next
 * button asks clipManager to clip, and gotoFinish builds the RESULT_OK payload; onPause stops the
 * loop and onResume restarts it once video info exists.
 */
package com.calverex.smart.thingsmart_videocutter

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.ui.PlayerView
import com.calverex.smart.thingsmart_videocutter.helper.getFile
import com.calverex.smart.thingsmart_videocutter.helper.ThumbUtil
import com.calverex.smart.thingsmart_videocutter.player.VideoPlayerOfExoPlayer
import com.calverex.smart.thingsmart_videocutter.ui.ClipContainer
import com.calverex.smart.thingsmart_videocutter.ui.ClipManager
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.stencil.base.activity.BaseActivity

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class VideoCutterActivity : BaseActivity() {

    companion object {
        /**
         * Message code for the polling loop; updatePlayPosition removes it before re-sending, so
         * at most one tick is pending.
         */
        private const val MSG_UPDATE_PLAY_POSITION = 0x01
    }

    private val videoPlayer = VideoPlayerOfExoPlayer(this)
    private val clipManager = ClipManager(this)
    private val thumbUtil = ThumbUtil(this)
    private var button: LoadingButton? = null

    /**
     * Runs on the main looper and calls updatePlayPosition for any message; since that method
     * schedules the next message, this forms the repeating loop.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            updatePlayPosition()
        }
    }

    override fun getPageName(): String {
        return "VideoCutterActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_clip)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        // A missing extra, an empty string or an empty array returns before the player and
        // listeners are set up, so nothing plays or polls.
        val videoListJson: String = intent.getStringExtra("videoListJson") ?: return
        if (videoListJson.isEmpty()) return

        val videoArray=JSONArray(videoListJson)

        if(videoArray.length() <= 0) return;

        // Only the first element's videoUri is used; if that key is absent, getString throws a
        // JSONException.
        var  firstVideoJsonSource=videoArray.getJSONObject(0).getString("videoUri")
        clipManager.setData(firstVideoJsonSource)
        settingPlayer()
        initListener()
    }

    @Throws(IOException::class)
    fun gotoFinish(destPath: String) {
        // The result is read from the clipped output: the frame at time 0 is saved through
        // getFile, and the duration comes from metadata in milliseconds. The retriever is released
        // before the UI work is posted.
        val uri = Uri.parse(destPath)
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(this, uri)
        val file = mediaMetadataRetriever.getFrameAtTime(0)?.getFile(this)
        var duration: Int? = null
        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
            duration = Integer.parseInt(it)
        }
        mediaMetadataRetriever.release()


        runOnUiThread(object :Runnable{
            override fun run() {
                val responseArray = JSONArray()
                val responseJson=JSONObject()
                responseJson.put("path",file?.let { Uri.fromFile(it) })
                responseJson.put("videoUri",uri.toString())
                // Here destPath is treated as a plain file path, while it is parsed as a Uri
                // above.
                responseJson.put("size", File(destPath).length())
                if(duration != null) {
                    // Converts milliseconds to whole seconds, so 12345 becomes 12; the key is left
                    // out when the metadata has no duration.
                    responseJson.put("duration",duration!!/1000)
                }
                responseArray.put(responseJson)

                var intent=Intent()
                intent.putExtra("videoListJson",responseArray.toString())
                setResult(Activity.RESULT_OK, intent)
                button.let{
                    it?.setState(0)
                }
                finish()
            }

        })
    }

    private fun initListener() {
        // Runs each time video info is posted, so the thumbnails, media source and list are set up
        // again for each new value.
        clipManager.getVideoInfoLD().observe(this, Observer {
            //生成缩略图
            thumbUtil.getThumb(
                it.mMediaPath,
                it.thumbGap,
                it.thumbCount
            ) { index, bitmap ->
                findViewById<ClipContainer>(R.id.clipContainer).addThumbnail(index, bitmap)
            }
            videoPlayer.setMediaSource(it.mMediaPath)
            videoPlayer.startPlayer()
            findViewById<ClipContainer>(R.id.clipContainer).initRecyclerList(it.thumbCount)
            //延迟初始化选择框的控制点位置，必须要等待 CliplFrame 的坐标初始化
            findViewById<ClipContainer>(R.id.clipContainer).post {
                findViewById<ClipContainer>(R.id.clipContainer).updateInfo(it.duration, it.thumbCount)
            }
            //启动 handler 更新播放进度
            updatePlayPosition()
        })

        clipManager.getVideoClipLD().observe(this, Observer {
            // With the UTC zone, a millisecond offset formats as elapsed time, so 75000 gives
            // "01:15"; the pattern has no hours, so minutes wrap after 59.
            val sdf = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val startTime = sdf.format(Date(it.startClipMillSec))
            val endTime = sdf.format(Date(it.endClipMillSec))
            findViewById<TextView>(R.id.toast_msg_tv).text = "$startTime - $endTime"
        })

        findViewById<ClipContainer>(R.id.clipContainer).setCallback(object : ClipContainer.Callback {
            override fun onPreviewChang(startMillSec: Long, scrollEnd: Boolean) {
                changeVideoArea(startMillSec, scrollEnd)
            }

            override fun onSelectionChang(
                startMillSec: Long,
                endMillSec: Long,
                scrollEnd: Boolean
            ) {
                changeVideoArea(startMillSec, scrollEnd)
                // Updates the current ClipInfo in place and re-posts it so the label observer sees
                // the new range; when there is no clip yet, nothing is posted.
                clipManager.getVideoClip()?.apply {
                    startClipMillSec = startMillSec
                    endClipMillSec = endMillSec
                    clipManager.getVideoClipLD().postValue(this)
                }
            }
        })
        button = findViewById<LoadingButton>(R.id.tv_next)
        button.let {
            it?.setState(0)
        }
        button?.setOnClickListener {
            //截取选区后返回结果
            clipManager.clipVideo { destPath -> gotoFinish(destPath) }
        }
    }

    private fun settingPlayer() {
        videoPlayer.initPlayer()
        videoPlayer.setupPlayer()
        videoPlayer.setPlayerView(findViewById<PlayerView>(R.id.player_view_exo))
    }

    /**
     * 更新选区变化的位置，**注意**选区变化后播放器的具体时间切换功能实现
     */
    private fun changeVideoArea(startMillSec: Long, scrollEnd: Boolean) {
        // Always seeks to the new start, but plays only once the scroll has ended and stays paused
        // while dragging.
        videoPlayer.seekToPosition(startMillSec)
        if (scrollEnd) {
            videoPlayer.startPlayer()
        } else {
            videoPlayer.pausePlayer()
        }
    }

    /**
     * 定时更新播放器的播放位置
     */
    fun updatePlayPosition() {
        val current = videoPlayer.getPlayerCurrentPosition().toLong()
        // With no clip both bounds are 0, so every tick takes the first branch and seeks to 0.
        val endClipMillSec = clipManager.getVideoClip()?.endClipMillSec ?: 0L
        val startClipMillSec = clipManager.getVideoClip()?.startClipMillSec ?: 0L

        //播放器播放的时间点，超过了当前选框的结束点，则应该重置到开始点，或者是 视频左侧
        if (current >= endClipMillSec) {
            if (startClipMillSec > 0) {
                videoPlayer.seekToPosition(startClipMillSec)
            } else {
                videoPlayer.seekToPosition(0)
            }
            //播放器的播放时间点，非选区的开始和结束时，则播放到选区的开始位置
        } else if (current < startClipMillSec) {
            videoPlayer.seekToPosition(startClipMillSec)
        } else {
            //将播放进度联动到选区上的进度游标
            findViewById<ClipContainer>(R.id.clipContainer).setProgress(current)
        }
        //启动定时更新
        mHandler.removeMessages(MSG_UPDATE_PLAY_POSITION)
        // A 20 ms delay gives about 50 position checks per second while the loop runs.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_POSITION, 20)
    }

    override fun onDestroy() {
        super.onDestroy()
        thumbUtil.release()
        videoPlayer.releasePlayer()
        // Drops pending ticks so the handler does not call updatePlayPosition after the player has
        // been released.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pausePlayer()
        // Stops the polling loop; onResume starts it again once video info is loaded.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // A null value means the info is not loaded yet; in that case the info observer starts the
        // loop itself.
        if (clipManager.getVideoInfoLD().value != null) {
            updatePlayPosition()
        }
    }

}
