/*
 * Shows local media in a four-column grid and switches between browsing and a selection mode for
 * deleting files. onCreate runs initTheme before setContentView, then initData reads the intent
 * extras, initView and initToolbar wire up the list, delete bar and menu, and initPresenter builds
 * the AlbumPresenter from those extras, so initData has to run before initPresenter. The first
 * onResume checks storage permission and asks the presenter to query media, and the updateData
 * view callback feeds the adapter and toggles the empty label. The status field (101, 100, 102) is
 * shared by the click handlers, setViewStatus and the toolbar menu, and a return from
 * AlbumContentActivity under RESULT_DELETE triggers a fresh query.
 */
package com.calverex.smart.album.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.extend.getTypedValueByAttribute
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.album.presenter.AlbumPresenter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * Subclasses can override the open setup steps (initData, initPresenter, initView, getAdapter,
 * queryMedia and others) and keep the order that onCreate runs them in.
 */
open class AlbumActivity : BaseActivity(), AlbumContract.View {

    /**
     * Null when the extra is absent, and passed unchanged to AlbumPresenter.
     */
    var mExtraAlbumNames: Array<String?>? = null

    var mExtraAbsolutePaths: Array<String?>? = null

    /**
     * Not used by this screen itself; it is forwarded to AlbumContentActivity on each item tap.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var mExtraSupportDownload: Boolean = false


    var mPresenter: AlbumPresenter? = null

    /**
     * Makes onResume query only once; later refreshes come from onActivityResult or from the
     * permission result.
     */
    private var isFirst: Boolean = true

    /**
     * Created by getAdapter inside initRecyclerView, which initView calls, so it is null only
     * before initView runs.
     */
    var mAlbumAdapter: AlbumAdapter? = null

    lateinit var albumListRv: RecyclerView
    lateinit var deleteFilesRl: RelativeLayout

    lateinit var tvCancel: TextView
    lateinit var albumEmpty: TextView

    // 101: browsing, 100: selecting, 102: everything selected
    var status: Int = 101
    /**
     * Assigned in initToolbar, which runs after initView, so setViewStatus and the click handlers
     * can use it only once onCreate has finished.
     */
    lateinit var itemSelect: MenuItem

