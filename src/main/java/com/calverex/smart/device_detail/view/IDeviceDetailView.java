/*
 * View contract that lets a device detail screen close with a result code and intent.
 */
package com.calverex.smart.device_detail.view;

import android.content.Intent;

import com.calverex.smart.android.mvp.view.IView;

public interface IDeviceDetailView extends IView {
    void exit(int resultCode,Intent resultIntent);
}
