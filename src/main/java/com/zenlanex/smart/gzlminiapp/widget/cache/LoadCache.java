/*
 * Saves a screenshot of a widget's web view as a PNG and shows it as a placeholder the next time
 * the same widget layout is displayed. The file name is the MD5 of every deploy's app id, version,
 * page path and style, plus screen orientation and light or dark theme. A change to any of these
 * therefore misses the cache. saveCacheImage captures the view on a pool thread after a configured
 * delay. getCacheImage decodes the file and deletes it, so each saved image is read back at most
 * once.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LoadCache {

    @Nullable
    private static String getAbsFilePath(GodzillaMiniWidget miniWidget) {
        if (miniWidget == null) return null;
        List<GodzillaMiniWidgetDeploy> miniWidgetDeploys = miniWidget.getAllWidgetDeploys();
        if (miniWidgetDeploys == null || miniWidgetDeploys.isEmpty()) return null;
        StringBuilder miniAppIdBuilder = new StringBuilder();

        for (GodzillaMiniWidgetDeploy deploy : miniWidgetDeploys) {
            if (deploy != null) {
                miniAppIdBuilder.append(deploy.getMiniAppId())
                        .append(deploy.getMiniAppVersion())
                        .append(deploy.getRealPagePath());
                GodzillaMiniWidgetStyle style = deploy.getWidgetStyle();
                // For the "custom" style the ratio goes into the key instead of the name, so
                // custom widgets with different ratios get separate files.
                if (TextUtils.equals(style.getName(), "custom")) {
                    miniAppIdBuilder.append(style.getRatio());
                } else {
                    miniAppIdBuilder.append(style.getName());
                }
            }
        }

        // Orientation and theme are appended after all deploys, so one widget has a separate file
        // for portrait/dark, landscape/light, and so on.
        String md5 = miniAppIdBuilder
                .append(Resources.getSystem().getConfiguration().orientation) // 屏幕方向
                .append(MiniAppThemeUtil.isAppCurrentDark() ? "dark" : "light") // 深色/浅色主题
                .toString();
        String imgDir = GZLSandboxMiniApp.getInstance().getMiniWidgetImageCacheDir();
        md5 = MD5Utils.md5(md5);
        return imgDir + File.separator + md5 + ".png";
    }

    @Nullable
    public static Drawable getCacheImage(GodzillaMiniWidget miniWidget) {
        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable = null;
        if (miniWidget == null) {
            return null;
        }
        if (miniWidget.getWidgetConfig().isEnableScreenshots()) {
            String filePath = getAbsFilePath(miniWidget);
            if (filePath != null && new File(filePath).exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
                // Deletion runs after decoding has already finished on the calling thread, so the
                // bitmap is unaffected. The file is deleted even when decoding returned null.
                ThreadPoolManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        GZLFileUtils.deleteFile(filePath);
                    }
                });
            }
            if (bitmap != null) {
                bitmapDrawable = new BitmapDrawable(miniWidget.getContext().getResources(), bitmap);
            }
        }
        return bitmapDrawable;
    }

    public static void saveCacheImage(final GodzillaMiniWidget miniWidget, final View widgetWebView) {
        if (miniWidget == null) {
            return;
        }
        if (miniWidget.getWidgetConfig().isEnableScreenshots()) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits the configured timeout before capturing, so the page has time to
                        // render. An interrupt is only printed and capture goes ahead.
                        Thread.sleep(miniWidget.getWidgetConfig().getScreenshotsTimeOut());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FileOutputStream fos = null;
                    if (miniWidget == null || widgetWebView == null) return;

                    int measuredWidth = widgetWebView.getWidth();
                    int measuredHeight = widgetWebView.getHeight();
                    // A size of zero means the view has not been laid out, and createBitmap would
                    // throw for it, so nothing is saved.
                    if (measuredWidth <= 0 || measuredHeight <= 0) return;
                    Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                    try {
                        widgetWebView.draw(new Canvas(bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        try {
                            String filePath = getAbsFilePath(miniWidget);
                            if (filePath == null) return;
                            fos = new FileOutputStream(filePath);
                            // PNG is lossless, so Android ignores the quality value 80.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                            GZLLog.i("", "---save widget webview image success ---");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (widgetWebView != null) {
                                widgetWebView.setDrawingCacheEnabled(false);
                            }
                            if (null != fos) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
