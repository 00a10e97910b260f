/*
 * Loads kit JavaScript files from the app's assets "kit_js" folder and keeps their text in a
 * static map. Each script is keyed by kit name, which is the file name with the "miniapp_" prefix
 * and ".js" suffix removed. initGetKitJS fills the map up front, and getKitJSByName lists and
 * reads the assets on demand for a name not yet cached. getKitJSs walks the groups from
 * GZLMiniAppVersion.getCBTGroupVersion and joins each group's script into one JavaScript function,
 * getNativeKits, which returns window.__nativeRegisterKits.
 */
package com.zenlanex.smart.gzlminiapp.core.kit;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class GZLKitJSCache {
    private static final String KIT_JS_NAME_HEADER = "miniapp_";
    private static final String KIT_JS_ASSETS_DIR = "kit_js";
    /**
     * Asset file names, listed once and reused by later lookups; if listing throws, this stays
     * null and the next lookup lists again.
     */
    private static String[] listJsPaths;//各个kit的js脚本

    /**
     * Cache from kit name to script text, for example "BizKit" for miniapp_BizKit.js; both loaders
     * fill it, and only non-empty scripts are stored.
     */
    private static final Map<String, String> mapKitJSs = new HashMap<>();



    /**
     * Returns "" when the name is empty or no asset named "miniapp_" + name + ".js" has non-empty
     * text; a found script is cached, so later calls skip the asset read.
     */
    private static String getKitJSByName(String name){
        if (TextUtils.isEmpty(name)){
            return "";
        }

        if (mapKitJSs.containsKey(name)){
            String kitJS = mapKitJSs.get(name);
            if (!TextUtils.isEmpty(kitJS)){
                return kitJS;
            }
        }
        // The listing is taken only when no earlier call produced a non-empty list.
        if (null==listJsPaths || listJsPaths.length<=0){
            //获取assets目录下所有的kit js文件
            AssetManager assetManager = GZLMiniAppUtil.getApplication().getAssets();
            try {
                listJsPaths = assetManager.list(KIT_JS_ASSETS_DIR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (listJsPaths!=null && listJsPaths.length>0){
            String fileName = KIT_JS_NAME_HEADER+name+".js";
            for (String jsPath : listJsPaths) {
                if (TextUtils.equals(jsPath, fileName)){
                    String scrpit = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), KIT_JS_ASSETS_DIR + File.separator + jsPath);
                    if (!TextUtils.isEmpty(scrpit)){
                        mapKitJSs.put(name, scrpit);
                        return scrpit;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds "function getNativeKits(){", then each group's script plus a newline, then "return
     * window.__nativeRegisterKits;};". It returns "" only when no groups are reported; groups with
     * no scripts still yield the wrapper with an empty body.
     */
    public static String getKitJSs(Map<String, Object> config) {
        Map<String, String> map = GZLMiniAppVersion.getCBTGroupVersion();
        if(null == map || map.size() <= 0) return "";
        StringBuilder script = new StringBuilder();
        String bizKit = T_Y_Replace.T_Y() + "Kit";
        //获取所有已经注册了的Kit的js脚本
        boolean isHaveKitJS = false;
        script.append("function getNativeKits(){");
        for(Map.Entry<String, String> item : map.entrySet()) {
            String group = item.getKey();
            // The group equal to T_Y() + "Kit" is looked up under the fixed name "BizKit".
            if(bizKit.equals(group)){
                group = "BizKit";
            }
            String kitScript = getKitJSByName(group);
            if (!TextUtils.isEmpty(kitScript)){
                isHaveKitJS = true;
            }
            script.append(kitScript).append("\n");
        }
        // The semicolon is added only when at least one script was non-empty, closing the last
        // script before the return statement.
        if (isHaveKitJS){
            script.append(";");
        }
        script.append("return window.__nativeRegisterKits;};\n");
        return script.toString();
    }


    /**
     * Reads every file in the kit_js assets folder into the cache so getKitJSByName can answer
     * from memory; an exception stops the loop and is only printed.
     */
    public static void initGetKitJS(){
        //将assets目录下所有的Kit JS脚本缓存到内存中
        AssetManager assetManager = GZLMiniAppUtil.getApplication().getAssets();
        InputStream open = null;
        try {
            String[] listJsPaths = assetManager.list(KIT_JS_ASSETS_DIR);
            if (listJsPaths!=null && listJsPaths.length>0){
                for (String jsPath : listJsPaths) {
                    open = assetManager.open(KIT_JS_ASSETS_DIR + File.separator + jsPath);
                    String js = GZLFileUtils.readFileToString(open);
                    if (!TextUtils.isEmpty(js)){
                        // Removes every occurrence of the prefix and of ".js", so "miniapp_Foo.js"
                        // becomes the key "Foo", the form getKitJSByName is asked for.
                        jsPath = jsPath.replaceAll(KIT_JS_NAME_HEADER,"").replace(".js","");
                        mapKitJSs.put(jsPath, js);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (open!=null){
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
