package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import java.io.File;

/**
 * Drawables of a mini app: icons from its package folder and from the app's resources.
 */
public class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * The image at a path inside the mini app's package (a leading "/" is ignored), or null.
     */
    @Nullable
    public static Drawable file2DrawableMiniApp(Context context, String iconPath, MiniApp miniApp) {
        if (context == null || TextUtils.isEmpty(iconPath) || miniApp == null) {
            return null;
        }
        String relative = iconPath.startsWith("/") ? iconPath.substring(1) : iconPath;
        File file = new File(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()), relative);
        if (!file.isFile()) {
            return null;
        }
        return Drawable.createFromPath(file.getAbsolutePath());
    }

    @Nullable
    public static Drawable getMiniAppDrawable(Context context, @DrawableRes int drawableId) {
        return context == null ? null : ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Shows selectedIconPath when checked and iconPath otherwise.
     */
    public static Drawable getSelectorDrawableByPath(Context context, String iconPath, String selectedIconPath, MiniApp miniApp) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = file2DrawableMiniApp(context, selectedIconPath, miniApp);
        Drawable normal = file2DrawableMiniApp(context, iconPath, miniApp);
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }
}
