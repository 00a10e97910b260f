/*
 * A tab fragment that acts as a shell: it owns a status view for loading, errors and a screenshot
 * placeholder, and swaps the real container fragment into paneltab_container_ui. For a panel,
 * shiftPanel shows loading or a screenshot of the old panel, clears the current key and asks the
 * view model to preload. A successful preload result makes the view model switch panels. Its
 * shiftPanelFrag emission then has the factory build the container, which is keyed and committed.
 * Mini apps skip the view model and are built directly by the factory. Enter/leave, activity
 * results and permission results are passed on to the container.
 */
package com.calverex.smart.paneltab.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.sdk.blelib.BluetoothContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.panelcaller.R
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.factory.ThingPanelTabFactory
import com.calverex.smart.paneltab.viewmodel.ThingPanelTabEntranceVM

/**
 * 面板Tab转发Fragment
 *
 * 该Fragment充当的是一层壳，可以理解为转发到真实面板容器的壳体。
 * 它本身只负责处理面板Loading、异常、实际上面板由[mContainerFrag]进行处理。
 */
class ThingPanelTabEntranceFragment private constructor() : ThingPanelTabMiniAppProxy(), IThingPanelTabEntranceView {
    /**
     * Looked up on each access, so it always is the status view of the current fragment view, or
     * null while there is none.
     */
    private val statusV get() = view?.findViewById<ThingPanelTabStatusView>(R.id.paneltab_status_ui)
    /**
     * Scoped to this fragment, while the observers below are bound to the view lifecycle, so they
     * are re-registered each time the view is created.
     */
    private val entranceVM by viewModels<ThingPanelTabEntranceVM>()

    // 当前设备对应的唯一编号，规则为 -> deviceId+groupId或者entryCode
    // 真实显示的Fragment
    private var mContainerFrag: Pair<String, IContainerFragment>? = null

