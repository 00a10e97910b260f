package com.calverex.stencil.base.activity;

/**
 * Base of the modules' screens: InternalActivity's toolbar, theme, loading, toast and transition
 * helpers.
 */
public abstract class BaseActivity extends InternalActivity {
}
