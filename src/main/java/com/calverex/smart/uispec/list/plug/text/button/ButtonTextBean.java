package com.calverex.smart.uispec.list.plug.text.button;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * A text row shown as a button.
 */
public class ButtonTextBean extends TextBean {
}
