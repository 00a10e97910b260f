/*
 * Shows a swipeable full-screen album of photos and videos taken from the shared companion list,
 * with share, delete, optional download and a bird-identification overlay for images. The caller
 * must fill mMediaList and pass a start position before launching; onCreate then reads the intent,
 * builds the adapter and pager, and wires the presenter and the bird service. Page changes update
 * mCurrentPosition and mCurrentMediaBean, which every button, the header text and the seek bar
 * read. Video playback state flows both ways: the adapter reports progress through
 * onVideoProgressChanged, and seek bar gestures go back to it as integer payloads on
 * notifyItemChanged.
 */
package com.calverex.smart.album.activity

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSONObject
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.album.extend.parseDuration
import com.calverex.smart.camera.uiview.extend.visibleOrGone
import com.calverex.smart.album.presenter.AlbumContentPresenter
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.album.utils.DateFormatUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingUriUtils
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

open class AlbumContentActivity : BaseActivity(), AlbumContentContract.View, AlbumContentAdapter.OnAlbumContentAdapterListener {
    companion object {
        const val TAG = "AlbumContentActivity"
        const val ACTIVITY_EXTRA_POSITION = "position"
        /**
         * Static hand-off of the list to display; it is read once in initData and initView and
         * cleared in onDestroy, so it must be set again before each launch.
         */
        var mMediaList: List<MediaBean>? = null
    }
    /**
     * Filled from the "extra_camera_uuid" extra; when it ends up null, initBirdService registers
     * nothing and the bird buttons get no click handlers.
     */
    private var mDevId:String? = "";
    private var absCameraBirdIdentityService: AbsCameraBirdIdentityService? = null
    /**
     * Nullable because onSuccess stores the raw result, which may be null; birdIdentityBtnVisible
     * skips any update while it is null.
     */
    private var isSupportBirdService : Boolean? = false;

    private var mCurrentMediaBean: MediaBean? = null
    private var mCurrentPosition = 0
    private var mImmersionAnimator: ValueAnimator? = null
    private var mPresenter: AlbumContentPresenter? = null
    private var mAlbumContentAdapter: AlbumContentAdapter? = null


    private var clToolBar: ConstraintLayout? = null
    private var mgVideoSeekBar: SeekBar? = null
    private var mgTotalTimeTv: TextView? = null
    private var mgCurrentTimeTv: TextView? = null
    private var albumTitleTv: TextView? = null
    private var albumSubtitleTv: TextView? = null
    private var albumViewpager2: ViewPager2? = null
    private var albumShareIv: ImageView? = null
    private var albumDeleteIv  :ImageView? = null
    private var albumDownloadIv:ImageView? = null

    //bird
    private var album_bird_identity:ImageView? = null
    private var anim_bird_recognition:ImageView? = null
    private var bird_recognition_layout:ConstraintLayout? = null
    private var iv_bird_recognition_close:ImageView? = null

    private var isSupportDownload: Boolean = false
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null


