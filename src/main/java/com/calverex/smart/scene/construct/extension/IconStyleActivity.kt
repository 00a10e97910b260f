package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.iconstyledialog.IconStyleUtil
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The style of a manual scene, opened by a panel through the construct service: the colour and
 * icon dialog, starting from the colour (without '#') and icon the panel holds. Confirm answers
 * with the picks ({"color", "icon"} to a panel, the same extras to a native caller); closing the
 * dialog otherwise answers with a failure.
 */
@AndroidEntryPoint
class IconStyleActivity : Hilt_IconStyleActivity() {

    private val viewModel by viewModels<IconStyleViewModel>()

    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            val style = viewModel.loadIconStyle()
            val pages = mutableListOf<SceneContentViewPagerBean>()
            style?.coverColors?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { colors ->
                pages.add(SceneContentViewPagerBean().apply {
                    contentType = SceneDialogContentTypeEnum.TYPE_PALETTE
                    setTitle(getString(R.string.scene_color))
                    contentTypeViewBean = SceneContentTypePaletteBean().apply {
                        setColors(colors.map { "#$it" }.toTypedArray())
                        setCurrentObject("#" + (intent.getStringExtra(EXTRA_COLOR) ?: colors.first()))
                    }
                })
            }
            style?.coverIconList?.takeIf { it.isNotEmpty() }?.let { icons ->
                pages.add(SceneContentViewPagerBean().apply {
                    contentType = SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON
                    setTitle(getString(R.string.scene_icon))
                    contentTypeViewBean = SceneContentTypeChooseImageBeanScene().apply {
                        setImageUris(icons.toTypedArray())
                        setCurrentObject(intent.getStringExtra(EXTRA_ICON) ?: icons.first())
                    }
                })
            }
            if (pages.isEmpty()) {
                UIUtil.showToast(this@IconStyleActivity, "background is empty")
                answer(null)
                return@launch
            }
            IconStyleUtil.showDialog(this@IconStyleActivity, pages, object : SceneSceneDialogChooseReturnListener {
                override fun onChange(map: Map<Int, String>) {
                    // The picks are keyed by page; the colour page's pick loses its '#'.
                    answer(pages.indices.associate { index ->
                        val isColor = pages[index].contentType == SceneDialogContentTypeEnum.TYPE_PALETTE
                        (if (isColor) "color" else "icon") to map[index]?.removePrefix("#")
                    })
                }
            }).setOnDismissListener { answer(null) }
        }
    }

    /** Answers the caller once: with the picks, or a failure when [picks] is null; then closes. */
    private fun answer(picks: Map<String, String?>?) {
        if (answered) return
        answered = true
        val fromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
        if (picks == null) {
            if (fromRn) {
                MicroServiceUtil.getRnRouterService()?.callbackFailure(KEY_STYLE_ROUTER)
                MicroServiceUtil.getSceneRnRouterService()?.callbackFailure(KEY_STYLE_ROUTER)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
        } else if (fromRn) {
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(KEY_STYLE_ROUTER, JSON.toJSONString(picks))
            MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(KEY_STYLE_ROUTER, JSON.toJSONString(picks))
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COLOR, picks["color"]).putExtra(EXTRA_ICON, picks["icon"]))
        }
        finish()
    }

    companion object {
        private const val EXTRA_COLOR = "extra_color"
        private const val EXTRA_ICON = "extra_icon"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val KEY_STYLE_ROUTER = "key_manual_style_router"
    }
}
