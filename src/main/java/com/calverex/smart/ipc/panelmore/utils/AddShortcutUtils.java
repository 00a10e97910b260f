/*
 * Pins a home-screen shortcut for a device, and reports whether shortcut pinning is available for
 * it. generateShortcut reads the device's name and icon URL, then fetches and decodes the icon
 * through the Fresco image pipeline. It passes either a copy of the decoded bitmap or the bundled
 * default icon to showShortcut. showShortcut moves to the main thread, looks up the shortcut
 * service through MicroContext and asks its device plugin to pin a CameraShortcutModel.
 * isSupportShortcutItem does the same service and plugin lookup but only asks canPinShortcut.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraShortcutModel;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 快捷方式工具
 */

@ThingOptionalApi(types = {AbsShortcutService.class})
public class AddShortcutUtils {

    /**
     * 加载设备图标后创建快捷方式，加载失败时使用默认图标
     */
    public static void generateShortcut(final Context context,final String devId) {
        // An unknown device id ends here, so no image is fetched and no shortcut is requested.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if(deviceBean == null){
            return;
        }
        String iconUrl = deviceBean.getIconUrl();
        final String name = deviceBean.getName();

        // Auto-rotation applies the image's orientation metadata, so the icon is not drawn
        // sideways.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, which
        // is why showShortcut posts to the main looper instead of acting directly.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Results delivered before the data source finishes are ignored, as is a null
                // bitmap, so only the final image becomes the icon.
                if (!dataSource.isFinished() || null == bitmap) {
                    return;
                }
                // The pipeline owns the delivered bitmap and may release it once the data source
                // is closed, so an immutable ARGB_8888 copy is taken before close.
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                dataSource.close();
                showShortcut(context, devId, name, copy);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null)
                    dataSource.close();
                // A failed load still produces a shortcut, using the bundled default device icon
                // decoded from resources.
                showShortcut(context, devId, name, BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_dev_default_icon, null));
            }
        }, CallerThreadExecutor.getInstance());
    }

    // Returns true only when all of these hold: the shortcut service is registered, devId is
    // non-empty, the factory returns a plugin, and that plugin says it can pin a shortcut for this
    // device. Any missing piece yields false.
    public static boolean isSupportShortcutItem(Context context, String devId){
        AbsShortcutService service = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
        if(service != null && (!TextUtils.isEmpty(devId))) {
            IDeviceShortcutPlugin deviceShortcutPlugin = (IDeviceShortcutPlugin) service.factory(context, 1);
            CameraShortcutModel shortcutPlugin = new CameraShortcutModel(context, devId);
            if(deviceShortcutPlugin != null && deviceShortcutPlugin.canPinShortcut(context, shortcutPlugin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建快捷方式
     */
    private static void showShortcut(final Context context,final String devId,final String name,Bitmap bitmap) {
        // Posting to the main looper makes the pin request run on the UI thread, whichever thread
        // the image callback used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AbsShortcutService service = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                if(service != null) {
                    IDeviceShortcutPlugin deviceShortcutPlugin = (IDeviceShortcutPlugin) service.factory(context, 1);
                    IShortcutPlugin.Params params =  new CameraShortcutModel(context,devId,name,bitmap);
                    // No request is made when the factory returns no plugin or the model's label
                    // is empty.
                    if(deviceShortcutPlugin != null && !TextUtils.isEmpty(params.getLabel())){
                        deviceShortcutPlugin.requestPinShortcut(context, params);
                    }
                }
            }
        });
    }
}
