package io.channel.plugin.android.base.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dordavel.channel.plugin.android.bind.BinderCollection
import com.dordavel.channel.plugin.android.bind.BinderController
import com.dordavel.channel.plugin.android.enumerate.Transition
import io.channel.plugin.android.base.contract.BasePresenterContract
import java.lang.reflect.ParameterizedType

/**
 * The plugin's screens: the view binding named by the subclass's type argument is inflated and
 * shown, then [onActivityCreate] sets the screen up; a screen that can't be set up finishes. What
 * the screen binds (requests, store observers) is unbound when it is destroyed.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), BinderController {
    override val binderCollection: BinderCollection = BinderCollection()

    protected lateinit var binding: VB
        private set

    val context: Context
        get() = this

    /** The screen's presenter, released when the screen is destroyed. */
    open val presenter: BasePresenterContract?
        get() = null

    private var outTransition: Transition = Transition.NONE

    /** A string extra of the intent that started the screen. */
    fun getString(key: String): String? = intent.getStringExtra(key)

    /** An int extra of the intent that started the screen; null when it has none. */
    fun getInt(key: String): Int? = intent.takeIf { it.hasExtra(key) }?.getIntExtra(key, 0)

    /** How the screen leaves when it finishes. */
    fun setOutTransition(transition: Transition) {
        outTransition = transition
    }

    abstract fun onActivityCreate(savedInstanceState: Bundle?): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        if (!onActivityCreate(savedInstanceState)) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        if (outTransition == Transition.SLIDE_FROM_BOTTOM) {
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    override fun onDestroy() {
        unbindAll()
        presenter?.release()
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        var type: Class<*> = javaClass
        while (type.genericSuperclass !is ParameterizedType || (type.genericSuperclass as ParameterizedType).rawType != BaseActivity::class.java) {
            type = type.superclass
        }
        val bindingClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }
}
