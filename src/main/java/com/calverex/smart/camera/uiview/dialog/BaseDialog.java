package com.calverex.smart.camera.uiview.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built from a layout; the subclass fills the views in convertView. Whether a
 * touch outside closes it is set with setOutCancel.
 */
public abstract class BaseDialog extends DialogFragment {
    private int mLayoutId;
    private boolean mOutCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    protected int getLayoutId() {
        return mLayoutId;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mOutCancel);
        }
        setCancelable(mOutCancel);
    }
}
