package io.channel.plugin.android.enumerate

/**
 * What a view's bindings live as long as.
 */
enum class BindingLifecycle {
    VIEW,
}
