package com.calverex.smart.ipc.panelmore.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

import java.lang.ref.WeakReference;

/**
 * A camera's home-screen shortcut, in the current home. The context is held weakly.
 */
public class CameraShortcutModel extends DeviceModel {
    private String name;
    private Bitmap icon;
    private WeakReference<Context> contextWeakReference;

    public CameraShortcutModel(Context context, String devId) {
        this(context, devId, null, null);
    }

    public CameraShortcutModel(Context context, String devId, String name, Bitmap icon) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        this.homeId = String.valueOf(FamilyManagerUtils.getCurrentHomeId());
        this.name = name;
        this.icon = icon;
    }

    @Nullable
    @Override
    public Bundle getExtParams() {
        return null;
    }

    @Override
    public void parseExtParams() {
    }

    @NonNull
    @Override
    public String getLabel() {
        return name;
    }

    @NonNull
    @Override
    public Context getOwnerContext() {
        return contextWeakReference.get();
    }

    @Override
    public Bitmap icon() {
        return icon;
    }
}
