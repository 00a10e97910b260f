/*
 * Shows a rounded card that holds an inflated search bar layout and exposes the text of its inner
 * text view through the text property. The text view is looked up once at construction, and if it
 * is not found, reads return null and writes are ignored.
 */
package com.calverex.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.calverex.smart.map.generalmap.R
import com.calverex.smart.widget.ThingTextView

/**
 *  <p>
 * Map search view. A CardView with a TextView inside.<br>
 * 地图搜索框
 */
class ThingMapSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val searchTextView: ThingTextView?

    var text: CharSequence?
        get() {
            return searchTextView?.text
        }
        set(value) {
            searchTextView?.text = value
        }

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b3))
        radius = resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
        // Passing this as root attaches the inflated views as children of the card.
        inflate(context, R.layout.thing_map_search_bar, this)
        searchTextView = findViewById(R.id.searchTextView)
    }
}
