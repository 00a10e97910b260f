package com.calverex.smart.camera.uiview.dialog;

/**
 * A dialog whose layout is given with setLayoutId and whose views a listener fills.
 */
public class CustomDialog extends BaseDialog {
    private IViewConvertListener mViewConvertListener;

    public CustomDialog setmViewConvertListener(IViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return getLayoutId();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}
