/*
 * Holds one product card and copies a MallDetailDataBean into the card's describer, which pushes
 * each value to its view.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean

class ShopMallDetailHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun update(
        data: MallDetailDataBean,
    ) {
        // The card view itself must implement IThingMallDetailView; every write goes through its
        // describer and is skipped when that describer is null.
        val view = itemView as IThingMallDetailView?
        view?.describer?.placeHolderResId = R.color.thing_theme_color_b3_n7
        view?.describer?.imageUrl = data.mainPic
        view?.describer?.stockLabelText =
            data.outOfStockCopyWriting
        // Text fields follow the same rule: an empty or null value hides the row (GONE), otherwise
        // it is shown.
        view?.describer?.stockLabelVisible =
            if (TextUtils.isEmpty(data.outOfStockCopyWriting))
                View.GONE
            else
                View.VISIBLE
        view?.describer?.titleText = data.commodityName
        view?.describer?.titleVisible =
            if (TextUtils.isEmpty(data.commodityName))
                View.GONE
            else
                View.VISIBLE
        view?.describer?.oldPriceText =
            data.originPrice
        view?.describer?.priceText = data.salePrice
        if (TextUtils.isEmpty(data.salePrice)) {
            view?.describer?.priceVisible = View.GONE
        } else {
            view?.describer?.priceVisible = View.VISIBLE
        }
        // The original price row follows salePrice, not originPrice, so it is shown or hidden
        // together with the sale price.
        if (TextUtils.isEmpty(data.salePrice)) {
            view?.describer?.oldPriceVisible = View.GONE
        } else {
            view?.describer?.oldPriceVisible = View.VISIBLE
        }
    }
}
