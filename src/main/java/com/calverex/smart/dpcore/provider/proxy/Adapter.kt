/*
 * Supplies a RecyclerView adapter that shows nothing: it reports zero items, and its view holders
 * wrap a bare FrameLayout.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

object Adapter {

    @Deprecated(
        "创建空 Adapter",
        ReplaceWith(
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty",
            "com.calverex.smart.tydpcore.adapter.Adapter.Empty"
        )
    )
    /**
     * Each read builds a new EmptyAdapter, so two reads never return the same instance.
     */
    val empty: RecyclerView.Adapter<*>
        get() = EmptyAdapter()

    internal class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        internal class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            return AViewHolder(FrameLayout(parent.context))
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        // With zero items, onBindViewHolder has no position to bind.
        override fun getItemCount(): Int {
            return 0
        }
    }
}
