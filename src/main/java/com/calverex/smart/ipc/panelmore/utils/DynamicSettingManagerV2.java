/*
 * Holds the process-wide state that decides which rows a camera settings screen shows and in what
 * order. Config beans can hide built-in functions by tag, and an optional sorter reorders the
 * default tag order. Outside code can add rows either as view delegates or as SettingItemBean
 * descriptions parsed by SettingItemParser. processDisplayItem merges all of this: it filters the
 * given functions, walks the sorted tags, and emits each tag's built-in rows, else a wrapper for a
 * registered delegate, else a registered parsed item.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.DisplayableItemWrapper;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Function: 动态功能项管理器
 */
public class DynamicSettingManagerV2 {

    /**
     * 通知功能项更新的方法
     */
    public interface Updater {
        void update();
    }

    /**
     * Lazy holder: the single instance is created when getInstance first touches this class.
     */
    public static class Holder {
        private static final DynamicSettingManagerV2 manager = new DynamicSettingManagerV2();
    }

    private IThingCameraSettingItemSorter sorter; //设置项排序
    private Map<String, ThingCameraSettingConfigBean> configBeanMap; //设置项配置信息
    private Map<String, IThingCameraSettingItemViewDelegate> outerDelegateMap = new HashMap<>(); //所有外部代理
    /**
     * Unlike outerDelegateMap, every registered delegate is added here, even when its id was
     * already taken.
     */
    private Set<IThingCameraSettingItemViewDelegate> outerDelegateSet = new HashSet<>();  //外部代理功能项去重,只显示一次
    private Updater updater;

    private Map<String, IDisplayableItem> outerIpcViewDelegateMap = new HashMap<>(); //外部接口
    private LifecycleEventObserver observer;

