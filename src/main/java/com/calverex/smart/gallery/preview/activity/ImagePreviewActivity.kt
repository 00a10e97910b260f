/*
 * Shows a full-screen, swipeable and zoomable preview of a list of PhotoInfo items passed in
 * intent extras, with an optional dot indicator, up to three action buttons taken from
 * PreviewAction, and optional drag-to-close. onCreate runs a fixed sequence: system bar setup,
 * toolbar, view lookup and pager wiring, button listeners, then intent parsing that fills the
 * adapter and picks the start page. mCurrentSelectItem is the shared state: initData seeds it, the
 * page listener updates it, and the button clicks and permission result read it to choose the
 * image. Tapping an image toggles the toolbar, buttons and status bar, and touch events reach the
 * drag helper before the views.
 */
package com.calverex.smart.gallery.preview.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.presenter.ImagePreviewPresenter
import com.calverex.smart.gallery.preview.tool.util.DragCloseHelper
import com.calverex.smart.gallery.preview.viewpager.PreviewViewPager
import com.calverex.smart.gallery.preview.widget.bar.FuncItemView
import com.calverex.smart.video.weiget.ThingCirclePageIndicator
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Implements the adapter's click listener so a tap on any page calls onGalleryViewClick and
 * toggles the overlays.
 */
class ImagePreviewActivity : BaseActivity(), ImagePreviewContract.View, ImagePreviewAdapter.OnGalleryViewClickListener {

    private var mUriString: String? = null
    private var mType: String? = null
    private var isDisplayIndicator: Boolean = false
    private var isDisplayTitle: Boolean = false
    private var isDragClose: Boolean = false
    private var isContainActionItem: Boolean = false // 是否包含操作item
    /**
     * Both defaults match the fallbacks used when initData reads the intent, so they only matter
     * before that call.
     */
    private var maxZoomScale: Float = 3f
    private var pageSpacing: Int = 30

    /**
     * Because of by lazy, the presenter is built on first use, which is a button click, a
     * permission result or onDestroy; onDestroy creates one if nothing else did.
     */
    private val imagePreviewPresenter: ImagePreviewPresenter by lazy {
        ImagePreviewPresenter(this)
    }

    private var rlPhotoContainer: RelativeLayout? = null
    private var funcContainer: LinearLayout? = null
    private var toolbarContainer: FrameLayout? = null
    private var flContainer: FrameLayout? = null
    private var viewPager: PreviewViewPager? = null

    private var funcView1: FuncItemView? = null
    private var funcView2: FuncItemView? = null
    private var funcView3: FuncItemView? = null
    private var mIndicator: ThingCirclePageIndicator? = null
    private var mImmersionBar: ImmersionBar? = null
    private var mDragCloseHelper: DragCloseHelper? = null
    private var viewPagerAdapter: ImagePreviewAdapter? = null
    /**
     * Stays -1 until initData copies the pager's current item into it; afterwards it always holds
     * the page index the pager reported.
     */
    private var mCurrentSelectItem = -1
    /**
     * Null until initData runs; a null or empty list makes the activity finish without configuring
     * the pager.
     */
    private var mPhotoInfos: java.util.ArrayList<PhotoInfo>? = null


