package com.calverex.smart.panelapi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * Makes a panel container fragment for a page that embeds a panel, found by this class's name.
 */
public abstract class AbsPanelFragmentContainerService extends MicroService {
    public abstract Fragment createFragment(Bundle bundle, OnLoadCallback onLoadCallback);

    public interface OnLoadCallback {
        void onSuccess();

        void onError(String code, String msg);
    }
}