    override fun isUseCustomTheme(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_content)
        // Read before initView, where it decides whether the download icon is visible.
        isSupportDownload = intent.getBooleanExtra("extra_support_download", false)
        // Order matters: initData sets the position and current bean used by initView, and
        // initPresenter runs after the views exist.
        initData()
        initToolbar()
        initView()
        initPresenter()
        initBirdService();
    }

    override fun onRestart() {
        super.onRestart()
        // Re-sends payload 101 to the page on screen when the activity comes back from the stopped
        // state, leaving the adapter to refresh it.
        mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 101)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        // Drops the static list so it is not held past this screen.
        mMediaList = null
        absCameraBirdIdentityService?.presenter?.onDestroy()
    }

    private fun initData() {
        mDevId = intent.getStringExtra("extra_camera_uuid")
        // -1 is the sentinel for a missing extra; together with a null list it makes the screen
        // close at once.
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1)
        if (mCurrentPosition == -1 || mMediaList == null) {
            ActivityUtils.back(this)
            return
        }

        // Assumes the position is a valid index into the list.
        mCurrentMediaBean = mMediaList?.get(mCurrentPosition)
    }

    private fun initPresenter() {
        mPresenter = AlbumContentPresenter(this, this)
    }

    /**
     * Overridable factory so a subclass can supply its own adapter; initView calls it once.
     */
    open fun getAdapter(): AlbumContentAdapter {
        return AlbumContentAdapter(this)
    }


    open fun shareMedia(media: MediaBean?) {
        if (media == null) return
        val uri = media.mediaUri ?: return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        try {
            // File-scheme URIs are wrapped through the file provider into a content URI that
            // another app can be granted; any other URI is sent unchanged.
            intent.putExtra(Intent.EXTRA_STREAM, if (ContentResolver.SCHEME_FILE == uri.scheme) ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                applicationContext, uri.toFile()) else uri)
            intent.type = mCurrentMediaBean?.mimeType
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun deleteCurrentMedia() {
        val dialog = FooterConfirmAndCancelManager(
            this,
            getString(R.string.thing_cancel),
            getString(R.string.thing_delete),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    return true
                }

                // Returning true from either callback lets the dialog close; the deletion itself
                // is done by the presenter, which later calls onDeleteMediaFinish.
                override fun onConfirm(o: Any): Boolean {
                    mPresenter?.deleteFile(mCurrentMediaBean)
                    return true
                }
            })
        dialog.setConfirmAndCancelColor(
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        // The title line asks for confirmation and the footer carries the cancel and delete
        // buttons styled above; CancelBuild(true) makes the dialog dismissible.
        FamilyDialog.Builder.create()
            .TitleBuild(
                TitleManager(
                    this,
                    getString(R.string.ipc_album_delete_hint),
                    true
                )
            )
            .FooterBuild(dialog)
            .CancelBuild(true)
            .build()
            .show(this)
    }

    private fun initView() {
        clToolBar = findViewById(R.id.cl_tool_bar)
        mgVideoSeekBar = findViewById(R.id.mg_video_seek_bar)
        mgTotalTimeTv = findViewById(R.id.mg_total_time)
        mgCurrentTimeTv = findViewById(R.id.mg_current_time)
        albumTitleTv = findViewById(R.id.album_title)
        albumSubtitleTv = findViewById(R.id.album_subtitle)
        albumViewpager2 = findViewById(R.id.album_viewpager2)
        albumShareIv = findViewById(R.id.album_share)
        albumDeleteIv = findViewById(R.id.album_delete)
        albumDownloadIv = findViewById(R.id.album_download)
        album_bird_identity = findViewById(R.id.album_bird_identity)
        anim_bird_recognition = findViewById(R.id.anim_bird_recognition)
        bird_recognition_layout = findViewById(R.id.bird_recognition_layout)
        iv_bird_recognition_close = findViewById(R.id.iv_bird_recognition_close)

        albumShareIv?.setOnClickListener {
            shareMedia(mCurrentMediaBean)
        }
        albumDeleteIv?.setOnClickListener {
            deleteCurrentMedia()
        }

        albumDownloadIv?.visibleOrGone(isSupportDownload)
        albumDownloadIv?.setOnClickListener {
            val media = mCurrentMediaBean ?: return@setOnClickListener
            // onDownBeginClick is a hook: when a subclass returns true it has handled the download
            // and the built-in save below is skipped.
            if (!onDownBeginClick(media)) {
                var saved = false
                // Only media backed by a local file that still exists is copied into the gallery;
                // anything else falls through with saved left false and shows the failure toast.
                if (media.isFileUri) {

                    val path = media.mediaUri?.toFile()
                    if (path != null && path.exists()) {
                        saved = AlbumUtils.saveToAlbum(this, path.absolutePath, media.mimeType, false)
                    }
                }
                ToastUtil.shortToast(this, getString(if (saved) R.string.success else R.string.fail))
            }
        }
        mAlbumContentAdapter = getAdapter()
        mAlbumContentAdapter?.updateData(mMediaList)
        mAlbumContentAdapter?.setOnAlbumContentAdapterListener(this);
        albumViewpager2?.adapter = mAlbumContentAdapter
        // Jumps without animation so the pager opens straight on the tapped item.
        albumViewpager2?.setCurrentItem(mCurrentPosition, false)
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Local copies of the scroll state and the page that was showing when the drag began.
            private var lastState = 0
            private var currentPosition = mCurrentPosition
            override fun onPageScrollStateChanged(state: Int) {
                // Fires only on the transition out of idle, so a single swipe sends payload 100
                // once to the page being left, before onPageSelected replaces currentPosition.
                if (lastState == ViewPager2.SCROLL_STATE_IDLE && state != ViewPager2.SCROLL_STATE_IDLE) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        currentPosition,
                        100
                    )
                }
                lastState = state
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                mCurrentPosition = position
                // Reads the bean from the adapter, not the static list, because deletions change
                // the adapter's items.
                mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                birdIdentityBtnVisible()
                onCurrentMediaChanged()
            }
        }
        // The callback is kept in a field so onNotifyDataSetChanged can call onPageSelected on it
        // directly.
        albumViewpager2?.registerOnPageChangeCallback(onPageChangeCallback!!)

        val onProgressChangeListener = object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Only user drags push payload 102 to the adapter; programmatic updates from
                // onVideoProgressChanged change just the label, which avoids a feedback loop.
                if (fromUser) mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 102)
                // The label follows every progress change, whether it came from the user or from
                // playback.
                mgCurrentTimeTv?.text = value.toLong().parseDuration()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Payloads 103 and 104 bracket a drag, sent at touch start and touch end.
                mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 103)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 104)
            }
        }
        mgVideoSeekBar?.setScrubberColor(Color.WHITE)
        mgVideoSeekBar?.setTrackColor(Color.WHITE)
        mgVideoSeekBar?.setRippleColor(Color.WHITE)
        mgVideoSeekBar?.setThumbColor(Color.WHITE, Color.WHITE)
        mgVideoSeekBar?.setIndicatorPopupEnabled(false)
        mgVideoSeekBar?.setOnProgressChangeListener(onProgressChangeListener)
        // Initial call for the starting page, since ViewPager2 callbacks only cover later changes.
        onCurrentMediaChanged()
    }

    private fun onCurrentMediaChanged() {
        // Uses the system 12/24-hour setting to choose between an HH:mm and an a hh:mm time part.
        val is24Hour = "24" == Settings.System.getString(contentResolver, Settings.System.TIME_12_24)
        val ymdFormat = DateFormatUtils.getYMDFormat(this)
        val pattern =
            if (is24Hour) "$ymdFormat HH:mm" else "$ymdFormat a hh:mm"
        try {
            val timeStr = SimpleDateFormat(pattern, Locale.getDefault()).format(mCurrentMediaBean?.createTime)
            // Splits one formatted string into date and time: with a 10-character ymdFormat,
            // characters 0 to 10 (the date plus the separating space) become the title after trim,
            // and everything from index 11 on becomes the subtitle. This holds as long as the
            // formatted date has the same length as its pattern.
            albumTitleTv?.text = timeStr.substring(0, ymdFormat.length + 1).trim()
            albumSubtitleTv?.text = timeStr.substring(ymdFormat.length + 1).trim()
        } catch (e: Exception) {
            L.e(TAG, "Date format error:" + mCurrentMediaBean?.createTime)
        }

        // INVISIBLE rather than GONE keeps the layout stable when switching between photos and
        // videos.
        val visibility: Int = if (mCurrentMediaBean?.isVideo == true) View.VISIBLE else View.INVISIBLE
        mgVideoSeekBar?.visibility = visibility
        mgTotalTimeTv?.visibility = visibility
        mgCurrentTimeTv?.visibility = visibility
        // Each newly selected page starts its seek bar at zero; later progress comes from
        // onVideoProgressChanged.
        mgVideoSeekBar?.setProgress(0, false)
        mgTotalTimeTv?.text = mCurrentMediaBean?.duration.parseDuration()
    }

    override fun onVideoProgressChanged(progress: Int, max: Int) {
        mgVideoSeekBar?.setProgress(progress, false)
        mgVideoSeekBar?.max = max
    }

    override fun onDeleteMediaFinish(mediaBean: MediaBean) {
        val adapter = mAlbumContentAdapter ?: return
        // Removes the item and stays only when it is not the last one; for example, with 5 items,
        // deleting index 2 removes it (2 < 4), while deleting index 4 closes the screen with
        // result code 0x64 instead.
        if (adapter.getItemIndex(mediaBean) < adapter.itemCount - 1) {
            mAlbumContentAdapter?.removeItem(mediaBean)
        } else {
            setResult(0x64)
            ActivityUtils.back(this)
        }
    }

    override fun onNotifyDataSetChanged() {
        val currentItem = albumViewpager2?.currentItem ?: return
        // Replays page selection for the current item so the bean, header and bird button follow
        // the adapter's new data.
        onPageChangeCallback?.onPageSelected(currentItem)
    }

    open fun onDownBeginClick(bean: MediaBean?): Boolean {
        return false
    }

    override fun isSelected(mediaBean: MediaBean): Boolean {
        // Lets the adapter tell whether a bean is the one on screen, using MediaBean equality.
        return mCurrentMediaBean == mediaBean
    }

    override fun getSeekBarProgress(): Int {
        return mgVideoSeekBar?.progress ?: 0
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.BLACK, true, false)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }




    override fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        // Cancels any running fade first so two animators never write the alpha values at the same
        // time.
        mImmersionAnimator?.cancel()
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate) {
            // Starts from the share icon's current alpha, so a fade interrupted halfway carries on
            // from where it stopped; if that icon is missing, no animator is created and nothing
            // changes.
            mImmersionAnimator = albumShareIv?.let { ValueAnimator.ofFloat(it.alpha, alpha).setDuration(300) }
            mImmersionAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                albumDownloadIv?.alpha = value
                albumShareIv?.alpha = value
                albumDeleteIv?.alpha = value
                clToolBar?.alpha = value
                mgVideoSeekBar?.alpha = value
                mgTotalTimeTv?.alpha = value
                mgCurrentTimeTv?.alpha = value
                album_bird_identity?.alpha = value
            }
            mImmersionAnimator?.start()
        } else {
            // The instant path sets the same eight views as the animated branch.
            albumDownloadIv?.alpha = alpha
            albumShareIv?.alpha = alpha
            albumDeleteIv?.alpha = alpha
            clToolBar?.alpha = alpha
            mgVideoSeekBar?.alpha = alpha
            mgTotalTimeTv?.alpha = alpha
            mgCurrentTimeTv?.alpha = alpha
            album_bird_identity?.alpha = alpha
        }
    }


    private fun initBirdService(){
        var bird_recognition_loading = getDrawable(R.drawable.bird_recognition_loading)
        // The loading drawable is started only when it supports animation; otherwise it is shown
        // as a still image.
        if (bird_recognition_loading is Animatable) {
            (bird_recognition_loading as Animatable).start()
        }
        anim_bird_recognition?.setImageDrawable(bird_recognition_loading)

        // Looks the bird service up by interface name; a null result leaves every later bird call
        // a no-op through safe calls.
        absCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(
            AbsCameraBirdIdentityService::class.java.getName()) as AbsCameraBirdIdentityService?;
        mDevId?.let { devId ->
            absCameraBirdIdentityService?.initPresenter(devId,object: IRecognitionView{
                override fun showLoading() {

                }

                override fun showToast(tip: String?) {
                    // Toasts and recognition results are posted with runOnUiThread so they reach
                    // the views on the main thread whichever thread the service calls from.
                    runOnUiThread{
                        tip?.let { ToastUtil.showToast(this@AlbumContentActivity, it) }
                    }
                }

                override fun showLoading(resId: Int) {

                }

                override fun showToast(resId: Int) {
                    runOnUiThread{
                    ToastUtil.showToast(this@AlbumContentActivity,resId)
                    }
                }

                override fun finishActivity() {

                }

                override fun getRecognitionContext(): Context {
                  return this@AlbumContentActivity;
                }

                override fun hideLoading() {

                }

                override fun onRecognitionEnd(errCode: Int ,result: JSONObject?) {
                    runOnUiThread{
                        // Result code 2 opens the mini-app route with the JSON result and hides
                        // the overlay; a negative code shows an error toast with the code and
                        // hides it; any other code leaves the overlay showing.
                        if(errCode == 2){
                            //识别成功
                            //跳转小程序
                            val extras = Bundle()
                            extras.putSerializable("data",result)
                            extras.putString("url", "godzilla://YOUR_MINI_APP_ID")

                            val builder = UrlRouter.makeBuilder(this@AlbumContentActivity, "miniApp", extras)
                            UrlRouter.execute(builder);
                            bird_recognition_layout?.visibility = View.GONE
                        }else if(errCode < 0){
                            //识别失败
                            showToast(getString(R.string.ipc_bird_identify_error) + "(" + errCode + ")")
                            bird_recognition_layout?.visibility = View.GONE
                        }
                    }
                }

                override fun onRecognitionStart() {
                   // The service starts a recognition through this callback, which shows the
                   // overlay and sends the current image.
                   startBirdIdentity()
                }

                override fun onServiceExpire() {
                 // When the service reports that access has expired, a purchase prompt is shown
                 // instead.
                 buyCloudStorage()
                }
            });

            // The presenter's onCreate runs before the capability query, and its onDestroy is
            // called from the activity's onDestroy.
            absCameraBirdIdentityService?.presenter?.onCreate();
            absCameraBirdIdentityService?.presenter?.getBirdIdentityCapacity(devId,object :
                Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    // A failed capability query hides the bird button.
                    isSupportBirdService = false;
                    birdIdentityBtnVisible();
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    isSupportBirdService = bizResult;
                    birdIdentityBtnVisible();
                }
            });

            album_bird_identity?.setOnClickListener {
                // Asks the presenter for the "bird_identify" service; starting recognition or the
                // expiry prompt comes back through the callbacks above.
                absCameraBirdIdentityService?.presenter?.getBirdIdentityService("bird_identify",null);
            }

            iv_bird_recognition_close?.setOnClickListener {
                // Closing hides the overlay first and then asks the presenter to cancel the
                // running identification.
                bird_recognition_layout?.visibility = View.GONE
                absCameraBirdIdentityService?.presenter?.cancelBirdIdentity()
            }
        };


    }

    private fun birdIdentityBtnVisible(){
        if(isSupportBirdService != null && album_bird_identity != null){
            // The button shows only when the current media is an image and support was reported as
            // true; called on every page change and after the capability reply, whichever arrives
            // first.
            album_bird_identity?.visibleOrGone(mCurrentMediaBean?.isImage?:false && (isSupportBirdService as Boolean) )
        }
    }
    private fun buyCloudStorage() {
        // Same dialog layout as the delete prompt, but the title carries a tip text and confirming
        // hands mDevId to the presenter's purchase flow.
        val dialog = FooterConfirmAndCancelManager(
            this,
            getString(R.string.thing_cancel),
            getString(R.string.scene_buy),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    return true
                }

                override fun onConfirm(o: Any): Boolean {
                    absCameraBirdIdentityService?.let {
                        it.presenter?.buyCloudStorage(mDevId);
                    };
                    return true
                }
            })
        dialog.setConfirmAndCancelColor(
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        FamilyDialog.Builder.create().TitleBuild(
            TitleAndTipManager(
                this,
                getString(R.string.thing_warm_tips),
                getString(R.string.bird_id_no_tips),
                true
            )
        )
            .FooterBuild(dialog)
            .CancelBuild(true)
            .build()
            .show(this)
    }

    private fun startBirdIdentity(){
        bird_recognition_layout?.visibility = View.VISIBLE
        // Looks the service up again rather than reading the field, so it works on whatever
        // instance the manager returns at this moment.
        val service =
            MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService::class.java.getName()) as AbsCameraBirdIdentityService?;
        mCurrentMediaBean?.let {
            val mediaUri = it.mediaUri
            if(mediaUri != null){
                // The URI is turned into a filesystem path because the presenter takes a File; the
                // current time in milliseconds, as a string, is passed as the first argument.
                val path: String = ThingUriUtils.uri2File(mediaUri).path
                val imageFile = File(path);
                service?.presenter?.startBirdIdentity("" + System.currentTimeMillis(),imageFile);
            }
        }
    }

}
