package io.channel.plugin.android.base.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The plugin's screens: the view binding named by the subclass's type argument is inflated and
 * shown, then [onActivityCreate] sets the screen up; a screen that can't be set up finishes.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB
        private set

    val context: Context
        get() = this

    abstract fun onActivityCreate(savedInstanceState: Bundle?): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        if (!onActivityCreate(savedInstanceState)) {
            finish()
        }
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
