package com.calverex.smart.android.mvp.view;

/**
 * The view side of the MVP screens: a marker that the screens' view contracts extend.
 */
public interface IView {
}
