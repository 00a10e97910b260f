/*
 * Downloads a language package over HTTP, saves it as a tar file in the app files directory,
 * extracts its file entries into one JSON file and loads each language's strings into a
 * StringRepository. Control passes from downloadPackage to the OkHttp callback thread, then to
 * exTar and then to parseJsonFile. Each stage reports false through the optional callback when it
 * fails, and the parse stage reports true when it succeeds. The callback is always posted to the
 * main thread. The singleton holds languageBucket between calls: the bean overload sets it, the
 * URL overload leaves it as it is, and a successful parse caches it.
 */
package com.calverex.smart.dynamic.string.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.StringRepository;
import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.LanguageTransformer;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.dynamic.string.bean.ResourceUrlBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

/**
 *
 *
 * 动态多语言下载 + 解压 + 语言包中的json文件解析并通知刷新语言方法
 *
 **/
public class StringPackageDownloader {

    private static final String TAG = "StringPackageDownloader";

    private final String PACKAGE_NAME = "res.tar";

    private final String FILE_NAME = "language.json";

    private OkHttpClient client;

    private String languageBucket;

    /**
     * Stores the bucket on the shared singleton before downloading. This overload passes no
     * callback, so neither success nor failure is reported to anyone.
     */
    public void downloadPackage(StringRepository stringRepository, ResourceUrlBean bean) {
        languageBucket = bean.getLanguageBucket();
        this.downloadPackage(stringRepository, bean.getFileUrl(), null);
    }

    private StringPackageDownloader() {
        client = new OkHttpClient();
    }

