package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/** The shortcut screen's parts: what the user sees, what decides, what pins. */
public interface Contract {
    interface View {
        void setPresenter(Presenter presenter);

        void onRequestPinShortcut(IShortcutPlugin.Params params);

        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        void onShortcutCreateSuccess();

        void onShortcutCreateFailed();
    }

    interface Presenter {
        void start();

        boolean canPinShortcut(@NonNull Context context, IShortcutPlugin.Params params);

        void createPinShortcut(IShortcutPlugin.Params params);

        boolean hasPinnedShortcut(@NonNull Context context, IShortcutPlugin.Params params);

        boolean isRequestPinShortcutSupported(@NonNull Context context);

        boolean requestPinShortcut(IShortcutPlugin.Params params);
    }

    interface BizModel {
        boolean createPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent);
    }
}
