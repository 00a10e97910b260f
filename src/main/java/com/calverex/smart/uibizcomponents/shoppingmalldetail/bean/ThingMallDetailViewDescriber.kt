/*
 * Holds the display state of a shopping mall detail view and pushes each value to that view's
 * child views as soon as it is assigned. Every setter stores the value first, so it is kept even
 * when the view or a child view is null and is simply not applied. Initial values are assigned
 * directly and do not run the setters, so nothing touches the views until the first assignment.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import android.view.View
import androidx.annotation.ColorRes
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetail
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * ThingMallDetailViewDescriber
 * 顶层View 数据具体实现
 */
class ThingMallDetailViewDescriber(val view: ThingShoppingMallDetail?) :
    IThingMallDetailDescriber {


    /**
     * Computed on first access from the view's componentName and then cached, so a componentName
     * set later has no effect.
     */
    override val featureBean: ThingMallDetailFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(
            view?.componentName,
            ThingMallDetailFeatureBean::class.java
        )
    }



    /**
     * The same id becomes both the placeholder and the failure image; when the hierarchy is null
     * neither is set.
     */
    @ColorRes
    override var placeHolderResId: Int = 0
        set(value) {
            field = value
            (view?.imageView?.hierarchy as GenericDraweeHierarchy?)?.setPlaceholderImage(
                placeHolderResId
            )
            (view?.imageView?.hierarchy as GenericDraweeHierarchy?)?.setFailureImage(
                placeHolderResId
            )
        }

    /**
     * Unlike the other visibility fields, this one defaults to VISIBLE; stock label, price and old
     * price start out GONE.
     */
    override var titleVisible: Int = View.VISIBLE
    set(value) {
        field = value
        view?.titleView?.run {
            visibility=value
        }?:return
    }

    override var imageUrl: String? = ""
        set(value) {
            field = value
            // With no view or image view the URL is still stored but no image is loaded.
            view?.imageView?.run { setImageURI(value) }
        }

    override var titleText: CharSequence? = ""
        set(value) {
            field = value
            view?.titleView?.run { text = value } ?: return
        }

    override var stockLabelText: CharSequence? = ""
        set(value) {
            field = value
            view?.stockLabelView?.run { text = value } ?: return
        }

    override var stockLabelVisible: Int = View.GONE
        set(value) {
            field = value
            view?.stockLabelView?.run { visibility = value } ?: return
        }

    override var priceText: CharSequence? = ""
        set(value) {
            field = value
            view?.priceView?.run { text = value } ?: return
        }

    override var priceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.priceView?.run { visibility = value } ?: return
        }

    override var oldPriceText: CharSequence? = ""
        set(value) {
            field = value
            view?.oldPriceView?.run { text = value } ?: return
        }

    override var oldPriceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.oldPriceView?.run { visibility = value } ?: return
        }



}