    /**
     * An empty URL returns at once without calling the callback. Otherwise the request is
     * enqueued, and everything after that runs on OkHttp's callback thread.
     */
    public void downloadPackage(StringRepository stringRepository,String packageUrl, LanguageDownloadCallback callback) {
        if (TextUtils.isEmpty(packageUrl)) {
            return;
        }
        // The files directory is resolved on the calling thread and is shared by the tar file and
        // the extracted JSON file.
        File cacheDir = MicroContext.getApplication().getFilesDir();
        Request request = new Request.Builder().url(packageUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callbackOnMainThead(callback, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] buf = new byte[2048];
                int len;
                File targetFile = new File(cacheDir, PACKAGE_NAME);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                    // The body is copied in 2048-byte chunks, and any exception while copying is
                    // reported as a failure below.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    is.close();
                    fos.close();
                    // Extraction and parsing continue synchronously on this same background
                    // thread.
                    exTar(targetFile,stringRepository,callback);
                } catch (Exception e) {
                    L.d(TAG, "-download-string-tar-exception==" + e);
                    if (callback != null) {
                        callbackOnMainThead(callback, false);
                    }
                }

            }
        });
    }

    /**
     * Each call creates a new main-looper Handler, so the callback always runs on the main thread.
     */
    private void callbackOnMainThead(LanguageDownloadCallback callback,boolean success){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            callback.onLoadResult(success);
        });
    }


    /**
     * 检查tar解压路径
     *
     * @param entryName tar条目名称
     * @return 路径是否合法
     */
    private boolean checkFilePath(String entryName) {
        // Returns false for an empty name, or for a name that contains any of the listed dot or
        // quote sequences, such as "../strings.json".
        return !TextUtils.isEmpty(entryName) && !entryName.contains("..") && !entryName.contains(".\\.") && !entryName.contains("\\.\\.") && !entryName.contains(".\".\"");
    }

    /**
     * 解压tar，并解析其中的语言json文件
     *
     * @param tarFile 下载的tar文件
     * @param stringRepository 多语言存储
     * @param callback 结果回调，可为空
     * @return 解压出的json文件
     */

    private File exTar(File tarFile, StringRepository stringRepository, LanguageDownloadCallback callback) {
        // The JSON file sits beside the tar file. Deleting any old copy first means the exists
        // check below is true only if this package supplied the file.
        File languageJsonFile = new File(tarFile.getParent(), FILE_NAME);
        if (languageJsonFile.exists()) {
            languageJsonFile.delete();
        }
        try (InputStream tarInputStream = new FileInputStream(tarFile);
             TarInputStream tarIns = new TarInputStream(tarInputStream, 1024)) {

            TarEntry entry;
            // The loop stops at the first rejected name: with entries a.json, ../x and b.json,
            // only a.json is extracted.
            while ((entry = tarIns.getNextEntry()) != null && checkFilePath(entry.getName())) {
                if (entry.isFile()) {
                    // Every accepted file entry is written to the same language.json, so the last
                    // one wins. Directory entries are skipped.
                    try (OutputStream outputStream = new FileOutputStream(languageJsonFile)) {
                        int len;
                        byte[] bytes = new byte[1024];
                        while ((len = tarIns.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, len);
                        }
                        outputStream.flush();
                    }
                }
            }
            if (!languageJsonFile.exists()) {
                // Throwing here sends the case of a package with no file entry into the catch
                // below, which reports failure.
                throw new IOException("language file not found in package");
            }
            // JSON errors from parsing are not IOExceptions, so they reach this catch and are also
            // reported as failure.
            parseJsonFile(languageJsonFile, stringRepository, callback);
        } catch (Exception e) {
            L.d(TAG, "-unzip-tar-exception==" + e);
            if(callback != null){
                callbackOnMainThead(callback, false);
            }
        }
        return languageJsonFile;
    }


    /**
     * The holder class is loaded on the first call, so the instance and its OkHttpClient are
     * created lazily.
     */
    public static StringPackageDownloader getInstance() {
        return StringPackageDownloader.InstanceHolder.INSTANCE;
    }


    public static final class InstanceHolder {
        private static final StringPackageDownloader INSTANCE = new StringPackageDownloader();

        private InstanceHolder() {}
    }

    private void parseJsonFile(File languageJsonFile, StringRepository stringRepository, LanguageDownloadCallback callback) {
        try (Reader fileReader = new FileReader(languageJsonFile);
             Reader inputStreamReader = new InputStreamReader(new FileInputStream(languageJsonFile), StandardCharsets.UTF_8)) {
            StringBuffer stringBuffer = new StringBuffer();
            int s = -1;
            // Decodes the file as UTF-8, one char at a time, into the buffer.
            while ((s = inputStreamReader.read()) != -1) {
                stringBuffer.append((char) s);
            }
            fileReader.close();
            inputStreamReader.close();
            String jsonStr = stringBuffer.toString();
            L.i(TAG, " dynamic language data : " + jsonStr);
            // Top-level keys are taken as language codes, each mapping to a map from key to text.
            // Each non-null, non-empty map is formatted and stored under the Android language
            // name.
            Map<String, Map<String, String>> dataMap = JSON.parseObject(jsonStr, Map.class);
            if (dataMap != null) {
                Set<Map.Entry<String, Map<String, String>>> entries = dataMap.entrySet();
                for (Map.Entry<String, Map<String, String>> languageEntity : entries) {
                    if (languageEntity != null & languageEntity.getValue() != null) {
                        if (!languageEntity.getValue().isEmpty()) {
                            stringRepository.setStrings(LanguageTransformer.transform2AndroidLanguageName(languageEntity.getKey()), LanguageTransformer.getFormatString(languageEntity.getValue()));
                        }
                    }

                }
            }
            // The bucket is cached only after the whole file has parsed without error.
            if(!TextUtils.isEmpty(languageBucket)){
                AppInfoHelper.getInstance().cacheLanguageBucket(languageBucket);
            }
            L.i(TAG, " dynamic language cache finish success ");
            if (callback != null) {
                callbackOnMainThead(callback, true);
            }
        } catch (IOException e) {
            if (callback != null) {
                callbackOnMainThead(callback, false);
            }
            e.printStackTrace();
        }

    }


}
