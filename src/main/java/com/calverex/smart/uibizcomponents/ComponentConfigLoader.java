/*
 * Works out which style configuration each UI business component uses and passes the resulting
 * theme data to UiConfigLoader. init stores the application and calls load. load takes component
 * keys and templates either from a debug service cache or from a custom config map, resolves each
 * one through loadUiBizConfig against per-component asset JSON files, then resolves the components
 * named in their bind maps. Results go into static caches shared by all callers: the resolved
 * beans, the keys without a specified style, and baseUiConfig. syncBaseUiThemeCache rebuilds
 * baseUiConfig from each bean's themeIds, and hasThemeConfig reads it.
 */
package com.calverex.smart.uibizcomponents;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.uibizcomponents.api.UiConfigDebugService;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;
import com.calverex.smart.uibizcomponents.bean.UiBizConfigLoadResult;
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 加载组件配置
 */
public class ComponentConfigLoader {
    /**
     * Asset directory holding one JSON file per component key, such as
     * ui_style_config/homeNav.json, plus the default config file.
     */
    private static final String UI_CONFIG_PATH = "ui_style_config";

    /**
     * Read from the asset root, not from UI_CONFIG_PATH.
     */
    private static final String NG_CONFIG_JSON = "ui_config.json";

    private static final String DOT_JSON = ".json";

    /**
     * Parsed per-component files, mapping componentKey to a map of template to bean. After init or
     * getAllCmpTemplateConfig this is the same map object that UiStyleConfigJsonContentTool
     * returns, so files parsed here are added to that shared map. clearCache does not empty it.
     */
    private static Map<String, Map<String, ComponentsConfigBean>> allUiBizCmpConfigMap;

    /**
     * Turns the component and template into a theme id through UIConfigUtil and looks it up in
     * baseUiConfig. The answer is false until syncBaseUiThemeCache has filled that map, and false
     * again after clearCache.
     */
    public static boolean hasThemeConfig(String componentKey, String cmpTemplate) {
        String themeId = UIConfigUtil.getThemeId(componentKey, cmpTemplate);
        return hasThemeConfig(themeId);
    }

    public static boolean hasThemeConfig(String themeId) {
        return baseUiConfig.containsKey(themeId);
    }


    /**
     * Set only by init. loadUiBizConfig falls back to MicroContext's application while this is
     * null, but getConfigFromAssetsFile and load use it directly.
     */
    private static Application mContext;

    /**
     * Maps componentKey to its resolved bean. load fills it, getComponentsConfigMap returns it
     * live, and syncBaseUiThemeCache reads it.
     */
    private static final Map<String, ComponentsConfigBean> componentsConfigMap = new HashMap<>();

    /**
     * Keys whose load result reported no specified style.
     */
    private static final Set<String> unSpecifiedStyleComponents = new HashSet<>();

    //需要附加在其他组件的业务组件
    private static List<Pair<String, String>> attachBizComponentList = new ArrayList<>();

    /**
     * Maps themeId to style JSON. syncBaseUiThemeCache rebuilds it and hands it to
     * UiConfigLoader.coverConfigJson.
     */
    private static Map<String, JSONObject> baseUiConfig = new HashMap<>();

    /**
     * Empties the resolved caches and the TypefaceManager cache but leaves allUiBizCmpConfigMap,
     * so a later load reuses files already parsed. It does not rerun load.
     */
    public static void clearCache() {
        componentsConfigMap.clear();
        unSpecifiedStyleComponents.clear();
        attachBizComponentList.clear();
        baseUiConfig.clear();
        TypefaceManager.instance(mContext).clearCache();
    }