    public void addCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer) {
        this.observer = observer;
    }

    public LifecycleEventObserver getObserver() {
        return observer;
    }

    public Set<IThingCameraSettingItemViewDelegate> getOuterDelegateSet() {
        return outerDelegateSet;
    }

    public Updater getUpdater() {
        return updater;
    }

    public IThingCameraSettingItemViewDelegate getViewDelegate(String id) {
        return outerDelegateMap.get(id);
    }

    private DynamicSettingManagerV2() {}

    public static DynamicSettingManagerV2 getInstance() {

        return Holder.manager;
    }

    /**
     * Returns the config bean for the tag, or null when the id is empty, no config has been set
     * yet, or the tag has no entry.
     */
    public ThingCameraSettingConfigBean isConfig(String id) {
        if (!TextUtils.isEmpty(id) && configBeanMap != null) {
            return configBeanMap.get(id);
        }
        return null;
    }

    /**
     * Replaces the whole configuration: old entries are cleared first, beans with an empty tag are
     * skipped, and a later bean with a repeated tag overwrites an earlier one.
     */
    public void onConfigCustomItem(List<ThingCameraSettingConfigBean> configBeans) {
        if (configBeanMap == null) {
            configBeanMap = new HashMap<>();
        }
        configBeanMap.clear();
        if (configBeans != null && !configBeans.isEmpty()) {
            for (ThingCameraSettingConfigBean configBean : configBeans) {
                if (!TextUtils.isEmpty(configBean.getTag())) {
                    configBeanMap.put(configBean.getTag(), configBean);
                }
            }
        }
    }

    /**
     * Starts from the declaration order of DynamicSettingItemName. A sorter, when set, receives
     * that list and its result is used as is, so any tag it leaves out gets no row in
     * processDisplayItem.
     */
    public List<String> outerSort(String deviceId) {
        List<String> defaultList = getAllFuncTag();
        if (sorter != null) {
            defaultList = sorter.process(deviceId, defaultList);
        }
        return defaultList;
    }

    private List<String> getAllFuncTag() {
        List<String> realList = new ArrayList<>();
        DynamicSettingItemName[] allFuncTags = DynamicSettingItemName.values();//默认的排序
        for (int i = 0; i < allFuncTags.length; i++) {
            realList.add(allFuncTags[i].getName());
        }
        return realList;
    }

    public List<IDisplayableItem> processDisplayItem(Context context, String devId, List<ICameraFunc> items) {
        List<ICameraFunc> realList2Sort = new ArrayList<>();
        List<String> tagList2Outer = new ArrayList<>();
        Map<String, ICameraFunc> tag2CurrentMap = new HashMap<>();
        for (ICameraFunc item : items) {
            String tag = item.dynamicTypeName(); //处理功能项去伪存真
            // A function is kept only if it has a tag, reports support, and is not marked
            // invisible by a config bean. A function with no config entry stays visible.
            if (!TextUtils.isEmpty(tag) && item.isSupport()) {
                if (configBeanMap != null) {
                    ThingCameraSettingConfigBean configBean = configBeanMap.get(tag);
                    if ((configBean != null) && !configBean.isVisible()) {
                        continue;
                    }
                }
                    realList2Sort.add(item);
                    tagList2Outer.add(tag);
                    tag2CurrentMap.put(tag, item);
            }
        }
        List<String> sortList = outerSort(devId);
        List<IDisplayableItem> dataList = new ArrayList<>();
        ICameraFunc pre = null;
        for (String tag : sortList) {
            // A built-in function takes precedence over outer rows with the same tag. Removing the
            // tag from the map means the function is emitted at most once.
            if (tag2CurrentMap.containsKey(tag)) {
                ICameraFunc item = tag2CurrentMap.get(tag);
                tag2CurrentMap.remove(tag);
                // When two dynamic titles are adjacent, the last row added for the first title is
                // dropped. For example, sorted tags [titleA, titleB, itemX], with titleA
                // contributing one row, yield titleB's rows followed by itemX's.
                if (pre instanceof FuncDynamicTitle && item instanceof FuncDynamicTitle) {
                    dataList.remove(dataList.size() - 1);
                }
                List<IDisplayableItem> itemList = item.getDisplayableItemClassType(context);
                dataList.addAll(itemList);
                pre = item;
            } else {
                if (outerDelegateMap.containsKey(tag)) {
                    IThingCameraSettingItemViewDelegate delegate = getInstance().getViewDelegate(tag);
                    if (delegate != null) {
                        IDisplayableItem item = new DisplayableItemWrapper(tag, delegate.getClass().getName());
                        dataList.add(item);
                        // Resetting pre makes an outer row count as content, so a title placed
                        // before it is not dropped by the next title.
                        pre = null;
                    }
                } else if (outerIpcViewDelegateMap.containsKey(tag)) {
                    dataList.add(outerIpcViewDelegateMap.get(tag));
                    pre = null;
                }
            }
        }

        return dataList;
    }

    /**
     * Parsed items are keyed by the id the parser assigned, which is itemId. Registering the same
     * id again replaces the item, and beans the parser does not recognise are ignored.
     */
    public void registerIpcViewDelegate(String itemId, SettingItemBean itemBean) {
        IDisplayableItem item = SettingItemParser.parse(itemId, itemBean);
        if (item == null) {
            return;
        }
        outerIpcViewDelegateMap.put(item.getId(), item);
    }

    /**
     * The first delegate registered for an id keeps that id; later ones for the same id cannot be
     * found by id but are still added to the set.
     */
    public void registerViewDelegate(String id, IThingCameraSettingItemViewDelegate delegate) {
        if (!outerDelegateMap.containsKey(id)) {
            outerDelegateMap.put(id, delegate);
        }
        outerDelegateSet.add(delegate);
    }

    public void removeViewDelegate(String id) {
        if (outerDelegateMap.containsKey(id)) {
            IThingCameraSettingItemViewDelegate delegate = outerDelegateMap.get(id);
            outerDelegateMap.remove(id);
            outerDelegateSet.remove(delegate);
        }
        // The parsed item for the id is removed whether or not a delegate was registered under it.
        outerIpcViewDelegateMap.remove(id);
    }

    public void setSorter(IThingCameraSettingItemSorter sorter) {
        this.sorter = sorter;
    }

    public void setUpdater(Updater updater) {
        this.updater = updater;
    }

}
