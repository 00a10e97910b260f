package com.calverex.smart.advertisement.api.view;

/**
 * An advertisement shown on the splash screen.
 */
public interface IAdSplashView {
}
