package io.channel.plugin.android.extension

import androidx.recyclerview.widget.RecyclerView

/** Makes the decoration the list's only one. */
fun RecyclerView.setItemDecoration(decoration: RecyclerView.ItemDecoration) {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
    addItemDecoration(decoration)
}
