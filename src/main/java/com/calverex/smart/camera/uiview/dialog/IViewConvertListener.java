package com.calverex.smart.camera.uiview.dialog;

/**
 * Fills a dialog's views once its layout is inflated.
 */
public interface IViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
