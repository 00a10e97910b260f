/*
 * Provides a zero-size, non-drawing placeholder View that later swaps itself out of its parent for
 * a delegate view. The delegate is held weakly, either set directly or made by a factory at
 * inflate time. inflate puts it in the stub's slot and records it as inflated. Once that happens,
 * visibility calls go to the delegate instead of the stub.
 */
package com.calverex.smart.uibizcomponents.external

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.calverex.smart.api.logger.LogUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

/**
 * 类似 ViewStub 的占位 View：可见时用 delegate view 替换自身。
 */
open class ComponentStub @JvmOverloads @RequiresApi constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0,defStyleRes: Int = 0) :View(context,attrs,defStyleAttr,defStyleRes) {

    private  var mInflateListener: OnInflateListener? = null
    /**
     * A non-null value marks the stub as already replaced; setVisibility then forwards to this
     * view.
     */
    private var mInflatedViewRef: WeakReference<View>? = null
    private var mDelegateViewRef: WeakReference<View>? = null
    private var mDelegateViewFactory: (() -> View)? = null

    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun inflateViewNoAdd(parent: ViewGroup): View {
            // Throws if no delegate was set or if the weak reference has been cleared.
            val view = mDelegateViewRef?.let { ref->
                ref.get()?.also {
                    // The delegate is given a fixed id before it is added, so it can be found
                    // under that id after the swap.
                    it.id = R.id.delegate_cmp_id
                } ?: throw IllegalStateException("inflateViewNoAdd called on un-referenced delegateView")
            } ?: throw IllegalStateException("inflateViewNoAdd called on un-referenced delegateView")

        return view
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ComponentStub, defStyleAttr, defStyleRes)
        // The id is resolved in order: cmp_stub_id, then the id attribute, then -1. If neither
        // attribute is set, sid stays -1, which equals NO_ID, so the stub keeps no id.
        var sid = a.getResourceId(R.styleable.ComponentStub_cmp_stub_id,-1)
        if (sid==-1) {
            // 未设置 cmp_stub_id 时回退使用 id 属性
            sid = a.getResourceId(R.styleable.ComponentStub_id,-1).apply {
                LogUtil.i("ComponentStub","get ComponentStub_id: $this as id.")
            }
        }
        // An id already set by the View constructor wins over sid and is only logged by resource
        // name.
        if (this.id != NO_ID) {
            try {
                LogUtil.i("ComponentStub","id: ${
                    resources.getResourceName(
                        (this.id)
                    )
                }")
            }catch (e:Exception) {
                LogUtil.e("ComponentStub", e.message)
            }
        } else {
            this.id = sid
            LogUtil.i("ComponentStub", "view id: $sid")
        }
        a.recycle()

        // This runs through the overridden setVisibility while nothing is inflated, so GONE just
        // hides the stub and does not inflate.
        visibility = View.GONE
        setWillNotDraw(true)

    }

    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        // The index is read before removal so the delegate takes the stub's exact position, and it
        // reuses the stub's layout params when present.
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)

        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        // You cannot draw a view stub.
    }

    fun inflate(): View {
        // The stub must be attached to a ViewGroup; otherwise this throws before any factory runs.
        val viewParent = parent ?: throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        val parent = viewParent as? ViewGroup ?: throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        // A delegate made by the factory is made only now, when the stub is replaced.
        if (mDelegateViewRef?.get() == null) {
            // The factory is called only when no live delegate is held, so a delegate set with
            // setDelegateView is not replaced.
            mDelegateViewFactory?.invoke()?.let { mDelegateViewRef = WeakReference(it) }
        }
        return  mDelegateViewRef?.get()?.let {
                val inflatedViewNoAdd = inflateViewNoAdd(parent)
                replaceSelfWithView(inflatedViewNoAdd, parent)
                mInflatedViewRef = WeakReference(inflatedViewNoAdd)
                mInflateListener?.onInflate(this, inflatedViewNoAdd)
                inflatedViewNoAdd
            } ?: throw IllegalArgumentException("ViewStub must have a valid layoutResource")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The stub always measures as 0 by 0, so it takes no space in layout.
        setMeasuredDimension(0, 0)
    }

    fun setDelegateView(delegateView: View) {
        mDelegateViewRef = WeakReference(delegateView)
        // Making the stub visible triggers inflate at once, so the stub must already have a
        // ViewGroup parent when this is called.
        visibility = View.VISIBLE
    }

    /** Sets what makes the delegate when the stub is inflated; unlike setDelegateView it does not inflate. */
    fun setDelegateViewFactory(factory: () -> View) {
        mDelegateViewFactory = factory
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?) {
        mInflateListener = inflateListener
    }

    /**
     * 已inflate 后透传到 delegate；未inflate 时设置自身可见性，可见时执行inflate
     */
    override fun setVisibility(visibility: Int) {
        // After inflation the call goes to the delegate, and it throws if the delegate has been
        // collected.
        mInflatedViewRef?.let {
            with(it) {
                get()?.apply {
                    setVisibility(visibility)
                } ?: throw IllegalStateException("setVisibility called on un-referenced view")
            }
        } ?: run {
            super.setVisibility(visibility)
            when (visibility) {
                // VISIBLE and INVISIBLE both inflate; GONE only hides the stub.
                View.VISIBLE, View.INVISIBLE -> inflate()
                else -> {}
            }
        }
    }

    fun setVisibilityAsync(visibility : Int) : Runnable? {
        return when (visibility) {
            View.VISIBLE, View.INVISIBLE -> {
                val viewParent = parent ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
                viewParent as ViewGroup
                // The delegate is resolved and given its id now, but the swap is left to the
                // returned Runnable; the factory is not consulted here.
                ViewReplaceRunnable(inflateViewNoAdd(viewParent))
            }
            View.GONE -> null
            else -> null
        }
    }

    inner class ViewReplaceRunnable(private val view: View):Runnable {
        override fun run() {
            // The parent is read when the Runnable runs, not when it was made, so the stub must
            // still be attached then.
            val viewParent = parent ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
            viewParent as ViewGroup
            replaceSelfWithView(view, viewParent)
        }

    }

    interface OnInflateListener {
        /**
         * Invoked when a [ComponentStub] successfully replaces itself with its delegate view.
         *
         * @param stub The component stub that was inflated.
         * @param inflated The inflated delegate view.
         */
        fun onInflate(stub: ComponentStub?, inflated: View?)
    }

}
