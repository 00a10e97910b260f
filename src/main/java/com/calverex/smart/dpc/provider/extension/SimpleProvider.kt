/*
 * Section provider that acts as its own item-view factory and bind delegate for a SimpleAdapter.
 * The adapter is built lazily and seeded with provideData. bindData passes the adapter's container
 * to updateDataContainer for subclasses to fill. hide and show empty and refill that container,
 * and reloadProvider asks the container to refresh this provider.
 */
package com.calverex.smart.dpc.provider.extension

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleProvider<T> : LifecycleProvider(), ViewProvider, UpdateDelegate<T> {

    /**
     * Built on first use by getAdapter, bindData, hide or show, and getMContext must be non-null
     * by then.
     */
    private val simpleAdapter: SimpleAdapter<T> by lazy {
        provideAdapter(provideData())
    }

    override fun getAdapter(): SimpleAdapter<T> {
        return simpleAdapter
    }

    final override fun bindData(adapter: RecyclerView.Adapter<*>) {
        // Only the adapter this provider handed out is accepted; any other adapter throws.
        if (this.simpleAdapter != adapter) {
            throw IllegalStateException("adapter changed for unknown reason")
        }
        updateDataContainer(simpleAdapter.getDataContainer())
    }

    open fun provideAdapter(data: T?): SimpleAdapter<T> {
        // This provider serves as both the ViewProvider and the UpdateDelegate.
        val adapter = SimpleAdapter(getMContext()!!, this, this)
        if (data != null) {
            adapter.getDataContainer().add(data)
        }
        return adapter
    }

    override fun viewInflated(view: View) {

    }

    override fun bindView(position: Int, view: View, data: T) {

    }

    open fun provideData(): T? {
        return null
    }

    /**
     * view layout
     */
    abstract fun getLayoutId(): Int

    override fun provideItemView(parentLayout: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(getMContext()!!)
            .inflate(getLayoutId(), parentLayout, false)
        return view
    }

    open fun updateDataContainer(container: DataContainer<T>) {

    }

    fun getDrawable(res: Int): Drawable? {
        return ContextCompat.getDrawable(getMContext()!!, res)
    }

    // public method
    /**
     * update view, reload section
     */
    override fun reloadProvider() {
        getMIContainer()?.refreshProvider(this)
    }

    // provider show/hidden

    /**
     * 容器中没有任何东西的话，会隐藏当前 section
     */
    fun hide() {
        // Does nothing when the container is already empty; otherwise clears it, which removes the
        // item from the list.
        if (simpleAdapter.getDataContainer().size() == 0) {
            return
        }
        simpleAdapter.getDataContainer().clear()
    }

    /**
     * 容器中没有任何东西的话，会重新显示 section
     */
    fun show() {
        if (simpleAdapter.getDataContainer().size() > 0) {
            return
        }
        // provideData is called again here, so it can supply fresh data; if it returns null, the
        // section stays empty.
        val data = provideData()
        if (data != null) {
            simpleAdapter.getDataContainer().add(data)
        }
    }

}