    /*** 展示操作item */
    private fun displayActionItem() {
        // Hides all three buttons when actions are turned off or PreviewAction has no items, so
        // nothing stale stays visible.
        if (!isContainActionItem || PreviewAction.instance.actionItems == null || PreviewAction.instance.actionItems!!.size <= 0) {
            funcView1?.visibility = View.GONE
            funcView2?.visibility = View.GONE
            funcView3?.visibility = View.GONE
            return
        }

        val actionIterms = PreviewAction.instance.actionItems ?: return
        // Caps the loop at three slots, so with five action items only items 0, 1 and 2 are shown
        // and the rest are ignored.
        for (index in 0 until minOf(actionIterms.size, 3)) {
            when (index) {
                0 -> {
                    funcView1?.visibility = View.VISIBLE
                    funcView1?.setIconImageResource(PreviewAction.instance.actionItems!![0].actionResId!!)
                    // The title under each button is shown only when IMAGE_DISPLAY_TITLE was true;
                    // otherwise only the icon remains.
                    if (isDisplayTitle) {
                        funcView1?.titleView?.visibility = View.VISIBLE
                        funcView1?.setTitle(PreviewAction.instance.actionItems!![0].actionTitle)
                    } else {
                        funcView1?.titleView?.visibility = View.GONE
                    }
                }
                1 -> {
                    funcView2?.visibility = View.VISIBLE
                    funcView2?.setIconImageResource(PreviewAction.instance.actionItems!![1].actionResId!!)
                    if (isDisplayTitle) {
                        funcView2?.titleView?.visibility = View.VISIBLE
                        funcView2?.setTitle(PreviewAction.instance.actionItems!![1].actionTitle)
                    } else {
                        funcView2?.titleView?.visibility = View.GONE
                    }
                }
                2 -> {
                    funcView3?.visibility = View.VISIBLE
                    funcView3?.setIconImageResource(PreviewAction.instance.actionItems!![2].actionResId!!)
                    if (isDisplayTitle) {
                        funcView3?.titleView?.visibility = View.VISIBLE
                        funcView3?.setTitle(PreviewAction.instance.actionItems!![2].actionTitle)
                    } else {
                        funcView3?.titleView?.visibility = View.GONE
                    }
                }
                else -> {
                    funcView1?.visibility = View.GONE
                    funcView2?.visibility = View.GONE
                    funcView3?.visibility = View.GONE
                }
            }
        }
    }

    /*** 隐藏状态栏 */
    private fun hideStatusBar() {
        // Reuses the ImmersionBar built in setFullScreen; if that is null the call does nothing.
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }


    private fun initData() {
        mUriString = intent.getStringExtra(MESSAGE_MEDIA_URL)
        mType = intent.getStringExtra(MESSAGE_MEDIA_TYPE)
        mPhotoInfos = intent.getParcelableArrayListExtra<PhotoInfo>(IMAGE_CONTENT_KEY)
        isDisplayIndicator = intent.getBooleanExtra(IMAGE_SHOW_INDICATOR, false)
        isDisplayTitle = intent.getBooleanExtra(IMAGE_DISPLAY_TITLE, false)
        isDragClose = intent.getBooleanExtra(IMAGE_DRAG_CLOSE_KEY, false)
        pageSpacing = intent.getIntExtra(IMAGE_PAGE_SPACE, 30)
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3f)
        isContainActionItem = intent.getBooleanExtra(IMAGE_CONTAIN_ACTION_ITEM, false)
        val position = intent.getIntExtra(IMAGE_POSITION_KEY, 0)
        // Returns straight after finish() because finish does not stop onCreate, and the code
        // below dereferences mPhotoInfos with !!.
        if (mPhotoInfos == null || mPhotoInfos!!.size == 0) {
            finish()
            return
        }

