/*
 * Provides an abstract stub base that holds a delegate component of type T and its component name.
 * The name comes from the XML componentName attribute when set, otherwise from the constructor.
 * Subclasses supply the factory that builds the delegate.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import kotlin.jvm.JvmOverloads

abstract class ComponentBaseRoot<T> @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = ""
) : ComponentStub(context, attrs, defStyleAttr) {

    /**
     * 组件主体，是视图上的一部分，需要再添加到视图上
     */
    var delegate : T? = null
    var attrComponentN = componentName
    init{
        context.obtainStyledAttributes(attrs,R.styleable.ComponentBaseRoot).apply {

            getString(R.styleable.ComponentBaseRoot_componentName).let {
                // getString gives null when the attribute is absent, so the constructor argument
                // is kept then.
                attrComponentN = it ?: componentName
            }
        }.recycle()
    }

    /**
     * Subclasses build the T instance from the same context, attributes and style as the stub.
     */
    abstract fun makeNativeImplCreator(context: Context,attrs: AttributeSet? = null,@AttrRes defStyleAttr: Int = 0) :T
}
