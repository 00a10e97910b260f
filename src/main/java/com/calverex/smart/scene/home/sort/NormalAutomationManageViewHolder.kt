/*
 * Fills one automation card on the manage list and forwards taps on the card to the listener with
 * the item's id. binding is the only public entry point and calls the private helpers in a fixed
 * order. The card shows a title, fades based on the enabled flag, and shows up to four icons in a
 * horizontal row. It also shows a status or action-count subtitle, a geofencing dim and a checkbox
 * that only displays state. setDeviceIcons moves the row's old children into deviceIconViews, a
 * pool that lives as long as the holder. The deviceArrowView and deviceImageView getters take
 * views from that pool before creating new ones.
 */
package com.calverex.smart.scene.home.sort

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageBinding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingStatusImageView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import com.calverex.smart.widget.ThingTextView
import java.util.Locale

class NormalAutomationManageViewHolder(
    private val binding: ThingSceneAutoCardManageBinding,
    private val listener: OnAutomationManageClickListener
) : RecyclerView.ViewHolder(binding.root) {
    private val mContext: Context = itemView.context

    /**
     * Holds views detached from horizontalContainer for reuse; 4 is only the initial capacity.
     */
    private val deviceIconViews: MutableList<View> = ArrayList(4)

    /**
     * Builds the arrow as an iconfont text view, square, sized from the IC5 dimension converted
     * from dp to px; setTextSize unit 1 is TypedValue.COMPLEX_UNIT_DIP.
     */
    private fun createDeviceArrowView(): ThingTextView {
        return ThingTextView(mContext).apply {
            setTextColor(ThingTheme.B3().n6)
            setTextSize(1, ThingTheme.getDimen(DimenType.IC5))
            gravity = Gravity.CENTER
            ThingIconfontTextViewUtils.setIconfont(
                this,
                "default_iconfont",
                "smart_card_arrow_IC5_N6"
            )
            val dp = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen(DimenType.IC5))
            layoutParams = ViewGroup.LayoutParams(dp, dp)
        }
    }

    /**
     * Each read removes and returns a pooled ThingTextView if there is one, otherwise creates a
     * new arrow, so two reads give two different views.
     */
    private val deviceArrowView: ThingTextView
        get() {
            val index = deviceIconViews.indexOfFirst { it is ThingTextView }
            return if (index >= 0) {
                deviceIconViews.removeAt(index) as ThingTextView
            } else {
                createDeviceArrowView()
            }
        }

    /**
     * Same pool rule as deviceArrowView; a new image view gets no layout params here, because
     * setDeviceIcons sizes it when adding it.
     */
    private val deviceImageView: ThingStatusImageView
        get() {
            val index = deviceIconViews.indexOfFirst { it is ThingStatusImageView }
            return if (index >= 0) {
                deviceIconViews.removeAt(index) as ThingStatusImageView
            } else {
                ThingStatusImageView(mContext)
            }
        }

    private fun setDeviceIcons(sceneIcons: List<AutoCardSceneIcon>?) {
        val container = binding.horizontalContainer
        val childCount = container.childCount
        // Moves every current child into the pool before clearing the row, so the previous bind's
        // views can be reused; the contains check keeps a view from being pooled twice.
        for (i in 0 until childCount) {
            val view = container.getChildAt(i)
            if (!deviceIconViews.contains(view)) {
                deviceIconViews.add(view)
            }
        }
        container.removeAllViews()
        // A null or empty list leaves the row empty, with the old views kept in the pool.
        if (sceneIcons.isNullOrEmpty()) {
            return
        }

        for ((i, icon) in sceneIcons.withIndex()) {
            // 最多只展示4个iconView
            if (i > 3) {
                // Entries from index 4 onward are dropped; binding already passes take(4), so its
                // input never reaches this branch.
                return
            }
            if (icon.isArrow) {
                container.addView(deviceArrowView)
            } else {
                val iconView = deviceImageView
                setDeviceImage(iconView, icon)
                val dp = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen(DimenType.I5))
                // addView with width and height makes each image a square of I5 dp in pixels.
                container.addView(iconView, dp, dp)
            }
        }
    }

    /**
     * The main image uses the URL when it is non-empty, else the drawable resource. The status
     * badge follows the same rule but is shown only when isShowStatusIcon is set. Null arguments
     * and arrow icons return without changing the view.
     */
    private fun setDeviceImage(imageView: ThingStatusImageView?, sceneIcon: AutoCardSceneIcon?) {
        if (imageView == null || sceneIcon == null || sceneIcon.isArrow) {
            return
        }
        val mainImageUrl = sceneIcon.getMainImageUrl()
        if (!TextUtils.isEmpty(mainImageUrl)) {
            // TextUtils.isEmpty returned false, so the URL is non-null here.
            imageView.setMainImage(mainImageUrl!!)
        } else {
            imageView.setMainImage(sceneIcon.getMainImageDrawableRes())
        }
        if (sceneIcon.isShowStatusIcon) {
            imageView.setStatusVisible(true)
            val statusImageUrl = sceneIcon.getStatusImageUrl()
            if (!TextUtils.isEmpty(statusImageUrl)) {
                imageView.setStatusIcon(statusImageUrl!!)
            } else {
                imageView.setStatusIcon(sceneIcon.getStatusImageDrawableRes())
            }
        } else {
            imageView.setStatusVisible(false)
        }
    }

    /**
     * Runs after binding has set the root alpha and replaces it: 0.6 when a condition contains
     * geofencing and the account is not foreign, otherwise 1.
     */
    private fun setGeoFencing(smartScene: NormalSceneChooseItem) {
        val containGeoFencing: Boolean = MapUtil.isContainGeoFencing(smartScene.conditions)
        val foreignAccount = ConfigUtil.isForeignAccount()
        binding.root.alpha = if (containGeoFencing && !foreignAccount) 0.6f else 1f
    }

    /**
     * Starts with the warning colour, which the offline and removed branches keep; only the else
     * branch switches to the normal colour.
     */
    private fun setSubTitle(smartScene: NormalSceneChooseItem) {
        val tvActionNum = binding.tvActionNum
        tvActionNum.setTextColor(
            ContextCompat.getColor(
                MicroContext.getApplication(),
                R.color.color_FFA000
            )
        )
        when (smartScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                tvActionNum.text =
                    MicroContext.getApplication()
                        .getString(R.string.thing_scene_exception_tip_dev_offline)
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                tvActionNum.text =
                    MicroContext.getApplication()
                        .getString(R.string.thing_scene_exception_tip_dev_remove)
            }

            else -> {
                // Formats the action-count string in the default locale, with the number from
                // getCanExecuteActionNum over the item's actions.
                tvActionNum.text = String.format(
                    Locale.getDefault(),
                    MicroContext.getApplication().getString(R.string.thing_scene_action_count),
                    getCanExecuteActionNum(smartScene.actions)
                )
                tvActionNum.setTextColor(
                    ContextCompat.getColor(
                        MicroContext.getApplication(),
                        R.color.thing_theme_color_b2_n3
                    )
                )
            }
        }
    }

    fun binding(chooseItem: NormalSceneChooseItem) {
        // 1 when enabled, else 0.9; setGeoFencing later overwrites this value.
        binding.root.alpha = if (chooseItem.isEnabled) 1f else 0.9f
        // A null name leaves whatever text the recycled view last showed.
        chooseItem.name?.let {
            binding.tvTitle.text = it
        }
        // Only the icon row fades to 0.4 for a disabled item.
        binding.horizontalContainer.alpha = if (!chooseItem.isEnabled) 0.4f else 1.0f

        // 添加自动化设备的图标数据。
        val iconList: MutableList<AutoCardSceneIcon> = ArrayList()
        // Icons are ordered as conditions, then one arrow, then actions. For example, 2 conditions
        // and 5 actions give c1, c2, arrow, a1…a5, and take(4) keeps c1, c2, arrow, a1.
        chooseItem.conditions?.let { conditions ->
            val temp = conditions.map {
                AutoCardSceneIcon(
                    it.cloudIcon,
                    it.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            }
            iconList.addAll(temp)
        }
        // The arrow is always added, so a scene with no conditions or actions still shows one
        // arrow; with 4 or more conditions, take(4) drops it.
        iconList.add(AutoCardSceneIcon(true))
        chooseItem.actions?.let { actions ->
            val temp = actions.map {
                AutoCardSceneIcon(
                    it.cloudIcon,
                    it.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            }
            iconList.addAll(temp)
        }
        setDeviceIcons(iconList.take(4))

        setSubTitle(chooseItem)
        setGeoFencing(chooseItem)
        val cbLinkage = binding.cbLinkage
        cbLinkage.hasStroke = false
        cbLinkage.setStrokeColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.thing_theme_color_b3_n7
            )
        )
        cbLinkage.setChecked(chooseItem.checked)
        // The checkbox only mirrors chooseItem.checked; making it non-clickable leaves taps to the
        // root listener.
        cbLinkage.isClickable = false
        // Set again on every bind so the click reports the current item's id, not one from an
        // earlier bind of this recycled holder.
        binding.root.setOnClickListener {
            listener.clickAutomation(chooseItem.id)
        }
    }
}
