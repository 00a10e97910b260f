package com.calverex.smart.jsbridge.utils;

import com.calverex.stencil.base.activity.PadFrameLayoutWrapper;

/**
 * The web container's pad layout: the page in the middle of the screen at the pad popup size.
 */
public class DefaultPadStyleAdapter extends PadFrameLayoutWrapper {
}