    /**
     * Returns a copy of the component-to-template map with bound components added and fallback
     * entries rewritten; the argument itself is not changed. When a result reports both a
     * specified style and a fallback, the value becomes the key plus "-1", for example homeNav
     * becomes homeNav-1. Bound components come only from the bind map of each entry in the
     * argument; a bound component's own bind map is not followed.
     */
    public static Map<String, String> getAllCmpTemplateConfig(Map<String, String> config) {
        Map<String, String> copyMap = new HashMap<>(config);
        // Re-reads the shared map so the lookups work even if init never ran.
        allUiBizCmpConfigMap = UiStyleConfigJsonContentTool.getInstance().getAllUiBizCmpConfigMap();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            String componentKey = entry.getKey();
            String cmpTemplate = entry.getValue();
            UiBizConfigLoadResult uiBizConfigLoadResult = loadUiBizConfig(componentKey, cmpTemplate);
            Map<String, String> bind = new HashMap<>();
            if (null != uiBizConfigLoadResult) {
                if (uiBizConfigLoadResult.getSpecifyStyle() && uiBizConfigLoadResult.getFallback()) {
                    //此处回落
                    copyMap.put(componentKey, componentKey + "-" + 1);
                }
                bind = uiBizConfigLoadResult.getComponentsConfigBean().getBind();
            }
            //挂载其他组件加载配置
            if (null != bind && bind.size() > 0) {
                for (Map.Entry<String, String> bindEntry : bind.entrySet()) {
                    String bindComponentKey = bindEntry.getKey();
                    String bindCmpTemplate = bindEntry.getValue();
                    // A bound template overwrites any value the argument gave for the same key,
                    // and the fallback check below may then rewrite it to key-1. A later entry's
                    // bind map can overwrite an earlier one.
                    copyMap.put(bindComponentKey, bindCmpTemplate);
                    UiBizConfigLoadResult loadResult = loadUiBizConfig(bindComponentKey, bindCmpTemplate);
                    if (null != loadResult) {
                        if (loadResult.getSpecifyStyle() && loadResult.getFallback()) {
                            //此处回落
                            copyMap.put(bindComponentKey, bindComponentKey + "-" + 1);
                        }
                    }
                }
            }
        }
        return copyMap;
    }

    /**
     * Returns the live static map, not a copy, so callers see later loads and clearCache.
     */
    public static Map<String, ComponentsConfigBean> getComponentsConfigMap() {
        return componentsConfigMap;
    }

    /**
     * 优先使用调试缓存中的配置,没有调试缓存时读取自定义配置
     */
    private static void load() {
        // The debug path replaces the resolved caches entirely and returns before the custom
        // config is read.
        UiConfigDebugService uiConfigDebugService = (UiConfigDebugService) MicroContext.getServiceManager().
                findServiceByInterface(UiConfigDebugService.class.getName());
        if (null != uiConfigDebugService) {
            Map<String, ComponentsConfigBean> debugCache = uiConfigDebugService.getDebugModelCache();
            if (null != debugCache) {
                attachBizComponentList.clear();
                componentsConfigMap.clear();
                // Non-null debug beans are used as given; null beans are placeholders resolved
                // below.
                componentsConfigMap.putAll(debugCache);
                unSpecifiedStyleComponents.clear();
                Map<String, ComponentsConfigBean> tempMap = new HashMap();
                for (Map.Entry<String, ComponentsConfigBean> entry : debugCache.entrySet()) {
                    String componentKey = entry.getKey();
                    ComponentsConfigBean debugBean = entry.getValue();
                    if (null == debugBean) {
                        // The empty template matches only if the file defines a template named "",
                        // so this normally takes the file's first bean.
                        UiBizConfigLoadResult uiBizConfigLoadResult = loadUiBizConfig(componentKey, "");
                        Map<String, String> bind = new HashMap<>();
                        if (null != uiBizConfigLoadResult) {
                            bind = uiBizConfigLoadResult.getComponentsConfigBean().getBind();
                            tempMap.put(componentKey, uiBizConfigLoadResult.getComponentsConfigBean());
                            if (!uiBizConfigLoadResult.getSpecifyStyle()) {
                                //如果配置里没有某个组件对应的定位设置,就把它记录下来
                                unSpecifiedStyleComponents.add(componentKey);
                            }
                        } else {
                            // Drops the null placeholder when the component has no usable config.
                            componentsConfigMap.remove(componentKey);
                        }
                        //记录需要挂载的其他组件加载配置
                        if (null != bind && bind.size() > 0) {
                            for (Map.Entry<String, String> bindEntry : bind.entrySet()) {
                                String bindComponentKey = bindEntry.getKey();
                                String bindCmpTemplate = bindEntry.getValue();
                                Pair<String, String> componentPair = new Pair<>(bindComponentKey, bindCmpTemplate);
                                attachBizComponentList.add(componentPair);
                            }
                        }
                    }
                }
                //统一加载挂载的组件配置
                if (null != attachBizComponentList && attachBizComponentList.size() > 0) {
                    for (Pair<String, String> pair : attachBizComponentList) {
                        // Bound components are loaded after all direct ones, and tempMap is merged
                        // last, so a bound config replaces a debug bean with the same key.
                        UiBizConfigLoadResult uiBizConfigLoadResult = loadUiBizConfig(pair.first, pair.second);
                        if (null != uiBizConfigLoadResult) {
                            tempMap.put(pair.first, uiBizConfigLoadResult.getComponentsConfigBean());
                        }
                    }
                }
                if (!tempMap.isEmpty()) {
                    componentsConfigMap.putAll(tempMap);
                }
                syncBaseUiThemeCache();
                return;
            }
        }
        // Reached when there is no debug service or it has no cache. An empty map returns before
        // syncing, leaving earlier caches and baseUiConfig as they were.
        Map<String, String> tempMap = FacadeUiConfigLoader.readCustomConfig(mContext);
        if (tempMap.size() == 0) {
            return;
        }
        // Unlike the debug path, componentsConfigMap and unSpecifiedStyleComponents are not
        // cleared here, so entries from an earlier load stay unless clearCache ran first.
        attachBizComponentList.clear();
        for (Map.Entry<String, String> entry : tempMap.entrySet()) {
            String componentKey = entry.getKey();
            String cmpTemplate = entry.getValue();
            UiBizConfigLoadResult uiBizConfigLoadResult = loadUiBizConfig(componentKey, cmpTemplate);
            Map<String, String> bind = new HashMap<>();
            if (null != uiBizConfigLoadResult) {
                // Keys with no loadable config are skipped, not removed.
                componentsConfigMap.put(componentKey, uiBizConfigLoadResult.getComponentsConfigBean());
                bind = uiBizConfigLoadResult.getComponentsConfigBean().getBind();
                if (!uiBizConfigLoadResult.getSpecifyStyle()) {
                    //如果配置里没有某个组件对应的定位设置,就把它记录下来
                    unSpecifiedStyleComponents.add(componentKey);
                }
            }
            //记录需要挂载的其他组件加载配置
            if (null != bind && bind.size() > 0) {
                for (Map.Entry<String, String> bindEntry : bind.entrySet()) {
                    String bindComponentKey = bindEntry.getKey();
                    String bindCmpTemplate = bindEntry.getValue();
                    Pair<String, String> componentPair = new Pair<>(bindComponentKey, bindCmpTemplate);
                    attachBizComponentList.add(componentPair);
                }
            }
        }
        //统一加载挂载的组件配置
        if (null != attachBizComponentList && attachBizComponentList.size() > 0) {
            for (Pair<String, String> pair : attachBizComponentList) {
                // Runs after the main loop, so when a key is both configured directly and bound by
                // another component, the bound template's bean wins.
                UiBizConfigLoadResult uiBizConfigLoadResult = loadUiBizConfig(pair.first, pair.second);
                if (null != uiBizConfigLoadResult) {
                    componentsConfigMap.put(pair.first, uiBizConfigLoadResult.getComponentsConfigBean());
                }
            }
        }
        syncBaseUiThemeCache();
    }

    /**
     * Default component-to-template map, read by readCustomConfig.
     */
    private static final String DEFAULT_CONFIG_JSON = UI_CONFIG_PATH + File.separator + "ui_config_default.json";

    public static Set<String> getUnSpecifiedStyleComponents() {
        return unSpecifiedStyleComponents;
    }

    /**
     * A null application is ignored. mContext must be set before load, which reads assets through
     * it.
     */
    public static void init(Application application) {
        if (null == application) {
            return;
        }
        allUiBizCmpConfigMap = UiStyleConfigJsonContentTool.getInstance().getAllUiBizCmpConfigMap();
        mContext = application;
        load();
    }

    /**
     * @param componentKey
     * @param cmpTemplate
     * @return 组件配置的加载结果;没有可用的配置数据时返回null
     */
    @Nullable
    private static UiBizConfigLoadResult loadUiBizConfig(String componentKey, String cmpTemplate) {
        // Parses the component's asset file only when the key is not cached. A failed open or
        // parse is logged and leaves the key absent, so the lookup below returns null and the next
        // call tries the file again.
        if (null == allUiBizCmpConfigMap || !allUiBizCmpConfigMap.containsKey(componentKey)) {
            InputStream inputStream = null;
            JSONReader reader = null;
            try {
                AssetManager assetManager = mContext == null ? MicroContext.getApplication().getAssets() : mContext.getAssets();
                inputStream = assetManager.open(UI_CONFIG_PATH + File.separator + componentKey + DOT_JSON);
                reader = new JSONReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                // LinkedHashMap keeps the file's key order, which decides which bean is first when
                // falling back.
                Map<String, ComponentsConfigBean> result = reader.readObject(new TypeReference<LinkedHashMap<String, ComponentsConfigBean>>() {
                });
                if (null == allUiBizCmpConfigMap) {
                    allUiBizCmpConfigMap = new HashMap<>(10);
                }
                allUiBizCmpConfigMap.put(componentKey, result);
            } catch (Exception e) {
                LogUtil.e("ComponentConfigLoader", e.getMessage() + " | " + e.getCause());
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != reader) {
                    reader.close();
                }

            }
        }
        if (null != allUiBizCmpConfigMap && allUiBizCmpConfigMap.containsKey(componentKey)) {
            Map<String, ComponentsConfigBean> cmpTemplateMap = allUiBizCmpConfigMap.get(componentKey);
            ComponentsConfigBean componentsConfigBean = null;
            if (cmpTemplateMap == null || cmpTemplateMap.size() == 0) {
                return null;
            } else {
                // An unknown or null template falls back to the first bean in the map's iteration
                // order, and the second result flag records that fallback. The third flag is true
                // only for a non-null, non-empty requested template: "" gives false, "style2"
                // gives true.
                if (!cmpTemplateMap.containsKey(cmpTemplate)) {
                    //json文件中的第一个bean替代
                    if (cmpTemplateMap.entrySet().iterator().hasNext()) {
                        componentsConfigBean = cmpTemplateMap.entrySet().iterator().next().getValue();
                        return new UiBizConfigLoadResult(componentsConfigBean, true, null != cmpTemplate && cmpTemplate.length() != 0);
                    }
                } else {
                    componentsConfigBean = cmpTemplateMap.get(cmpTemplate);
                    return new UiBizConfigLoadResult(componentsConfigBean, false, null != cmpTemplate && cmpTemplate.length() != 0);
                }
            }
        }
        // Reached when the component file could not be loaded.
        return null;
    }

    @NonNull
    private static Map<String, String> getConfigFromAssetsFile(String jsonFileName) {
        // Only IOException is caught, and it yields an empty map; a JSON parse error is not caught
        // here and propagates.
        Map<String, String> tempMap = new HashMap<>();
        AssetManager assetManager = mContext.getAssets();
        InputStream inputStream;
        JSONReader reader = null;
        try {
            inputStream = assetManager.open(jsonFileName);
            reader = new JSONReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            Map<String, String> result = reader.readObject(new TypeReference<Map<String, String>>() {
            });
            tempMap = result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
        }
        return tempMap;
    }

    /**
     * Merges ui_config.json, with any preview config from AbsUiComponentsService laid over it,
     * with the default file. If the merged common map is empty, the default is returned. If it has
     * at least as many entries as the default, it is returned alone and default-only keys are
     * dropped. Otherwise common entries are written over the default. Example: common {a,b} with
     * default {a,b,c} gives the default with a and b replaced, while common {a,x,y} with default
     * {a,b,c} gives just {a,x,y}.
     */
    @Deprecated
    @NonNull
    public static Map<String, String> readCustomConfig() {
        Map<String, String> commonMap = getConfigFromAssetsFile(NG_CONFIG_JSON);
        Map<String, String> tempMap = getConfigFromAssetsFile(DEFAULT_CONFIG_JSON);
        AbsUiComponentsService service =
                (AbsUiComponentsService) MicroServiceManager.getInstance().findServiceByInterface(AbsUiComponentsService.class.getName());
        if (null != service && !TextUtils.isEmpty(service.getPreviewUIConfig())) {
            String previewUIConfig = service.getPreviewUIConfig();
            // Preview entries override ui_config.json entries with the same key.
            Map<String, String> previewMap = JSON.parseObject(previewUIConfig, new TypeReference<Map<String, String>>() {
            });
            if (null != previewMap && !previewMap.isEmpty()) {
                commonMap.putAll(previewMap);
            }
        }
        if (commonMap.size() == 0) {
            return tempMap;
        }
        if (commonMap.size() >= tempMap.size()) {
            return commonMap;
        } else {
            for (Map.Entry<String, String> entry : commonMap.entrySet()) {
                tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * 同步组件主题配置到UiConfigLoader
     */
    private static void syncBaseUiThemeCache() {
        // Returns without clearing baseUiConfig when nothing is resolved, so earlier themes stay
        // visible to hasThemeConfig.
        if (null == componentsConfigMap || componentsConfigMap.size() == 0) {
            return;
        }
        baseUiConfig.clear();
        for (Map.Entry<String, ComponentsConfigBean> entry : componentsConfigMap.entrySet()) {
            String componentKey = entry.getKey();
            ComponentsConfigBean componentsConfigBean = entry.getValue();
            JSONObject themeIdList = componentsConfigBean.getThemeIds();
            if (null != themeIdList) {
                Iterator<Map.Entry<String, Object>> iterator = themeIdList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> themeIds = iterator.next();
                    String styleKey = themeIds.getKey();
                    // Each themeIds value must be a JSON object or the cast fails. A later
                    // component producing the same assembled id overwrites the earlier style.
                    JSONObject styleData = (JSONObject) themeIds.getValue();
                    String themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentKey, styleKey);
                    baseUiConfig.put(themeId, styleData);
                }
            }
        }
        // UiConfigLoader is initialised before the collected themes are passed to coverConfigJson.
        UiConfigLoader.init(mContext);
        UiConfigLoader.coverConfigJson(baseUiConfig);
    }


    /**
     * Public entry that rebuilds the themes from componentsConfigMap as it stands, without
     * reloading any config.
     */
    public static void syncBaseUiThemeCacheDebug() {
        syncBaseUiThemeCache();
    }


}
