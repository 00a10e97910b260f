/*
 * Routes the "ipc_album_panel" path to LocalPhotoOrVideoActivity after settling which theme the
 * album uses and which folders it shows. route reads the caller's bundle. In custom mode it only
 * adds the theme and forwards the bundle. Otherwise it appends the device's own album folders to
 * any caller-given paths and names through handleIPCAlbumSource, then writes them back as arrays
 * with updateIPCAlbumBundle. For a binocular device, the folders of each sub-device are gathered
 * inside an asynchronous callback, so the activity starts only after the sub-device list arrives.
 */
package com.calverex.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.UIMediaScannerUtils;
import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the same route name that route checks; the EXTRA_ constants are the bundle keys
 * this class reads or writes.
 */
@Keep
@ThingRouter("ipc_album_panel")
public class LocalPhotoVideoApp extends ModuleApp {

    /**
     * 自定义相册路径
     * <p>
     * Custom album path
     */
    private static final String EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths";

    /**
     * 自定义相册名字
     * <p>
     * Custom album name
     */
    private static final String EXTRA_ALBUM_NAMES = "extra_album_names";

    /**
     * 是否支持下载图片
     * <p>
     * Support download images
     */
    private static final String EXTRA_ALBUM_DOWNLOAD = "extra_support_download";

    /**
     * 导航条的标题
     * <p>
     * Navigation bar title
     */
    private static final String EXTRA_ALBUM_NAV_TITLE = "ipc_album_nav_title";

    /**
     * 是否自定义相册
     * <p>
     * Custom albums
     */
    private static final String EXTRA_ALBUM_CUSTOM = "extra_album_custom";

    /**
     * 相册主题
     * <p>
     * Theme
     */
    private static final String EXTRA_ALBUM_THEME = "extra_album_theme";

    /**
     * context   上下文
     * path      路由跳转path
     * bizBundle 参数bundle {
     *  //设备UuId
     *  "extra_camera_uuid";
     *  //主题 1 或 2，否则使用当前主题
     *  "theme";
     *  //是否自定义相册
     *  LocalPhotoVideoApp.EXTRA_ALBUM_CUSTOM = "extra_album_custom";
     *  //多个图片 setStringArrayList
     *  LocalPhotoVideoApp.EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths";
     *  //多个图片名称 setStringArrayList 可不传，传的话，要对应好和路径的关系
     *  LocalPhotoVideoApp.EXTRA_ALBUM_NAMES = "extra_album_names";
     * }
     */
    @Override
    public void route(Context context, String path, Bundle bizBundle, int requestCode) {
        // Any other path is ignored: nothing is started and no error is reported.
        if (TextUtils.equals(path, "ipc_album_panel")) {
            String devId = bizBundle.getString("extra_camera_uuid");
            // -1 marks a missing value, and it or any value other than 1 or 2 falls back to the
            // current UI theme, e.g. 3 becomes getCurrentThemeId().
            int theme = bizBundle.getInt("theme", -1);
            if (theme != 1 && theme != 2) {
                theme = CameraUIThemeUtils.getCurrentThemeId();
            }
            boolean isCustom = bizBundle.getBoolean(EXTRA_ALBUM_CUSTOM, false);
            // Custom mode uses the caller's paths and names as given: the device id is not read
            // and the download flag is not set.
            if (isCustom) {
                //用户自定义
                bizBundle.putInt(EXTRA_ALBUM_THEME, theme);
                IntentUtils.startActivity(context, bizBundle, requestCode, LocalPhotoOrVideoActivity.class);
            } else {
                List<String> paths = bizBundle.getStringArrayList(EXTRA_ABSOLUTE_PATHS);
                List<String> names = bizBundle.getStringArrayList(EXTRA_ALBUM_NAMES);
                // Missing lists become empty ones so the device folders can still be appended.
                if (paths==null){
                    paths=new ArrayList<>();
                }
                if (names==null){
                    names=new ArrayList<>();
                }
                if (DeviceInfoUtils.isBinocular(devId)) {
                    BinocularUtils.clearSubDevList();
                    // New locals are needed because paths, names and theme were reassigned above,
                    // and the lambda can only capture effectively final variables.
                    List<String> finalPaths = paths;
                    List<String> finalNames = names;
                    int finalTheme = theme;
                    // The activity is started from inside this callback, so a binocular album
                    // opens only once the sub-device list is delivered, with folders added per
                    // sub-device and none for devId itself.
                    BinocularUtils.getSubDevList(context, devId, beans -> {
                        for (DeviceBean deviceBean : beans) {
                            handleIPCAlbumSource(deviceBean.devId, finalPaths, finalNames);
                        }
                        String[] pathsArr = finalPaths.toArray(new String[0]);
                        String[] namesArr = finalNames.toArray(new String[0]);
                        Bundle newBundle = updateIPCAlbumBundle(bizBundle, pathsArr, namesArr, finalTheme);
                        IntentUtils.startActivity(context, newBundle, requestCode, LocalPhotoOrVideoActivity.class);
                        // The callback has to return a value; null carries no result.
                        return null;
                    }, null);
                }else{
                    handleIPCAlbumSource(devId, paths, names);
                    String[] pathsArr = paths.toArray(new String[0]);
                    String[] namesArr = names.toArray(new String[0]);
                    Bundle newBundle = updateIPCAlbumBundle(bizBundle, pathsArr, namesArr, theme);
                    IntentUtils.startActivity(context, newBundle, requestCode, LocalPhotoOrVideoActivity.class);
                }
            }
        }
    }

    /**
     * Appends a device's album folders to the lists in place. In DCIM mode one path plus the
     * device id as its name are added; otherwise the snapshot and recording folders are added with
     * no names. So for one device with empty inputs, paths ends with 2 entries and names with 0,
     * and the two lists can differ in length.
     */
    private static void handleIPCAlbumSource(String devId, List<String> paths, List<String> names) {
        if (UIMediaScannerUtils.whetherToSaveInDCIM()) {
            paths.add(IPCCameraUtils.recordPathSupportQ(devId));
            names.add(devId);
        } else {
            paths.add(IPCCameraUtils.recordSnapshotPath(devId));
            paths.add(IPCCameraUtils.recordPath(devId));
        }
    }

    /**
     * Writes the arrays, theme and download flag into the given bundle itself rather than a copy,
     * and returns it; only a null bundle gets a fresh one. The arrays replace the ArrayList values
     * stored under the same keys.
     */
    private static Bundle updateIPCAlbumBundle(Bundle bizBundle, String[] pathsArr, String[] namesArr, int theme) {
        Bundle newBundle=bizBundle;
        if (newBundle==null){
            newBundle=new Bundle();
        }
        newBundle.putStringArray(EXTRA_ABSOLUTE_PATHS, pathsArr);
        newBundle.putStringArray(EXTRA_ALBUM_NAMES, namesArr);
        newBundle.putInt(EXTRA_ALBUM_THEME, theme);
        newBundle.putBoolean(EXTRA_ALBUM_DOWNLOAD, true);
        return newBundle;
    }
}
