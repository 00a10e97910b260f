package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Pins a shortcut of one kind (a device, say) to the home screen. */
public interface IShortcutPlugin {
    boolean canPinShortcut(@NonNull Context context, Params params);

    boolean requestPinShortcut(@NonNull Context context, Params params);

    /** What a shortcut shows and opens. */
    abstract class Params {
        @NonNull
        public abstract Context getOwnerContext();

        @NonNull
        public abstract String getLabel();

        public abstract Bitmap icon();

        @NonNull
        public abstract String shortcutId();

        /** The app's own start, which the shortcut opens with its extras, marked as a shortcut's. */
        @NonNull
        public Intent launchIntent() {
            Context context = getOwnerContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return (intent != null ? intent : new Intent())
                    .putExtra("com.aldano.extra.SHORTCUT_SOURCE_COMPONENT", "com.calverex.smart.hometab.activity.shortcut");
        }

        @Nullable
        public abstract Bundle getExtParams();

        public abstract void parseExtParams();
    }
}