    companion object {

        @JvmStatic fun newInstance(): ThingPanelTabEntranceFragment {
            return ThingPanelTabEntranceFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return LayoutInflater.from(context)
            .inflate(R.layout.paneltab_fragment_entrance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entranceVM.loadingStatus.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // Only failures are shown, with a retry callback that does nothing and returns false.
        entranceVM.exceptionStatus.observe(viewLifecycleOwner) {
            if (!it.isSuccess) {
                showException(it.errorCode ?: "", it.errorMsg ?: "") {
                    false
                }
            }
        }
        // 监听预加载更新时的结果监听
        entranceVM.preloadPanelResult.observe(viewLifecycleOwner) {
            // Results without params are dropped, because both the switch and the retry need the
            // original device, group and initial params.
            val params = it.params ?: return@observe
            if (it.isSuccess) {
                entranceVM.shiftPanel(params.deviceId, params.groupId, params.initialParams)
            } else {
                showException(it.errorCode ?: "", it.errorMsg ?: "") {
                    // 重新预加载面板
                    hideException()
                    // The retry preloads again with only the device, group and initial params.
                    entranceVM.preloadPanel(requireActivity(), params.deviceId, params.groupId, params.initialParams)
                    true
                }
            }
        }
        // 监听面板变化
        entranceVM.shiftPanelFrag.observe(viewLifecycleOwner) {
            // The factory is chosen by uiInfo.type and the ids. If it or its fragment is null,
            // nothing is replaced and the key stays null.
            val panelTabFrag =
                ThingPanelTabFactory.getPanelTabFragInstance(it.uiInfo.type, it.deviceId, it.groupId)
            val frag = panelTabFrag?.createOrGetPanelFragment(
                it.deviceId,
                it.groupId,
                it.uiInfo,
                it.params,
            ) {
                // Called back by the container once it is ready, so the spinner and the screenshot
                // placeholder stay up until then.
                hideLoading()
                hideEmptyDrawable()
            }
            if (frag != null) {
                // The key is stored here, so a later shiftPanel with the same ids returns early.
                // Replace removes whichever container was shown before.
                mContainerFrag = Pair(it.deviceId + it.groupId, frag)
                childFragmentManager.beginTransaction()
                    .replace(R.id.paneltab_container_ui, frag.getContainerFrag(), frag.javaClass.name).commit()
            }
        }
    }

    /**
     * Draws the current container view into a bitmap of the same size and shows it as a
     * placeholder while the next panel loads. At 1080x1920 in ARGB_8888, that is 1080*1920*4 =
     * 8,294,400 bytes. A missing or not yet laid-out (zero-size) view shows nothing.
     */
    private fun screenshotAndShowEmpty() {
        val frag = mContainerFrag?.second?.getContainerFrag()?.view
        if (frag != null && frag.width > 0 && frag.height > 0) {
            val bitmap = Bitmap.createBitmap(frag.width, frag.height, Bitmap.Config.ARGB_8888)
            frag.draw(Canvas(bitmap))
            showEmptyDrawable(BitmapDrawable(bitmap))
        }
    }

    /**
     * 切换面板
     *
     * @param deviceId      设备ID
     * @param groupId       组ID
     * @param initialParams 初始化参数，可选值
     * @param contextParams 全局上下文参数
     * @param isTab         属于TAB的方式
     */
    override fun shiftPanel(
        deviceId: String?,
        groupId: Long,
        initialParams: Bundle?,
        contextParams: Bundle?,
        isTab: Boolean,
    ) {
        // The same key means this panel is already shown, so only the loading state is cleared.
        if ("$deviceId$groupId" == mContainerFrag?.first) {
            hideLoading()
            return
        }
        // The first load shows the spinner; later switches show the old panel's screenshot
        // instead.
        if (null == mContainerFrag) {
            showLoading()
        } else {
            screenshotAndShowEmpty()
        }
        // Cleared so that a repeat call during preloading is not taken as already shown.
        mContainerFrag = null
        val entranceVm = entranceVM;
        val activity = requireActivity();
        entranceVm.preloadPanel(activity, deviceId, groupId, initialParams, contextParams)
    }

    /**
     * 切换小程序
     *
     * @param entryCode     小程序的唯一编号
     * @param initialParams 初始化参数
     */
    override fun shiftMiniApp(entryCode: String, initialParams: Bundle?) {
        if (entryCode == mContainerFrag?.first) {
            hideLoading()
            return
        }
        if (null == mContainerFrag) {
            showLoading()
        } else {
            screenshotAndShowEmpty()
        }
        mContainerFrag = null
        // 替换Fragment
        val frag = ThingPanelTabFactory.getHybirdContainerTabFragmnet(entryCode)
        val containerFrag = frag?.createOrGetPanelFragment(entryCode, initialParams) {
            hideLoading()
            hideEmptyDrawable()
        }
        if (containerFrag != null) {
            mContainerFrag = Pair(entryCode, containerFrag)
            childFragmentManager.beginTransaction().replace(
                R.id.paneltab_container_ui,
                containerFrag.getContainerFrag(), containerFrag.javaClass.name
            ).commit()
        }
    }

    /**
     * 进场逻辑
     */
    override fun onEnter() {
        mContainerFrag?.second?.onEnter()
        // The status bar is made transparent 20 ms after the container's onEnter, through the
        // BluetoothContext delayed post.
        BluetoothContext.postDelayed({
            ThingBarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT)
        }, 20)
    }

    /**
     * 离场逻辑
     */
    override fun onLeave() {
        mContainerFrag?.second?.onLeave()
    }

    override fun getEntranceFragment(): Fragment = this

    override fun showLoading() {
        statusV?.showLoading()
    }

    override fun hideLoading() {
        statusV?.hideLoading()
    }

    override fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        // Loading is hidden first so the spinner and the error are never shown together.
        hideLoading()
        statusV?.showException(errorCode, errorMsg, retryCallback)
    }

    override fun hideException() {
        statusV?.hideException()
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        statusV?.showEmptyDrawable(drawable)
    }

    override fun hideEmptyDrawable() {
        statusV?.hideEmptyDrawable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The container lives in childFragmentManager, so the results are passed on to every child
        // fragment.
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