        //初始化功能数据
        initFuncData()
        // initView has already created the adapter, so this branch only builds one if that earlier
        // step left it null.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)
            viewPagerAdapter?.setGalleryViewClickListener(this)
        }
        viewPagerAdapter?.setData(mPhotoInfos!!)
        // The indicator appears only when requested and there is more than one photo; with a
        // single photo it stays hidden even if requested.
        if (isDisplayIndicator) {
            if (mPhotoInfos!!.size == 1) {
                mIndicator?.visibility = View.GONE
            } else {
                mIndicator?.visibility = View.VISIBLE
            }
        } else {
            mIndicator?.visibility = View.GONE
        }

        // Sets the gap between pages in pixels; with no extra it is 30.
        viewPager?.pageMargin = pageSpacing
        viewPager?.adapter = viewPagerAdapter
        // An out-of-range position is ignored and the pager keeps its current item; for example
        // position 5 with 3 photos leaves page 0 selected.
        if (position >= 0 && position < mPhotoInfos!!.size) {
            viewPager?.currentItem = position
        }
        // onPageSelected is not called for the initially shown page
        mCurrentSelectItem = viewPager?.currentItem ?: 0
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /*** 初始化功能数据 */
    private fun initFuncData() {
        // Without this flag mDragCloseHelper stays null, so dispatchTouchEvent passes every event
        // straight through.
        if (isDragClose) {
            setDragClose()
        }
        displayActionItem()
    }

    private fun initFuncView() {
        funcContainer = findViewById(R.id.ll_func_container)
        funcView1 = findViewById(R.id.fv_content_1)
        funcView2 = findViewById(R.id.fv_content_2)
        funcView3 = findViewById(R.id.fv_content_3)
        // Each button passes its own slot (0, 1 or 2), the current page index and that page's
        // PhotoInfo, and it does so only when the presenter's checkSelfPermission returns true.
        funcView1?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(
                    this, 0, mCurrentSelectItem,
                    viewPagerAdapter!!.getData()[mCurrentSelectItem]
                )
            }
        }
        funcView2?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(
                    this, 1, mCurrentSelectItem,
                    viewPagerAdapter!!.getData()[mCurrentSelectItem]
                )
            }
        }
        funcView3?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(
                    this, 2, mCurrentSelectItem,
                    viewPagerAdapter!!.getData()[mCurrentSelectItem]
                )
            }
        }
    }


    private fun initView() {
        rlPhotoContainer = findViewById(R.id.rl_photo_container)
        flContainer = findViewById(R.id.vp_container)
        viewPager = findViewById(R.id.vp_preview)
        toolbarContainer = findViewById(R.id.main_content)
        mIndicator = findViewById(R.id.indicator)
        // Read here as well because initView runs before initData, and the adapter built on the
        // next line needs the zoom limit at construction.
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3f)
        viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)
        // Only onPageSelected does anything; it keeps mCurrentSelectItem in step with swipes so
        // the buttons act on the visible image.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mCurrentSelectItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        viewPagerAdapter?.setGalleryViewClickListener(this)
        viewPager?.adapter = viewPagerAdapter
        // Binds the indicator to the pager here; initData decides later whether it is visible.
        mIndicator?.setViewPager(viewPager)
    }

    private fun setDragClose() {
        mDragCloseHelper = DragCloseHelper(this)
        // Share-element mode is switched on here, which is the only case in which onDragClose
        // below leaves the page.
        mDragCloseHelper?.setShareElementMode(true)
        mDragCloseHelper?.setMinScale(0.2f)
        mDragCloseHelper?.setMaxExitY(200)
        // rlPhotoContainer and flContainer are the views the helper works on during a drag, so
        // both must already be looked up by initView.
        mDragCloseHelper?.setDragCloseViews(rlPhotoContainer, flContainer)
        mDragCloseHelper?.setDragCloseListener(object : DragCloseHelper.OnDragCloseListener {
            override fun onDragStart() {
                // Hides the action buttons while a drag is in progress; onDragCancel brings them
                // back if the drag is abandoned.
                funcContainer?: return
                funcContainer?.visibility = View.GONE
            }

            override fun onDragging(percent: Float) {
            }

            override fun onDragCancel() {
                funcContainer?: return
                funcContainer?.visibility = View.VISIBLE
            }

            // Closes through onBackPressed, so whatever that method does in the base class also
            // runs on a drag close.
            override fun onDragClose(isShareElementMode: Boolean) {
                if (isShareElementMode) {
                    onBackPressed()
                }
            }

            // Returning false here means the helper is never told to skip a drag.
            override fun intercept(): Boolean {
                return false
            }
        })
    }


    private fun setFullScreen() {
        // Keeps the ImmersionBar instance so hideStatusBar and showStatusBar can change the same
        // configuration later.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
            ?.statusBarColor(R.color.black)
            ?.init()
    }

    private fun settingToolbar() {
        initToolbar()
        // 设置返回键图标
        setDisplayHomeAsUpEnabled(R.drawable.icon_preview_back, null)
        mToolBar?.setNavigationIcon(R.drawable.icon_preview_back)
        val toolbarContainer: View? = findViewById(R.id.main_content)
        toolbarContainer?.setBackgroundResource(R.color.black)
        hideTitleBarLine()
    }

    override fun getPageName(): String {
        return "ImagePreviewActivity"
    }


    /**
     * 状态栏颜色由每个页面自己管理
     */
    override fun initSystemBarColor() {


    }

    /*** 展示状态栏 */
    private fun showStatusBar() {

        mImmersionBar?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
    }

    /*** 展示或者隐藏悬浮内容 */
    private fun toggleFloatView() {
        // Uses the toolbar's visibility as the toggle state: visible hides the toolbar, buttons
        // and status bar, while anything else, including a null toolbar, shows all of them.
        if (toolbarContainer!= null && toolbarContainer?.visibility == View.VISIBLE) {
            toolbarContainer?.visibility = View.GONE
            funcContainer?.visibility = View.GONE
            hideStatusBar()
        } else {
            showStatusBar()
            funcContainer?.visibility = View.VISIBLE
            toolbarContainer?.visibility = View.VISIBLE
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The drag helper sees each event first; when it reports the event as handled, the pager
        // and its pages never receive it.
        if (mDragCloseHelper?.handleEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the layout must be set before any findViewById, initView must create the
        // pager and adapter before initData fills them, and initFuncView needs the adapter when a
        // button is clicked.
        setContentView(R.layout.layout_phote_preview)
        setFullScreen()
        settingToolbar()
        initView()
        initFuncView()
        initData()
    }

    override fun onDestroy() {
        // Releases the presenter before the base class tears down the activity.
        imagePreviewPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled; results for any other code are ignored.
        when (requestCode) {
            1 -> {
                if (permissions.isNotEmpty()) {
                    // Each granted entry starts its own download, so if two permissions come back
                    // granted, downloadPicture is called twice with the same URL.
                    for (index in permissions.indices) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            if (viewPagerAdapter != null && viewPagerAdapter!!.getData() != null) {
                                // Falls back to the first image when the index is out of range,
                                // for example -1 if the result arrives before initData has run.
                                if (mCurrentSelectItem >= 0 && mCurrentSelectItem < viewPagerAdapter!!.getData().size) {

                                    // Items without an originalUrl are skipped, so no download
                                    // starts for them.
                                    viewPagerAdapter!!.getData()[mCurrentSelectItem].originalUrl?.let {
                                        imagePreviewPresenter.downloadPicture(
                                            it
                                        )
                                    }
                                } else {

                                    viewPagerAdapter!!.getData()[0].originalUrl?.let {
                                        imagePreviewPresenter.downloadPicture(
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }


    }

    /**
     * Called by the adapter when a page is tapped.
     */
    override fun onGalleryViewClick() {
        toggleFloatView()
    }

    /**
     * Intent extra keys read by initData and initView; callers must use these exact keys, or the
     * defaults described in initData apply.
     */
    companion object {
        // 预览图片的详细信息
        const val IMAGE_CONTENT_KEY: String = "picture_content"

        // 图片位置
        const val IMAGE_POSITION_KEY: String = "position"

        // 是否显示圆点指示器
        const val IMAGE_SHOW_INDICATOR: String = "isShowIndicator"

        // 是否显示图片标题
        const val IMAGE_DISPLAY_TITLE: String = "isDisplayTitle"

        // 是否支持拖动关闭
        const val IMAGE_DRAG_CLOSE_KEY: String = "isDragClose"

        //图片页面中间间距
        const val IMAGE_PAGE_SPACE: String = "pageSpace"

        // 最大缩放倍数
        const val IMAGE_ZOOM_SCALE: String = "maxZoomScale"

        // 传递图片的类型
        const val MESSAGE_MEDIA_TYPE: String = "media_type"

        // 传递图片地址
        const val MESSAGE_MEDIA_URL: String = "media_url"

        // 是否包含操作按钮
        const val IMAGE_CONTAIN_ACTION_ITEM: String = "isContainAction"

        //Image预览配置类
        const val IMAGE_CONFIGURATION_KEY: String = "configuration"


        private const val TAG: String = "ImagePreviewActivity"
    }


}
