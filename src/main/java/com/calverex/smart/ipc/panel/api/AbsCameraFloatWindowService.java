package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.pip.IFloatWindow;

/**
 * The camera's floating window: a panel's live video kept playing in a small window over other
 * screens.
 */
public abstract class AbsCameraFloatWindowService extends MicroService {

    /** The result of opening or closing the window. */
    public interface Callback {
        void onResult(boolean success);
    }

    public abstract void closeFloatWindow();

    public abstract void closeFloatWindow(Callback callback);

    public abstract void openFloatWindow(Activity activity, String devId, Callback callback);

    public abstract void openFloatWindow(Activity activity, String devId, float previewRatio, Callback callback);

    public abstract boolean isPlayInFloatWindow(String devId);

    public abstract void registerCloseWindowListener(String devId, IFloatWindow listener);

    /** Whether this phone can show the floating window. */
    public abstract boolean isSupportFloatWindow();
}