    /**
     * The list is set to INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * empty label shows.
     */
    override fun updateData(mediaBeans: List<IMediaBean>) {
        mAlbumAdapter?.updateFiles(mediaBeans)
        if (mediaBeans.isNotEmpty()) {
            albumListRv.visibility = View.VISIBLE
            albumEmpty.visibility = View.GONE
        } else {
            albumListRv.visibility = View.INVISIBLE
            albumEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * An extra that is null or empty falls back to the default album title resource.
     */
    override fun getPageName(): String {
        val title = intent.getStringExtra(EXTRA_CAMERA_NAV_TITLE)
        return if (title != null && title.isNotEmpty()) {
            title
        } else {
            getString(R.string.ipc_photo_album_title)
        }
    }

    open fun initData() {
        mExtraAbsolutePaths = intent.getStringArrayExtra(EXTRA_ABSOLUTE_PATHS)
        mExtraAlbumNames = intent.getStringArrayExtra(EXTRA_ALBUM_NAMES)
        mExtraSupportDownload = intent.getBooleanExtra(EXTRA_SUPPORT_DOWNLOAD, false)
    }

    open fun initPresenter() {
        mPresenter = AlbumPresenter(this, this, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    // Theme 2 is white (default), 1 is black
    open fun initTheme() {
        // A missing extra defaults to 2 and gives the white theme, and any other value gives the
        // black one; this runs before setContentView so the inflated views pick up the theme.
        setTheme(if (intent.getIntExtra(EXTRA_ALBUM_THEME, 2) == 2) R.style.Album_WhiteTheme else R.style.Album_BlackTheme)
    }

    override fun initSystemBarColor() {
        // Only the value 1 gives the dark bar colour and a false last argument, so an extra of 3
        // yields the black activity theme but a white system bar.
        CommonUtil.initSystemBarColor(this, if (intent.getIntExtra(EXTRA_ALBUM_THEME, 2) == 1) Color.parseColor("#161616") else Color.WHITE, true, intent.getIntExtra(EXTRA_ALBUM_THEME, 2) != 1)
    }

    override fun isUseCustomTheme(): Boolean {
        return true
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun initToolbar() {
        super.initToolbar()
        setBackIcon()
        title = pageName
        // The cancel text takes the place of the back icon in selection mode; it clears the
        // adapter's selection and returns to browsing, and stays hidden until selection starts.
        tvCancel = setDisplayHomeAsCancel {
            mAlbumAdapter?.cancel()
            setViewStatus(101)
        }
        tvCancel.gone()
        // A menu tap does nothing on an empty or missing adapter; otherwise it passes whatever
        // status transformStatus returns to setViewStatus, and returning true marks the click as
        // handled.
        setMenu(R.menu.camera_localvideo_menu_toolbar) {
            val count = mAlbumAdapter?.itemCount
            if (count != null && count > 0) {
                mAlbumAdapter?.let { setViewStatus(it.transformStatus()) }
            }
            return@setMenu true
        }
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    open fun initView() {
        initRecyclerView()
        deleteFilesRl = findViewById(R.id.delete_files)
        deleteFilesRl.setOnClickListener {
            // The confirm dialog opens when there is no presenter or when the presenter reports
            // selected files; with a presenter and no selection, the tap is ignored.
            if (mPresenter == null
                || mPresenter?.hasSelectFiles() == true) {
                val bottomConfirmAndCancelManager = FooterConfirmAndCancelManager(
                    this,
                    getString(R.string.thing_cancel),
                    getString(R.string.thing_delete),
                    FooterMangerListener(this)
                )
                bottomConfirmAndCancelManager.setConfirmAndCancelColor(
                    ContextCompat.getColor(this, R.color.orange_58),
                    ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
                )
                val familyDialog = FamilyDialog.Builder.create()
                    .TitleBuild(
                        TitleManager(
                            this,
                            getString(R.string.ipc_album_delete_hint),
                            true
                        )
                    )
                    .FooterBuild(bottomConfirmAndCancelManager)
                    .CancelBuild(true)
                    .build()
                familyDialog.show(this)
            }
        }
        albumEmpty = findViewById(R.id.album_empty)
    }

    open fun initRecyclerView() {
        albumListRv = findViewById(R.id.album_list)
        mAlbumAdapter = getAdapter()
        // Items of view type 0 fill all four spans of a row, and every other item takes one cell,
        // a quarter of the width.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAlbumAdapter?.getItemViewType(position) == 0) {
                    4
                } else {
                    1
                }
            }
        })

        albumListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                if (adapter != null) {
                    // Only the last item gets a bottom offset of the thing_dp_50 dimension; every
                    // other item gets zero on all sides.
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom = resources.getDimension(R.dimen.thing_dp_50).toInt()
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        })
        albumListRv.layoutManager = layoutManager
        albumListRv.adapter = mAlbumAdapter
    }

    open fun getAdapter(): AlbumAdapter {
        return AlbumAdapter(this,
            object : AlbumAdapter.OnItemClickListener {
                override fun onClick(v: View) {
                    // In browsing mode a tap opens the viewer; the whole list goes through the
                    // static AlbumContentActivity.mMediaList, and the position is the index of the
                    // tapped view's tag bean, or -1 if it is not in that list.
                    if (status == 101) {
                        val position = v.tag as MediaBean
                        val mMediaList = mAlbumAdapter?.allMediaBean
                        AlbumContentActivity.mMediaList = mMediaList
                        val intent = Intent(this@AlbumActivity, AlbumContentActivity::class.java)
                        intent.putExtra("position", mMediaList?.indexOf(position))
                        intent.putExtra(EXTRA_SUPPORT_DOWNLOAD, mExtraSupportDownload)
                        intent.putExtra("extra_camera_uuid", this@AlbumActivity.intent.getStringExtra("extra_camera_uuid"))
                        // The request code is RESULT_DELETE, so onActivityResult requeries
                        // whatever result code the viewer returns.
                        ActivityUtils.startActivityForResult(this@AlbumActivity, intent, RESULT_DELETE, 0, false)
                    } else {
                        // In selection mode, once every item is selected the state becomes 102 and
                        // the title offers deselect; if the state was 102 and not all items are
                        // selected any more, it drops back to 100.
                        if (mAlbumAdapter?.checkSelectAll() == true) {
                            mAlbumAdapter?.setStatus(102)
                            status = 102
                            itemSelect.title = getString(R.string.thing_ez_deselect)
                        } else if (status == 102) {
                            mAlbumAdapter?.setStatus(100)
                            status = 100
                            itemSelect.title = getString(R.string.thing_ez_select_all)
                        }
                    }
                }

                override fun onLongClick(v: View): Boolean {
                    // A long press only enters selection from browsing, and returning false leaves
                    // the event unconsumed.
                    if (status == 101) {
                        mAlbumAdapter?.let { setViewStatus(it.transformStatus()) }
                        deleteFilesRl.visible()
                    }
                    return false
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTheme()
        setContentView(R.layout.activity_local_album)
        initData()
        initView()
        initToolbar()
        initPresenter()
    }

    open fun setBackIcon() {
        setDisplayHomeAsUpEnabled(getTypedValueByAttribute(this, R.attr.album_toolbar_back_icon).resourceId, null)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setViewStatus(to: Int) {
        // The branch depends on the current status first, so any move out of 101 shows the
        // selection UI whatever the target is; for example, status 101 with target 100 shows the
        // delete bar and cancel text and sets the title to select all.
        if (status == 101) {
            deleteFilesRl.visible()
            tvCancel.visible()
            // Both the navigation icon and its listener are cleared so the back action cannot fire
            // while the cancel text stands in for it.
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.title = getString(R.string.thing_ez_select_all)
            mAlbumAdapter?.selectNone()
        } else if (to == 101) {
            deleteFilesRl.gone()
            tvCancel.gone()
            setBackIcon()
            mAlbumAdapter?.selectNone()
            itemSelect.title = getString(R.string.select_more)
        } else if (to == 102) {
            itemSelect.title = getString(R.string.thing_ez_deselect)
        } else {
            itemSelect.title = getString(R.string.thing_ez_select_all)
        }
        // The status is assigned last so the checks above compare against the previous state.
        status = to
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (REQUEST_CODE_PERMISSION == requestCode) {
            for (i in permissions.indices) {
                L.i("AlbumActivity", "onRequestPermissionsResult =" + permissions[i] + " grantResults =" + JSON.toJSONString(grantResults))
            }

            // Only the first result is checked, which is read storage because the array is built
            // in that order; a denial shows a toast and no query runs.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.queryMedia()
            } else {
                ToastUtil.shortToast(this, R.string.pps_open_storage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            queryMedia()
        }
    }

    open fun queryMedia() {
        // On API 33 and above no storage permission is requested here, and access is treated as
        // already granted.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf()
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        var hasPermissions = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermissions = true
        } else {
            // Below API 33, both read and write storage must be granted; if either is missing,
            // both are requested again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                hasPermissions = true
            }
        }

        if (hasPermissions) {
            mPresenter?.queryMedia()
        } else {
            L.i("AlbumActivity", "requestPermissions ")
            if (permissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION)
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every return from the viewer launched with this code refreshes the list, so deletions
        // made there show up here.
        if (requestCode == RESULT_DELETE) {
            mPresenter?.queryMedia()
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 0x65

        /**
         * Request code for launching AlbumContentActivity, and it is matched in onActivityResult.
         */
        const val RESULT_DELETE = 0x64

        /**
         * Intent extra keys read by this activity; callers set them when starting it, and two of
         * them are forwarded to the viewer.
         */
        const val EXTRA_ALBUM_THEME = "extra_album_theme"
        const val EXTRA_SUPPORT_DOWNLOAD = "extra_support_download"
        const val EXTRA_ALBUM_NAMES = "extra_album_names"
        const val EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths"
        const val EXTRA_CAMERA_NAV_TITLE = "ipc_album_nav_title"
    }
}
