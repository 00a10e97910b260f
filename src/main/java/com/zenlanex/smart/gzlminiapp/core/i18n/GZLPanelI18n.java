/*
 * Caches per-product translation JSON for a mini app on disk and publishes the current language's
 * part in memory. updateI18n requests the data for a product. A successful reply goes to a worker
 * thread, where saveLangFile removes the product's older files, keeps only the current app
 * language, writes it to productId_version.json in the mini app's i18n directory and then calls
 * setLangData. needUpdateI18n is the cache check: when that file already holds the current
 * language it loads it into memory and returns NO_NEED, otherwise ALL_NEED. The loaded payload
 * lives in one static field shared by all callers, and getLangData reads it.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.io.File;

public class GZLPanelI18n {
  private static final String I18N_FILE_TYPE = ".json";

  /**
   * Last payload published by setLangData, shared across every mini app in the process, so each
   * save or cached load replaces whatever was there before; null until the first such call.
   */
  private static JSONObject langData;

  /**
   * Same steps as the path-returning saveLangFile below, but the outcome goes through
   * callbackOnMainThread: onSuccess with the written path, or onFail with a null message. The
   * parse and the file write run on the calling thread, which updateI18n makes a worker thread.
   */
  public static void saveLangFile(String miniAppId, @Nullable String productId, long version, String i18nFiles, String from, IGZLSuccessFailCallback<String> callback) {
    //先删除旧数据文件
    deleteOtherLangByPid(miniAppId, productId);
    String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
    String path = getI18nFile(miniAppId, productId, version);
    JSONObject fileContentJson;
    try {
      fileContentJson = JSON.parseObject(i18nFiles);
    } catch (JSONException e) {
      fileContentJson = null;
    }
    //判断当前语言是否在JSON中,不再则也直接失败
    if (fileContentJson == null || !fileContentJson.containsKey(lang)) {
      callbackOnMainThread(null, callback);
      return;
    }
    JSONObject json = fileContentJson.getJSONObject(lang);
    if (json == null) json = new JSONObject();
    // Keeps only the current language: input {"en":{...},"fr":{...}} with lang "en" is written as
    // {"en":{...}}. A null value under that key is stored as an empty object.
    JSONObject langJson = new JSONObject();
    langJson.put(lang, json);
    String langString = langJson.toJSONString();
    // Memory is updated only after the write succeeds, so a failed write leaves the previous
    // langData and MiniApp data in place.
    if (!TextUtils.isEmpty(langString) && GZLFileUtils.byteToFile(langString.getBytes(), path)) {
      setLangData(langString, miniAppId, from);
      callbackOnMainThread(path, callback);

    } else
      callbackOnMainThread(null, callback);
  }

  /**
   * Builds {"langKey": lang, "langContent": {lang: {...}}}, so the content still holds the
   * language key one level down. That object goes into the static field and into the running
   * MiniApp found by id and from, when there is one.
   */
  private static void setLangData(String langString, String miniAppId, String from) {
    String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("langKey", lang);
    jsonObject.put("langContent", JSON.parseObject(langString));
    langData = jsonObject;
    /**
     * 设置国际化数据
     */
    MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, from);
    if (miniApp != null) miniApp.setLangData(jsonObject);

  }

  /**
   * Replaces the shared payload directly, without writing a file or updating any MiniApp.
   */
  public static void setLangData(JSONObject jsonData) {
    langData = jsonData;
  }

  /**
   * 保存国际化文件并返回文件路径,失败返回null
   */
  @Nullable
  public static String saveLangFile(String miniAppId, @Nullable String productId, long version, String i18nFiles, String from) {
    //先删除旧数据文件
    deleteOtherLangByPid(miniAppId, productId);
    String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
    String path = getI18nFile(miniAppId, productId, version);
    JSONObject fileContentJson;
    try {
      fileContentJson = JSON.parseObject(i18nFiles);
    } catch (JSONException e) {
      fileContentJson = null;
    }
    //判断当前语言是否在JSON中,不再则也直接失败
    if (fileContentJson == null || !fileContentJson.containsKey(lang)) {
      return null;
    }
    JSONObject json = fileContentJson.getJSONObject(lang);
    if (json == null) json = new JSONObject();
    JSONObject langJson = new JSONObject();
    langJson.put(lang, json);
    String langString = langJson.toJSONString();
    if (!TextUtils.isEmpty(langString) && GZLFileUtils.byteToFile(langString.getBytes(), path)) {
      setLangData(langString, miniAppId, from);
      return path;
    } else
      return null;
  }

  /**
   * Does nothing for a null callback. Otherwise the outcome is decided by the path alone: a
   * non-empty path calls onSuccess, a null or empty one calls onFail(null), and both are posted to
   * the main thread.
   */
  private static void callbackOnMainThread(String path, IGZLSuccessFailCallback<String> callback) {
    if (callback == null) return;
    ThreadPoolManager.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (!TextUtils.isEmpty(path)) {
          callback.onSuccess(path);
        } else {
          callback.onFail(null);
        }
      }
    });
  }


  /**
   * 把当前productId下的国际化文件全删除
   */
  private static void deleteOtherLangByPid(String miniAppId, @Nullable String productId) {
    String parentPath = GZLSandboxMiniApp.getInstance().getI18nDir(miniAppId);
    File parent = new File(parentPath);
    if (parent.exists()) {
      File[] files = parent.listFiles();
      for (File file : files) {
        if (file == null || !file.isFile() || !file.exists()) continue;
        String fileName = file.getName();
        // Matches by name prefix: productId "p1" removes "p1_3.json" and "p1_4.json" but not
        // "p10_3.json", because the underscore ends the prefix.
        if (fileName != null && fileName.startsWith(productId + "_")) file.delete();
      }
    }
  }


  /**
   * 判断当前i18n中是否存在该语言包
   */
  private static boolean existI18nRegions(String miniAppId, String productId, String language, long version) {
    //1.先获取文件,再根据文件名
    String filePath = getI18nFile(miniAppId, productId, version);
    return isLangJsonRegionExists(filePath, language);
  }

  public static String getI18nFile(String miniAppId, String productId, long version) {
    // Example: productId "p1" with version 3 gives <i18n dir>/p1_3.json. deleteOtherLangByPid
    // matches on the same name scheme.
    String path = GZLSandboxMiniApp.getInstance().getI18nDir(miniAppId) + File.separator + productId + "_" + version + I18N_FILE_TYPE;
    return path;
  }


  /**
   * Result of needUpdateI18n: NO_NEED when the cached file already holds the current language,
   * ALL_NEED in every other case.
   */
  public enum UpdateStatus {
    NO_NEED,
    ALL_NEED
  }

  public static JSONObject getLangData(){
    return langData;
  }

  /**
   * 判断某个JSON文件中的语言是否不为空
   */
  private static boolean isLangJsonRegionExists(String filePath, @NonNull String language) {
    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(language) || !new File(filePath).exists())
      return false;
    String str = GZLFileUtils.readStringFromFile(filePath);
    if (TextUtils.isEmpty(str)) return false;
    try {
      JSONObject jsonObject = JSON.parseObject(str);
      if (jsonObject != null && jsonObject.containsKey(language)) {
        JSONObject json = jsonObject.getJSONObject(language);
        // An empty object still serializes to "{}", so a language key that is present but empty
        // counts as existing.
        if (!TextUtils.isEmpty(json.toJSONString())) {
          return true;
        }
      }
    } catch (JSONException e) {
      return false;
    }

    return false;
  }

  /**
   * 根据当前语言判断是否需要更新该小程序的i18n文件
   */
  public static UpdateStatus needUpdateI18n(String miniAppId, String productId, long version, String from) {
    //1.判断文件是否存在

    String i18nFile = getI18nFile(miniAppId, productId, version);
    // No file for this exact version means nothing is cached for it yet, for example after the
    // version number changes.
    boolean isFileExist = new File(i18nFile).exists();
    if (isFileExist) {
      //文件存在,判断当前语言是否存在
      String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());

      boolean isExist = existI18nRegions(miniAppId, productId, lang, version);
      if (isExist) {
        String lanString = readLanString(miniAppId, productId, version);

        // On a cache hit the file is read again and published, so a caller that gets NO_NEED
        // already has langData and the MiniApp updated.
        setLangData(lanString, miniAppId, from);
        return UpdateStatus.NO_NEED;
      } else return UpdateStatus.ALL_NEED;
    }

    return UpdateStatus.ALL_NEED;
  }

  public static String readLanString(String miniAppId, String productId, long version) {
    String path = getI18nFile(miniAppId, productId, version);
    return GZLFileUtils.readFileToString(path);
  }

  /**
   * 调用接口请求国际化文件
   */
  public static void updateI18n(String miniAppId, @Nullable String productId, long i18Version, String from, IGZLSuccessFailCallback<String> callback) {
    // The request uses productId only. miniAppId, i18Version and from serve only to name the saved
    // file and to publish its content.
    new GZLAtopRequest().getPanelI18n(productId, new OnResponseListener<String>() {
      @Override
      public void onFailure(BusinessResponseWrapper response, String code, String msg) {
        if (callback != null) {
          // Request failures reach the callback directly with the response's error message, not
          // through callbackOnMainThread.
          callback.onFail(response.getErrorMsg());
        }
      }

      @Override
      public void onSuccess(BusinessResponseWrapper response, String result, String other) {
        if (response.isSuccess() && !TextUtils.isEmpty(result)) {
          // Parsing and file I/O run on the thread pool. The callback then fires on the main
          // thread from saveLangFile.
          ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
              saveLangFile(miniAppId, productId, i18Version, result, from, callback);
            }
          });

        } else {
          if (callback != null) {
            callback.onFail(null);
          }
        }
      }
    });
  }
}
