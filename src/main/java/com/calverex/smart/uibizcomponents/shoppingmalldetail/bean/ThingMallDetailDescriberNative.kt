/*
 * Implements IThingMallDetailDescriber for the native card by pairing each property with a child
 * view of ThingShoppingMallDetailNative: every setter stores the value and immediately writes it
 * to that view. With a null view the setters only store values. Initial values bypass the setters,
 * so nothing reaches the views until a property is assigned.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import android.view.View
import androidx.annotation.ColorRes
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetailNative
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber

class ThingMallDetailDescriberNative(
    val view: ThingShoppingMallDetailNative?,
) :
    IThingMallDetailDescriber {
    @ColorRes
    override var placeHolderResId: Int = 0
        set(value) {
            field = value
            (view?.getImageView()?.hierarchy as GenericDraweeHierarchy?)?.apply {
                setPlaceholderImage(placeHolderResId)
            }
            (view?.getImageView()?.hierarchy as GenericDraweeHierarchy?)?.apply {
                setFailureImage(placeHolderResId)
            }
        }
    /**
     * 0 equals View.VISIBLE, whereas the stock label and both prices start as GONE.
     */
    override var titleVisible: Int = 0
        set(value) {
            field = value
            view?.getTitleView()?.visibility = titleVisible
        }
    override var imageUrl: String? = ""
        set(value) {
            field = value
            view?.getImageView()?.setImageURI(imageUrl)
        }
    override var titleText: CharSequence? = ""
        set(value) {
            field = value
            view?.getTitleView()?.text = titleText
        }
    override var stockLabelText: CharSequence? = ""
        set(value) {
            field = value
            view?.getStockLabelView()?.text = stockLabelText
        }
    override var stockLabelVisible: Int = View.GONE
        set(value) {
            field = value
            view?.getStockLabelView()?.visibility = stockLabelVisible
        }
    override var priceText: CharSequence? = ""
        set(value) {
            field = value
            view?.getPriceView()?.text = priceText
        }
    override var priceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.getPriceView()?.visibility = priceVisible
        }
    override var oldPriceText: CharSequence? = ""
        set(value) {
            field = value
            view?.getOldPriceView()?.text = oldPriceText
        }
    override var oldPriceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.getOldPriceView()?.visibility = oldPriceVisible
        }

    /**
     * Created on first access and then reused for the life of this describer.
     */
    override val featureBean: ThingMallDetailFeatureBean? by lazy {
        ThingMallDetailFeatureBean()
    }
}
