/*
 * Frees mini program disk cache while keeping what running tab mini programs and saved widgets
 * still use. getWillDeleteDirs collects the deletable folders and, as a side effect, records
 * running tab apps in listRunningTabMiniApps. clearMiniAppCache then deletes those folders, wipes
 * stored app data and re-saves the recorded apps' info. Both public clear methods call getCacheDir
 * first so that field is filled before deletion; the async one moves only the deletion to the
 * pool.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService")
public class MiniAppClearCacheServiceImpl extends AbsMiniAppClearCacheService {

    /**
     * Tab-type apps (type 1) seen by the last getWillDeleteDirs call; read by clearMiniAppCache to
     * restore their stored info.
     */
    private List<MiniApp> listRunningTabMiniApps;

    private void clearMiniAppCache(List<String> list){
        String frameworkDir = GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir();
        for (String dir : list) {
            GZLFileUtils.deleteFile(dir);
            // Only the framework root path also triggers GZLFrameworkManager.clearFramework;
            // package and widget paths are simply deleted.
            if (TextUtils.equals(dir, frameworkDir)) {
                GZLFrameworkManager.clearFramework();
            }
        }
        // Stored data for every app is wiped, so the running tab apps' info has to be written back
        // right after.
        GZLStorageManager.clearAllMiniAppData();
        //恢复运行标签页
        if(listRunningTabMiniApps != null && !listRunningTabMiniApps.isEmpty()){
            for(MiniApp miniApp : listRunningTabMiniApps){
                MiniAppInfo miniAppInfo = (miniApp != null ? miniApp.getMiniAppInfo() : null);
                if(miniAppInfo != null){
                    GZLStorageManager.saveMiniAppInfo(miniAppInfo);
                }
            }
        }

        //要清掉所有的预览信息
        MiniAppPreviewUtil.INSTANCE.clearAll();

        //清理zip文包信息
        MiniAppCacheUtil.clearAll();
    }

    /**
     * 获取现在没有使用的
     *
     * @return 待删除的文件夹路径
     */
    private List<String> getWillDeleteDirs() {
        List<String> list = new ArrayList<>();
        // Reset on each call, so the restore step reflects the apps running when folders were
        // collected, not when they are deleted.
        listRunningTabMiniApps = new ArrayList<>();
        //收集正在跑标签页的小程序
        Map<String,MiniApp> mapMiniApp = GZLMiniAppManager.getInstance().getAllMiniApp();
        if(mapMiniApp != null){
            for(Map.Entry<String ,MiniApp> entry : mapMiniApp.entrySet()){
                MiniApp miniApp = entry.getValue();
                // Only type 1 apps count as running tabs; other running apps do not protect their
                // packages.
                if(miniApp != null && miniApp.getMiniAppType() == 1){
                    listRunningTabMiniApps.add(miniApp);
                }
            }
        }

        //没有任何正在使用的tab标签页的小程序
        if(listRunningTabMiniApps.isEmpty()){
            //待删除列表
            if(GZLMiniWidgetManager.getInstance().isCanDeleteWidgets()){//可以删除
                //只有tab标签页全部退出才能删除
                list.add(GZLSandboxMiniApp.getInstance().getMiniAppFrameworkRootDir());
            }
        }

        //获取保存的小程序文包
        File[] pacFiles = new File(GZLSandboxMiniApp.getInstance().getMiniAppPacRootDir()).listFiles();
        // A package folder survives only when its name equals the MD5 of a running tab app's id;
        // every other one is queued, so with no tab running all packages are deleted.
        if(pacFiles != null && pacFiles.length > 0){
            for(File file : pacFiles){
                boolean found = false;
                final String fileName = file.getName();
                for (MiniApp miniApp : listRunningTabMiniApps) {
                    if (miniApp != null && fileName.equals(EncryptUtil.toMd5(miniApp.getMiniAppId()))) {
                        found = true;
                        continue;
                    }
                }
                if(!found){
                    list.add(file.getAbsolutePath());
                }
            }
        }

        //获取保存的小窗小程序文件夹
        List<MiniAppInfo> listWidgetAppInfos = GZLMiniWidgetManager.getInstance().getWidgetAppInfos();
        String widgetRoot = GZLSandboxMiniApp.getInstance().getMiniWidgetRootDir();
        // With saved widgets, a folder under the widget root is kept only if it is named by the
        // MD5 of a widget's program id; with none, the whole widget root is queued.
        if (listWidgetAppInfos != null && !listWidgetAppInfos.isEmpty()) {
            File[] widgetFiles = new File(widgetRoot).listFiles();
            if (widgetFiles != null) {
                List<String> miniAppIdList = new ArrayList<>();
                for (MiniAppInfo miniAppInfo : listWidgetAppInfos) {
                    miniAppIdList.add(EncryptUtil.toMd5(miniAppInfo.getMiniProgramId()));
                }
                for (File file : widgetFiles) {
                    if (file != null) {
                        boolean isNeedDelete = true;
                        for (String miniAppId : miniAppIdList) {
                            if (TextUtils.equals(file.getName(), miniAppId)) {
                                isNeedDelete = false;
                                break;
                            }
                        }
                        if (isNeedDelete) {
                            list.add(file.getAbsolutePath());
                        }
                    }
                }
            }
        } else {
            list.add(widgetRoot);
        }
        //小窗截图文件夹处理
        list.add(GZLSandboxMiniApp.getInstance().getMiniWidgetImageCacheDir());
        GZLLog.i("MiniAppClearCacheServiceImpl", "-----file list: " + list.toString());
        return list;
    }

    @Override
    public void clearCache() {
        // Collection runs on the calling thread and refills listRunningTabMiniApps before deletion
        // is handed to the thread pool.
        List<String> list = getCacheDir();
        if (list == null || list.isEmpty()) return;

        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                clearMiniAppCache(list);
            }
        });
    }

    @Override
    public void clearCacheSync() {
        // Same steps as clearCache, but deletion runs on the calling thread, so it returns only
        // after the folders are gone.
        List<String> list = getCacheDir();
        if (list == null || list.isEmpty()) return;
        clearMiniAppCache(list);
    }

    /**
     * 获取将要删除的文件夹路径
     *
     * @return 文件夹路径
     */
    @Override
    public List<String> getCacheDir() {
        //判断是包文件夹和小窗文件夹
        return getWillDeleteDirs();
    }
}
