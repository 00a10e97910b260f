/*
 * Resolves and loads the React Native JS bundles that a device panel needs, and reports start,
 * progress, success or failure through an OnLoadCallback. loadJsBundle is the entry point. For a
 * single full bundle it either fetches missing UI info (from preferences or the s.m.ui.upgrade
 * request) and then re-enters itself, or it resolves the bundle through saveJsBundle and hands it
 * to MultiJsLoaderManager. For a split package it loads the base components one after another in
 * sort order, then the business bundle. saveJsBundle reuses an unpacked bundle whose start file
 * exists; otherwise it downloads the zip, checks its MD5 and unzips it. mLoadedMap holds each
 * bundle's share of a combined 0–100 progress, and onDestroy cancels downloads and the pending
 * request.
 */
package com.calverex.smart.panel.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelFileUtil;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelLoadManager {

    /**
     * Every download task that saveJsBundle starts, kept so onDestroy can cancel them; entries are
     * never removed.
     */
    private final List<ThingFileDownloader.DownloadTask> mTasks;
    private final Activity mActivity;
    /**
     * Created anew for each UI info request in loadJsBundle and destroyed in onDestroy; it stays
     * null when the info came from cache or was never needed.
     */
    private Business mUiUpgradeBusiness;
    final OnLoadCallback mOnLoadCallback;
    /**
     * Maps a bundle id to that bundle's share of overall progress. loadJsBundle registers every
     * expected bundle at 0 before any saveJsBundle call, so the map size is the bundle count that
     * 100 is split between.
     */
    final Map<String, Integer> mLoadedMap = new HashMap<>();
    /**
     * Guards onStartLoad so it fires at most once until onDestroy resets it.
     */
    private boolean startLoad = false;

    /**
     * The activity may be null; it is only used to mark the intent as a split package.
     */
    public PanelLoadManager(@Nullable Activity mActivity, OnLoadCallback onLoadCallback) {
        this.mTasks = new ArrayList<>();
        this.mActivity = mActivity;
        this.mOnLoadCallback = onLoadCallback;
    }

    /**
     * Loads uiComponentList from index i onward, one component at a time. saveJsBundle locates or
     * downloads each component, then JsLoaderManager initializes it, and only that completion
     * starts the call for i + 1. A failed download, MD5 check or unzip stops the chain: the
     * consumer is not called and the failure goes to mOnLoadCallback instead.
     */
    final void loadBasesJsBundle(Bundle args, @NonNull List<UiInfo.UiComponent> uiComponentList, int i, Consumer<String> consumer) {
        String requiredId = args.getString("panel_required_id");
        // Base case of the recursion; once every component is done the consumer receives a fixed
        // marker string, and an empty list completes immediately.
        if (uiComponentList.size() == i) {
            consumer.accept("loadMultiJsBundleSuccess");
            return;
        }
        UiInfo.UiComponent uiComponent = uiComponentList.get(i);
        String code = uiComponent.code;
        String version = uiComponent.version;
        // Base components pass an empty third part for their directory name, while the full and
        // business bundles pass the app RN version.
        String dir = ThingRCTFileUtil.generateRNFileDirName(code, version, "");
        saveJsBundle(args, false, code, version, uiComponent.content, uiComponent.fileMd5, dir, new Consumer<String>() {
            @Override
            public void accept(String path) {
                int position = i + 1;
                ThingBundleInfo thingBundleInfo = new ThingBundleInfo();
                thingBundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(path));
                thingBundleInfo.setName(uiComponent.code);
                //上报加载开始
                StatePanelReport.getInstance().eventPanelLoadTracker("load_start", PanelProfileUtil.eventTrackerMap(args, Boolean.FALSE, uiComponent.code, uiComponent.version));
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "");
                // After a download the consumer can run on an IO thread, so loader work is moved
                // to the UI thread.
                ThreadEnv.ui().execute(() -> {
                    //监听加载完成
                    JsLoaderManager jsLoaderManager = JsLoaderManager.getInstance();
                    // If a loader is already registered under this component's code, it is reused
                    // and the chain moves straight to the next component without initializing
                    // again.
                    if (jsLoaderManager.getLoaderByName(uiComponent.code) != null) {
                        StatePanelReport.getInstance().eventPanelLoadTracker("load_end", PanelProfileUtil.eventTrackerMap(args, Boolean.FALSE, uiComponent.code, uiComponent.version));
                        loadBasesJsBundle(args, uiComponentList, position, consumer);
                        return;
                    }
                    // The callback is set before init, so the next component starts only from this
                    // component's onInitialized.
                    jsLoaderManager.setContextCallBack(new JsLoaderManager.ReactContextCallBack() {
                        @Override
                        public void onInitialized() {
                            //上报加载结束
                            StatePanelReport.getInstance().eventPanelLoadTracker("load_end", PanelProfileUtil.eventTrackerMap(args, Boolean.FALSE, uiComponent.code, uiComponent.version));
                            loadBasesJsBundle(args, uiComponentList, position, consumer);
                        }
                    });
                    jsLoaderManager.init(MicroContext.getApplication(), requiredId, thingBundleInfo, true);
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "init loadReactNativeUi");
                });

            }
        });
    }

    /**
     * Continues once UI info has come from cache or network. Info without content fails with code
     * 10006; otherwise it is stored in args and loadJsBundle runs again, now taking the branch
     * that has content. Because empty content is rejected here, the re-entry cannot loop back into
     * another request.
     */
    private void loadCompatibleBundle(Bundle args, UiInfo uiInfo) {
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getContent())) {
            // uiInfo为空或content为空直接返回失败
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onFailure(new NativeException("uiInfo is null", "10006"));
            }
            return;
        }
        args.putSerializable("extra_panel_uiinfo", uiInfo);
        loadJsBundle(args, uiInfo);
    }

    /**
     * Builds bundle info for the full package and registers a loader with MultiJsLoaderManager,
     * with debug mode read from the trct_is_rn_debug preference (default false). It then reports
     * success synchronously, on whatever thread delivered the path.
     */
    private void loadFullJsBundle(Bundle args, String ui, String path) {
        ThingBundleInfo thingBundleInfo = new ThingBundleInfo();
        thingBundleInfo.setName(ui);
        thingBundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(path));
        MultiJsLoaderManager.getInstance().genLoaderManager(PreferencesUtil.getBoolean("trct_is_rn_debug", false), args, thingBundleInfo);
        if (this.mOnLoadCallback != null) {
            mOnLoadCallback.onSuccess(args);
        }
    }

    /**
     * Called only when real work begins (a download or a UI info request), so a load served
     * entirely from disk or cache never triggers onStartLoad.
     */
    private void notifyStartLoad() {
        if (mOnLoadCallback != null && !startLoad) {
            startLoad = true;
            mOnLoadCallback.onStartLoad();
        }
    }

    /**
     * Resolves a bundle into dir under RN UI storage and passes that directory to consumer. If the
     * start file exists, the bundle is already unpacked and is used as is. Otherwise the zip at
     * url is downloaded into tmp/, checked against md5, unzipped into the directory, and the zip
     * is deleted. mLoadedMap must be non-empty, because its size divides the progress. Every
     * failure reports through mOnLoadCallback and never calls consumer.
     */
    private void saveJsBundle(Bundle args, boolean isFull, String rnBundleId, String version, String url, String md5, String dir, Consumer<String> consumer) {
        String filePath = ThingRCTFileUtil.RNUIStoragePath() + File.separator + dir;
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "search_start");
        StatePanelReport.getInstance().eventPanelLoadTracker("search_start", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version, ""));
        File mJsBundleFile = new File(ThingRCTFileUtil.RNUIStartPath(filePath));
        if (mJsBundleFile.exists()) {
            StatePanelReport.getInstance().eventPanelLoadTracker("search_end", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version, ""));
            // A bundle found on disk counts as fully loaded: with three expected bundles it
            // records 100 / 3 = 33.
            mLoadedMap.put(rnBundleId, 100 / mLoadedMap.size());
            consumer.accept(filePath);
            return;
        }
        notifyStartLoad();
        StatePanelReport.getInstance().eventPanelLoadTracker("download_start", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version, "download content start"));
        ThingFileDownloader.DownloadTask task = ThingFileDownloader.init(MicroContext.getApplication());
        // Tracked so onDestroy can cancel an unfinished download.
        mTasks.add(task);
        // Holds the last reported tens value for this one download and throttles onProgress; it is
        // an array so the anonymous listener can update it.
        final int[] progress = {0};
        task.setUrl(url)
                .savePath(ThingRCTFileUtil.RNUIStoragePath("tmp/"))
                .setOverWrite(false)
                .setListener(new Downloader.OnDownloaderListener() {
                    // Each bundle's raw 0–100 progress is divided by the bundle count and stored
                    // as its share; the loop below then sums the shares of all bundles.
                    @Override
                    public void onDownloadProgress(int p) {
                        // 每个bundle按数量均分总进度
                        int current = p / mLoadedMap.size();
                        mLoadedMap.put(rnBundleId, current);
                        int size = 0;
                        for (Map.Entry<String, Integer> entry : mLoadedMap.entrySet()) {
                            size += entry.getValue();
                        }
                        // Only sums up to 99 are reported, and only when the tens value changes.
                        // Example with two bundles, the first cached at 50: p = 30 gives 15, so
                        // the sum is 65. Its tens value 60 differs from the stored one, so
                        // onProgress(65) is sent (the sum, not 60) and 60 is remembered.
                        if (size <= 99) {
                            int v = size / 10 * 10;
                            if (v != progress[0]) {
                                if (mOnLoadCallback != null) {
                                    mOnLoadCallback.onProgress(size);
                                }
                                progress[0] = v;
                            }
                        }
                    }

                    @Override
                    public void onDownloadError(int errorCode, String msg) {
                        // Reports code 10002 with the downloader's message and error code;
                        // consumer is not called, so a split load stops here.
                        if (mOnLoadCallback != null) {
                            mOnLoadCallback.onFailure(new NativeException(msg + "(" + errorCode + ")", "10002"));
                        }
                        StatePanelReport.getInstance().eventPanelLoadTracker("download_fail", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version, "download content fail"));
                    }

                    @Override
                    public void onDownloadFinish(String path) {
                        if (mOnLoadCallback != null) {
                            // 100 is reported as soon as any single download finishes, even while
                            // other bundles are still pending.
                            mOnLoadCallback.onProgress(100);
                        }
                        // The MD5 check and unzip run on an IO thread, so consumer is also called
                        // from there.
                        ThreadEnv.io().execute(() -> {
                            StatePanelReport.getInstance().eventPanelLoadTracker("download_end", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version, "download content end"));

                            RNLog.i(RNLog.TAG_LAUNCH_STEP, "start isMD5Match");
                            // A mismatching hash reports code 10009, and nothing is unzipped.
                            if (PanelFileUtil.isMD5Match(new File(path), md5)) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "success isMD5Match");
                                StatePanelReport.getInstance().eventPanelLoadTracker("unpack_start", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version));

                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "start unZipAndDeleteSrcFile");
                                // Unzips into the same directory the existence check looks at, so
                                // the next load of this bundle takes the cached path; failure
                                // reports code 10003.
                                if (PanelFileUtil.unZipAndDeleteSrcFile(path, filePath)) {
                                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "success: unZipAndDeleteSrcFile");
                                    //上报解压成功
                                    StatePanelReport.getInstance().eventPanelLoadTracker("unpack_end", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version));
                                    consumer.accept(filePath);
                                    return;
                                } else {
                                    //上报解压失败
                                    StatePanelReport.getInstance().eventPanelLoadTracker("unpack_fail", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version));
                                    if (mOnLoadCallback != null) {
                                        mOnLoadCallback.onFailure(new NativeException(path + " unzip failure", "10003"));
                                    }
                                }
                            } else {
                                //上报md5校验失败
                                StatePanelReport.getInstance().eventPanelLoadTracker("md5_fail", PanelProfileUtil.eventTrackerMap(args, isFull, rnBundleId, version));
                                if (mOnLoadCallback != null) {
                                    mOnLoadCallback.onFailure(new NativeException(path + " md5 verify failure", "10009"));
                                }
                            }
                        });
                    }
                }).create().start();
    }

    /**
     * Picks a loading strategy from uiInfo. Without rnFind it fails with code 10007 and reports
     * search_fail. With rnBizPack 0 it loads a single full bundle, first fetching its content when
     * absent. With rnBizPack 1 it loads the base components and then the business bundle in
     * sequence. Any other rnBizPack value does nothing.
     */
    public void loadJsBundle(@NonNull Bundle args, @NonNull UiInfo uiInfo) {
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load loadJsBundle()");
        if (uiInfo.getRnFind()) {
            // 当前面板的uiid、uiPhase信息
            Pair<String, String> pair = PanelFileUtil.getUiInfos(uiInfo.getUi());
            if (uiInfo.getRnBizPack() == 0) {
                // 传统全量包
                if (TextUtils.isEmpty(uiInfo.getContent())) {
                    // There is no download URL yet, so the full UI info is taken from preferences
                    // or requested from the server, then handed to loadCompatibleBundle.
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-start");
                    // 缓存的UI版本信息
                    String uiId = pair.first;
                    String uiPhase = pair.second;
                    mUiUpgradeBusiness = new Business();
                    ThingApiParams mUiUpgradeParams = new ApiParams("s.m.ui.upgrade", "3.0");
                    mUiUpgradeParams.setSessionRequire(true);
                    mUiUpgradeParams.putPostData("uiId", uiId);
                    mUiUpgradeParams.putPostData("uiType", uiInfo.getType());
                    mUiUpgradeParams.putPostData("uiPhase", uiInfo.getPhase());
                    // 1 取缓存
                    String cacheUiInfo = PreferencesUtil.getString(uiId + "_" + uiPhase + "_" + uiInfo.getPhase());
                    // The cache key combines uiId, the cached uiPhase and the requested phase; a
                    // hit skips the request and does not call onStartLoad.
                    if (!TextUtils.isEmpty(cacheUiInfo)) {
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-success(cache)");
                        UiInfo uiInfoCache = JSON.parseObject(cacheUiInfo, UiInfo.class);
                        loadCompatibleBundle(args, uiInfoCache);
                        return;
                    }
                    notifyStartLoad();
                    // 2 取网络
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-start(network)");
                    String pid = args.getString("extra_panel_pid");
                    StatePanelReport.getInstance().startRequestUIInfo(pid, uiInfo.getUi());
                    // The request is asynchronous; this method returns before either listener
                    // method runs.
                    mUiUpgradeBusiness.asyncRequest(mUiUpgradeParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, UiInfo info, String error) {
                            RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-error(network)");
                            StatePanelReport.getInstance().requestUIInfoError(pid, uiInfo.getUi());
                            if (mOnLoadCallback != null) {
                                // A network failure is reported with code 10010, together with the
                                // API name and version.
                                mOnLoadCallback.onFailure(new NativeException(bizResponse.getErrorMsg() + "(" + bizResponse.errorCode + ")", "10010", "s.m.ui.upgrade 3.0"));
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, UiInfo info, String api) {
                            RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-success(network)");
                            // The response is then written to preferences under a key built from
                            // the returned info's ui and phase, joined by an underscore.
                            StatePanelReport.getInstance().requestUIInfoSuccess(pid, info.getUi());
                            // 3 将网络请求到的数据放到缓存
                            PreferencesUtil.set(info.getUi() + "_" + info.getPhase(), JSON.toJSONString(info));
                            loadCompatibleBundle(args, info);
                        }
                    });
                } else {
                    // Registered before saveJsBundle, so the progress divisor is 1 for a lone full
                    // bundle.
                    mLoadedMap.put(pair.first, 0);
                    saveJsBundle(args, true, pair.first, pair.second, uiInfo.getContent(), uiInfo.getFileMd5(), ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second, uiInfo.getAppRnVersion()),
                            new Consumer<String>() {
                                @Override
                                public void accept(String path) {
                                    loadFullJsBundle(args, uiInfo.getUi(), path);
                                }
                            });
                }
            } else if (uiInfo.getRnBizPack() == 1) {
                // Marks the hosting activity's intent as a split package when an activity was
                // supplied.
                if (mActivity != null) {
                    mActivity.getIntent().putExtra("is_split", true);
                }
                // With a null or empty component list this branch makes no further calls, so no
                // callback is sent.
                if (uiInfo.getUiComponentList() != null && uiInfo.getUiComponentList().size() > 0) {
                    // Components are sorted in place by ascending sort value, which is the order
                    // loadBasesJsBundle loads them in.
                    Collections.sort(uiInfo.getUiComponentList(), new Comparator<UiInfo.UiComponent>() {
                        @Override
                        public int compare(UiInfo.UiComponent o1, UiInfo.UiComponent o2) {
                            return Integer.compare(o1.sort, o2.sort);
                        }
                    });
                    // Every component plus the business bundle is registered at 0 before loading,
                    // so each share is 100 divided by their total count.
                    for (UiInfo.UiComponent uiComponent : uiInfo.getUiComponentList()) {
                        mLoadedMap.put(uiComponent.code, 0);
                    }
                    mLoadedMap.put(pair.first, 0);
                    // The business bundle is resolved only after every base component has been
                    // initialized.
                    loadBasesJsBundle(args, uiInfo.getUiComponentList(), 0, new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // The business bundle's directory name is built with _biz appended to
                            // the version. The resolved bundle is added to the loader registered
                            // under the panel's required id before success is reported.
                            saveJsBundle(args, false, pair.first, pair.second, uiInfo.getContent(), uiInfo.getFileMd5(),
                                    ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second + "_biz", uiInfo.getAppRnVersion()), new Consumer<String>() {
                                        @Override
                                        public void accept(String path) {
                                            ThingBundleInfo thingBundleInfo = new ThingBundleInfo();
                                            thingBundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(path));
                                            thingBundleInfo.setName(uiInfo.getUi());
                                            MultiJsLoaderManager.getInstance().addJsBundle(PanelActivityParameterUtil.getRequiredId(args), thingBundleInfo);
                                            if (mOnLoadCallback != null) {
                                                mOnLoadCallback.onSuccess(args);
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        } else {
            // Without rnFind no bundle can be located, so the load fails with code 10007.
            RNLog.e(RNLog.TAG_LAUNCH_STEP, "loadJS-error:rnFind is null");
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onFailure(new NativeException("rnFind is null", "10007"));
            }
            StatePanelReport.getInstance().eventPanelLoadTracker("search_fail", uiInfo.getUi(), PanelProfileUtil.eventTrackerMap(args, "rnFind is null"));
        }
    }

    /**
     * Cancels every tracked download, resets the start flag so a later load can call onStartLoad
     * again, and destroys any pending UI info request.
     */
    public void onDestroy() {
        for (ThingFileDownloader.DownloadTask task : mTasks) {
            task.cancel();
        }
        startLoad = false;
        if (mUiUpgradeBusiness != null) {
            mUiUpgradeBusiness.onDestroy();
        }
    }

    /**
     * Receives the outcome of a load. onFailure carries a NativeException whose code identifies
     * the step that failed. onSuccess gets the args Bundle passed to loadJsBundle, with the UI
     * info added when it had to be fetched. onProgress gets a combined value that ends at 100, and
     * onStartLoad marks the first network or download step.
     */
    public interface OnLoadCallback {
        void onFailure(NativeException exception);

        void onSuccess(Bundle reactArgs);

        void onProgress(int progress);

        void onStartLoad();
    }
}
