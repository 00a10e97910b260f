/*
 * Turns a device into a pinned home-screen shortcut. generateShortcut reads the current group id
 * from the relation service and stops unless that id is non-zero and the id, name and icon URL are
 * all non-empty. It then fetches the decoded icon through the Fresco pipeline. On either success
 * or failure it posts to the main thread, which looks up the shortcut service, obtains a device
 * shortcut plugin and passes it a ShortcutModel. The model carries the device id, the group id as
 * the home id, a label, an icon bitmap and a weakly held context for that plugin to read.
 */
package com.calverex.smart.device_detail.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.device_detail.R;

import java.lang.ref.WeakReference;

public class ShortcutModel extends DeviceModel {
    private String name;
    private Bitmap icon;
    /**
     * Held weakly so a pending shortcut model does not keep the caller's Activity or other context
     * alive.
     */
    private WeakReference<Context> contextWeakReference;

    public static void generateShortcut(final Context context,final String id,final String name,String iconUrl) {
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Stays 0 when no relation service is registered, which makes the guard below skip the
        // whole request.
        long gid = 0;
        if (relationService!=null){
            gid = relationService.getCurrentGid();
        }

        // If any of the four checks fails the method returns silently: no image is fetched and no
        // shortcut is requested.
        if (gid!=0&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(iconUrl)&&!TextUtils.isEmpty(id)){
            // autoRotate applies the orientation stored in the image metadata before decoding.
            ImageRequest req = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(req,context);

            // Copied into a final local so the anonymous subscriber and runnables can capture it.
            final long finalGid = gid;
            // CallerThreadExecutor delivers callbacks on whatever thread the pipeline finishes on,
            // so both branches hop to the main looper before touching services.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {

                    // Only the final result is used; intermediate results are ignored, as is a
                    // null bitmap.
                    if (dataSource.isFinished()&&bitmap!=null) {
                        // The pipeline's bitmap is only valid inside this callback and is released
                        // when the data source closes, so an independent immutable ARGB_8888 copy
                        // is made first.
                        final Bitmap finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        dataSource.close();
                        Handler handler = new Handler(Looper.getMainLooper());

                        handler.post(new Runnable() {
                            public void run()
                            {
                                // The service is looked up at run time on the main thread; if it
                                // is absent, no shortcut is created.
                                IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                                if (shortcutService == null) {
                                    return;
                                }


                                // The object the factory returns for type 1 is cast to the device
                                // shortcut plugin that performs the pin request.
                                IDeviceShortcutPlugin iShortcutPlugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);

                                ShortcutModel model = new ShortcutModel(context,id,finalGid,name,finalBitmap);
                                iShortcutPlugin.requestPinShortcut(context,model);
                            }
                        });

                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource!=null){
                        dataSource.close();
                    }

                    // On failure the bundled default device icon is decoded, so the shortcut is
                    // still requested with the same id, group and name.
                    final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.panel_dev_default_icon,null);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run()
                        {
                            IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                            if (shortcutService == null) {
                                return;
                            }

                            IDeviceShortcutPlugin iShortcutPlugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);

                            ShortcutModel model = new ShortcutModel(context,id,finalGid,name,bitmap);
                            iShortcutPlugin.requestPinShortcut(context,model);
                        }
                    });
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Models built this way leave name and icon null, so getLabel and icon() return null.
     */
    public ShortcutModel(Context context, String devId, long gid) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        // The group id is stored as its decimal string, for example 42 becomes "42".
        this.homeId = String.valueOf(gid);
    }

    public ShortcutModel(Context context, String devId, long gid, String name, Bitmap icon) {
        contextWeakReference = new WeakReference<>(context);
        this.devId = devId;
        this.homeId = String.valueOf(gid);
        this.name = name;
        this.icon = icon;
    }

    /**
     * 返回需要被解析的扩展参数
     */
    @Nullable
    @Override
    public Bundle getExtParams() {
        // Neither extra parameters nor parsing are used; parseExtParams below is empty.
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
        // Returns the context given at construction for as long as it is still reachable.
        return contextWeakReference.get();
    }

    /**
     * 图标
     *
     * @return 图标的Bitmap
     */
    @Override
    public Bitmap icon() {
        return icon;
    }
}
