/*
 * Caches web resources for a WebView in two disk caches, one for images and one for other content,
 * in front of an in-memory cache, all keyed by the MD5 hex of the URL. Lookups try memory, then
 * the general cache, then the image pool, and non-image files carry a SHA-256 digest that is
 * checked on read. Downloads run on the shared thread pool through ResDownloader, which reports
 * back through callback: a 304 extends expiry, and a 200 fills the memory cache and, when allowed,
 * writes to disk. init builds the disk caches asynchronously, so until that task runs most methods
 * return early. Bundled resources can be seeded once from a zip asset through unPackRes.
 */
package com.calverex.stencil.component.webview.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.connect.WebListenerEx;
import com.calverex.stencil.component.webview.file.FileManager;
import com.calverex.stencil.component.webview.service.EventContext;
import com.calverex.stencil.component.webview.service.EventId;
import com.calverex.stencil.component.webview.service.EventListener;
import com.calverex.stencil.component.webview.service.EventResult;
import com.calverex.stencil.component.webview.thread.LockObject;
import com.calverex.stencil.component.webview.thread.ThreadPool;
import com.calverex.stencil.component.webview.util.CommonUtils;
import com.calverex.stencil.component.webview.util.DigestUtils;
import com.calverex.stencil.component.webview.util.UrlUtil;
import com.calverex.stencil.component.webview.webview.ThingWebViewClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton; implementing WebListenerEx lets it be passed to ResDownloader as the
 * listener whose callback receives download results.
 */
public class CacheManager implements WebListenerEx, EventListener {
    private FileCache fileCache;
    private FileCache imagePool;
    /**
     * Only the value 0 is examined, in isCacheEnabled, where it turns off disk storage for URLs
     * without a _wvcrc parameter; init(Context) passes 10.
     */
    private int mode = 10;
    private static CacheManager cacheManager;
    private static final String TAG = "CacheManager";

    /**
     * Delegates with no extension directory and mode 10.
     */
    public void init(Context context) {
        init(context, null, 10);
    }


    /**
     * mode is applied at once, but both caches are built on the pool, so they stay null, and
     * guarded methods return early, until that task has run; the logged cost time covers only
     * scheduling. A null context throws NullPointerException.
     */
    public synchronized void init(Context context, String extentionDir, int mode) {
        if (context == null) {
            throw new NullPointerException("CacheManager init error, context is null");
        } else {
            SmartLog.d(TAG, "start init.");
            long start = System.currentTimeMillis();
            // Once the caches exist, a later call changes neither mode nor the caches.
            if (fileCache == null) {
                setMode(mode);
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        fileCache = FileCacheFactory.getInstance().createFileCache(extentionDir, "web_cache", 250, true);//默认容量250条
                        imagePool = FileCacheFactory.getInstance().createFileCache(extentionDir, "web_image", 300, true);//默认容量300条
                    }
                });
            }
            SmartLog.d(TAG, "init finish.  cost time: " + (System.currentTimeMillis() - start));
        }
    }

    private CacheManager() {

    }


    /**
     * True while either cache is missing; most public methods use it to return null, false or
     * nothing.
     */
    private boolean checkCacheDirIsNull() {
        return fileCache == null || imagePool == null;
    }

    public static synchronized CacheManager getInstance() {
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }
        return cacheManager;
    }

    /**
     * 根据已缓存文件的 etag 和 last-modified 生成条件请求头
     *
     * @param fileInfo
     * @return
     */
    private Map<String, String> getRequestHeaders(WrapFileInfo fileInfo) {
        // A null fileInfo gives a null map, which downloadResource and syncGetFromCache pass
        // straight to ResDownloader; a file with neither etag nor positive lastModified yields an
        // empty map, so the request is unconditional.
        if (fileInfo != null) {
            Map<String, String> requestHeaders = new HashMap<String, String>();
            if (!TextUtils.isEmpty(fileInfo.etag)) {
                requestHeaders.put("If-None-Match", fileInfo.etag);
            }
            if (fileInfo.lastModified > 0) {
                requestHeaders.put("If-Modified-Since", CommonUtils.formatDate(fileInfo.lastModified));
            }
            return requestHeaders;
        }
        return null;
    }

    private void updateFileInfo(FileInfo fileInfo) {
        if (checkCacheDirIsNull()) {
            return;
        }
        // Routing by MIME type matches writeToFile, so metadata is updated in the same pool the
        // content was written to.
        if (CommonUtils.isImage(fileInfo.mimeType)) {
            imagePool.updateFileInfo(fileInfo);
        } else {
            fileCache.updateFileInfo(fileInfo);
        }
    }

    /**
     * Counts entries, treating a cache that does not exist yet as 0.
     */
    public int cacheSize() {
        int cacheSize = 0;
        if (fileCache != null) {
            cacheSize += fileCache.size();
        }
        if (imagePool != null) {
            cacheSize += imagePool.size();
        }
        return cacheSize;
    }

    /**
     * 资源下载完成后的回调
     *
     * @param bytes
     * @param headers
     * @param callbackType
     * @param tag
     */
    @Override
    public void callback(byte[] bytes, Map<String, String> headers, int callbackType, LockObject tag) {
        // Only callbackType 1 with non-null headers is processed, but in every case tag is
        // notified at the end, so a waiting reader is released even on failure.
        if (headers != null) {
            switch (callbackType) {
                case 1: {
                    // Header names are lowercased and empty keys or values dropped, so the lookups
                    // below are case-insensitive; "url" and "response-code" are read from this
                    // same map.
                    Map<String, String> map = new HashMap<String, String>();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            map.put(key.toLowerCase(Locale.getDefault()), value);
                        }
                    }
                    String url = map.get("url");
                    String responseCode = map.get("response-code");
                    String cacheControl = map.get("cache-control");
                    long maxAge = CommonUtils.parseMaxAge(cacheControl);
                    // A missing or non-positive max-age falls back to 300000 ms, so a response
                    // without Cache-Control expires five minutes after now.
                    if (maxAge <= 0) {
                        maxAge = 300000L;
                    }
                    long expireTime = System.currentTimeMillis() + maxAge;
                    // The MD5 hex of the URL is the key shared by the memory cache, both disk
                    // caches, removeCache and unPackRes.
                    String fileName = DigestUtils.md5ToHex(url);
                    // For 304 only the expiry changes: the memory entry is updated in place, and
                    // the disk entry, looked up in the general cache first and then the image
                    // pool, is rewritten through updateFileInfo.
                    if ("304".equals(responseCode)) { //NOT_MODITY
                        FileInfo fileInfo = MemoryCache.getInstance().get(fileName);
                        if (fileInfo != null) {
                            fileInfo.expireTime = expireTime;
                        }
                        fileInfo = fileCache.getFileInfo(fileName);
                        if (fileInfo == null) {
                            fileInfo = imagePool.getFileInfo(fileName);
                        }
                        if (fileInfo != null) {
                            fileInfo.expireTime = expireTime;
                            updateFileInfo(fileInfo);
                        }
                    } else if ("200".equals(responseCode) && bytes != null && bytes.length > 0) { // SC_OK
                        //校验
                        if(null != URLCacheService.getURLCacheSecurityHandler() && !URLCacheService.getURLCacheSecurityHandler().isSecurity(bytes, headers)){
                            // When the security check fails the body is neither cached in memory
                            // nor written, and break leaves the switch so only the final notify
                            // runs.
                            URLCacheService.getURLCacheSecurityHandler().afterSecurityCheckerFailed();
                            break;
                        }
                        String contentType = map.get("content-type");
                        String lastModified = map.get("last-modified");
                        String etag = map.get("etag");
                        String mimeType = CommonUtils.parseMimeType(contentType);
                        String charset = CommonUtils.parseCharset(contentType);
                        // With no charset in Content-Type, such as a plain "text/html", the
                        // encoding defaults to utf-8.
                        if (TextUtils.isEmpty(charset)) {
                            charset = "utf-8";
                        }
                        long lastModifiedDate = CommonUtils.parseDate(lastModified);
                        WrapFileInfo fileInfo = new WrapFileInfo();
                        fileInfo.fileName = fileName;
                        fileInfo.mimeType = mimeType;
                        fileInfo.etag = etag;
                        fileInfo.encoding = charset;
                        fileInfo.lastModified = lastModifiedDate;
                        fileInfo.expireTime = expireTime;
                        fileInfo.size = bytes.length;
                        // The memory entry streams from the downloaded array, and it is stored
                        // before the disk write so the waiting reader can be woken first.
                        fileInfo.inputStream = new ByteArrayInputStream(bytes);
                        if (MemoryCache.getInstance().isEnabled()) {
                            MemoryCache.getInstance().put(fileName, fileInfo);
                            if (tag != null) {
                                tag.lnotify();
                            }
                        }
                        // Disk storage is decided separately from the memory cache, by
                        // isCacheEnabled on the URL.
                        if (isCacheEnabled(url)) {
                            writeToFile(fileInfo, bytes);
                        }
                    }
                }
            }
        }
        if (tag != null) {
            tag.lnotify();
        }
    }

    /**
     * 是否可以进行本地缓存,主要判断URL规则
     *
     * @param url
     * @return
     */
    public boolean canCached(String url) {
        return url != null
                && !url.startsWith("data:")
                && !url.startsWith("https:")
                && !url.startsWith("file:")
                && URLCacheService.getURLCache() != null;
    }


    /**
     * 是否可以进行拦截
     *
     * @param url
     * @return
     */
    public boolean canResTakedown(String url) {
        // Interception needs the URL cache to be absent or open, the global openAllspdytake switch
        // on, an extra MIME type derivable from the URL, and a URL that is not HTML.
        return (URLCacheService.getURLCache() == null || URLCacheService.getURLCache().isOpenURLCache()) && ThingWebViewClient.openAllspdytake && !TextUtils.isEmpty(UrlUtil.getMimeTypeExtra(url)) && !UrlUtil.isHtml(url);
    }

    /**
     * 清除FileCache和MemoryCache的缓存文件
     */
    public void clearCache(Context context) {
        if (checkCacheDirIsNull()) {
            return;
        }
        try {
            // Memory is cleared synchronously while disk clearing runs later on the pool, so the
            // catch covers scheduling, not the clearing itself.
            MemoryCache.getInstance().evictAll();
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    fileCache.clear();
                    imagePool.clear();
                }
            });
        } catch (Exception e) {
            SmartLog.e(TAG, "WebView.clearCache :" + e.getMessage());
        }
    }

    public void downloadResource(String url, WrapFileInfo oldFile, String traceId) {
        // Conditional headers from the stale copy let the server answer 304, which callback turns
        // into an expiry refresh; no tag is passed, so nothing waits on the result.
        Map<String, String> headers = getRequestHeaders(oldFile);
        ResDownloader downloader = new ResDownloader(url, headers, this, null, traceId);
        ThreadPool.getInstance().execute(downloader);
    }


    /**
     * The flag picks which cache's directory is returned; the result is null before init's task
     * has run.
     */
    public String getCacheDir(boolean imagePool) {
        if (checkCacheDirIsNull()) {
            return null;
        }
        if (imagePool) {
            return this.imagePool.getDirPath();
        } else {
            return fileCache.getDirPath();
        }
    }

    /**
     * 从内存缓存或文件缓存中获取缓存内容
     *
     * @param url
     * @return
     */
    public WrapFileInfo getFromCache(String url) {
        if (checkCacheDirIsNull()) {
            return null;
        }
        String fileName = DigestUtils.md5ToHex(url);
        // Memory hits are returned as stored, without any digest check.
        WrapFileInfo wrapFileInfo = MemoryCache.getInstance().get(fileName);
        if (wrapFileInfo != null) {
            SmartLog.d(TAG, "get cache from memory, url: " + url);
            return wrapFileInfo;
        }
        String cacheDir = fileCache.getDirPath();
        FileInfo fileInfo = fileCache.getFileInfo(fileName);
        boolean isImage = false;
        // On a miss in the general cache the image pool is tried; isImage is set even if that also
        // misses, in which case null is returned below.
        if (fileInfo == null) {
            fileInfo = imagePool.getFileInfo(fileName);
            isImage = true;
            cacheDir = imagePool.getDirPath();
        }
        if (fileInfo != null) {
            WrapFileInfo wrapFile = WrapFileInfo.wrap(fileInfo);
            String sha256ToHex = fileInfo.sha256ToHex;
            // Non-image entries written through writeToFile carry a SHA-256, so the whole file is
            // read and compared; on a mismatch or an unreadable file the entry is deleted and the
            // lookup reports a miss.
            if (!isImage && !TextUtils.isEmpty(sha256ToHex)) {
                // 校验内容摘要，不一致时删除缓存
                byte[] bytes = fileCache.read(fileName);
                if (bytes != null && sha256ToHex.equals(DigestUtils.sha256ToHex(bytes))) {
                    wrapFile.size = bytes.length;
                    wrapFile.inputStream = new ByteArrayInputStream(bytes);
                    return wrapFile;
                } else {
                    fileCache.delete(fileName);
                    return null;
                }
            } else {
                // Images and entries without a digest are streamed from the file, with size taken
                // from the file length.
                try {
                    File file = new File(cacheDir + File.separator + fileName);
                    wrapFile.size = file.length();
                    wrapFile.inputStream = new CacheFileInputStream(file);
                    return wrapFile;
                } catch (FileNotFoundException e) {
                    SmartLog.e(TAG, "getWrapFileInfo file not exist, file: " + fileName);
                }
            }
            // Reached only when the file is missing; the wrapper is returned without a stream
            // being set here.
            return wrapFile;
        }
        return null;
    }

    /**
     * 获取 URL 外部资源的 MimeType
     *
     * @param url
     * @return
     */
    public String getMimeType(String url) {
        // Three sources are tried in order: the URL itself, a matching cache rule with isForPage
        // == 1 (treated as text/html), then the extra type when canResTakedown allows it.
        String mimeType = UrlUtil.getMimeType(url);
        if (TextUtils.isEmpty(mimeType) && URLCacheService.getURLCache() != null && URLCacheService.getURLCache().getCacheRule() != null) {
            //匹配缓存
            URLCaCheRuleData caCheRuleData = CacheRuleHelper.isMatched(url, URLCacheService.getURLCache().getCacheRule());
            if (caCheRuleData != null && caCheRuleData.isForPage == 1) {
                mimeType = "text/html";
            }
        }
        if (TextUtils.isEmpty(mimeType) && canResTakedown(url)) {
            mimeType = UrlUtil.getMimeTypeExtra(url);
        }
        return mimeType;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Creates, if absent, a single "temp" subdirectory of the chosen cache and returns it; the
     * result is null before the caches exist.
     */
    public File getTempDir(boolean image) {
        if (checkCacheDirIsNull()) {
            return null;
        }
        String tmpDir = "";
        if (image) {
            tmpDir = imagePool.getDirPath() + File.separator + "temp";
        } else {
            tmpDir = fileCache.getDirPath() + File.separator + "temp";
        }
        File tmpFile = new File(tmpDir);
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        return tmpFile;
    }

    public boolean isCacheEnabled(String url) {
        // A _wvcrc query parameter overrides mode and the URL cache rules: "?_wvcrc=0" disables
        // storing, while any other value, an empty one or a non-hierarchical URI enables it.
        if (url.contains("_wvcrc=")) {
            Uri uri = Uri.parse(url);
            return uri == null || !uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter("_wvcrc")) || !"0".equals(uri.getQueryParameter("_wvcrc"));
        }
        if(mode ==  0){
            return false;
        }
        // Without that parameter, storing needs a mode other than 0 and a registered, open URL
        // cache that enables this URL.
        return URLCacheService.getURLCache() != null && URLCacheService.getURLCache().isOpenURLCache() && URLCacheService.getURLCache().isCacheEnabled(url);
    }


    public boolean isSDCard() {
        // Also reports true before the general cache exists.
        return fileCache == null || fileCache.isSdcard();
    }

    @Override
    public EventResult onEvent(int eventId, EventContext areaContext, Object... params) {
        if (eventId == EventId.PAGE_Started) {
        } else if (eventId == EventId.PAGE_Finished) {
        }
        // Every event is reported as not handled.
        return new EventResult(false);
    }

    /**
     * 删除缓存
     * @param url
     */
    public void removeCache(final String url) {
        // Only the memory cache and the general cache are cleared, and an entry in the image pool
        // is left in place; the work runs on the pool, so it may finish after this returns.
        if (fileCache == null || url == null) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = DigestUtils.md5ToHex(url);
                MemoryCache.getInstance().remove(fileName);
                fileCache.delete(fileName);
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 缓存加载入口，返回内容由{@link CacheWrapperStream}提供，数据由{@link ResDownloader}下载后回调
     *
     * @param url
     * @param fileIno
     * @param traceId
     * @param handler
     * @return
     */
    public WrapFileInfo syncGetFromCache(final String url, WrapFileInfo fileIno, String traceId, Handler handler) {
        // The same LockObject is given to the CacheWrapperStream and to ResDownloader, and
        // callback notifies it once the response has been processed, so the reader can pick up the
        // result.
        LockObject tag = new LockObject();
        String mimeType = getMimeType(url);
        // Without a MIME type the URL is not served from here, and the caller gets null.
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        WrapFileInfo oldFileInfo = new WrapFileInfo();
        oldFileInfo.mimeType = mimeType;
        oldFileInfo.encoding = "utf-8";
        // The returned object has no size or body yet; its content arrives through the wrapper
        // stream after the download.
        oldFileInfo.inputStream = new CacheWrapperStream(url, tag, traceId, handler);
        Map<String, String> requestHeaders = getRequestHeaders(fileIno);
        ResDownloader downloader = new ResDownloader(url, requestHeaders, this, tag, traceId);
        //执行下载callback callback处理数据并通过  notify()唤醒
        ThreadPool.getInstance().execute(downloader);
        return oldFileInfo;
    }

    /**
     * 解压资源文件
     *
     * @param context
     * @param srcFileName
     */
    public void unPackRes(Context context, String srcFileName) {
        // Runs at most once per cache directory, because the flag file is created only after every
        // config entry has been processed without a JSON error.
        if (fileCache == null || srcFileName == null) {
            return;
        }
        String cacheDir = fileCache.getDirPath();
        File flag = new File(cacheDir, "webres_exist1.0.0");
        if (flag.exists()) {
            return;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        ZipFile zipFile = null;
        try {
            // The asset is copied to a real file first because ZipFile needs a path. The copy is
            // deleted in the finally blocks.
            File tmpZipFile = new File(cacheDir, srcFileName);
            inputStream = context.getAssets().open(srcFileName);
            SmartLog.d(TAG, "unPackRes tmpZipFile:" + tmpZipFile.getAbsolutePath());
            FileManager.copyFile(inputStream, tmpZipFile);
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            // cache.config in the zip holds an "urlcache" object that maps each URL to an object
            // with the entry "name" and an optional "encoding".
            zipFile = new ZipFile(tmpZipFile);
            ZipEntry zipEntry = zipFile.getEntry("cache.config");
            inputStream = zipFile.getInputStream(zipEntry);
            outputStream = new ByteArrayOutputStream();
            int length = 0;
            byte[] bytes = new byte[2048];
            if (inputStream != null) {
                while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                    outputStream.write(bytes, 0, length);
                }
                inputStream.close();
                inputStream = null;
            }
            String jString = new String(outputStream.toByteArray(), "utf-8");
            try {
                JSONObject rootObject = new JSONObject(jString);
                JSONObject uObject = rootObject.getJSONObject("urlcache");
                Iterator<String> uKeys = uObject.keys();
                while (uKeys.hasNext()) {
                    String key = uKeys.next();
                    JSONObject eObject = (JSONObject) uObject.get(key);
                    FileInfo fInfo = new FileInfo();
                    // The URL key is hashed the same way as downloaded URLs, so getFromCache(url)
                    // finds the seeded file.
                    fInfo.fileName = DigestUtils.md5ToHex(key);
                    // 资源缓存30天
                    long expireTime = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L;
                    fInfo.expireTime = expireTime;
                    fInfo.encoding = eObject.optString("encoding");
                    FileInfo dbFileInfo = fileCache.getFileInfo(fInfo.fileName);
                    // An existing entry that expires no earlier than the new 30-day stamp is kept
                    // as it is.
                    if (dbFileInfo != null && dbFileInfo.expireTime >= expireTime) {
                        continue;
                    }
                    ZipEntry eEntry = zipFile.getEntry(eObject.getString("name"));
                    if (eEntry != null) {
                        // The buffer is reset before each entry so the config text and earlier
                        // files do not end up in this one.
                        outputStream.reset();
                        inputStream = zipFile.getInputStream(eEntry);
                    } else {
                        SmartLog.d(TAG, "unPackRes file not exist:" + fInfo.fileName);
                        continue;
                    }
                    if (inputStream != null) {
                        while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                            outputStream.write(bytes, 0, length);
                        }
                        inputStream.close();
                        inputStream = null;
                    }
                    // Written through writeToFile, which records the SHA-256 for non-image
                    // content.
                    writeToFile(fInfo, outputStream.toByteArray());
                }
                flag.createNewFile();
            } catch (JSONException e) {
                SmartLog.e(TAG, "unPackRes file JSONException:" + e.getMessage());
            } finally {
                zipFile.close();
                tmpZipFile.delete();
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "unPackRes file IOException:" + e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deletes the temporary copy on every path, including an IOException thrown before the
            // inner finally is reached.
            new File(cacheDir, srcFileName).delete();
        }
    }

    public void updateCacheRule(boolean isToday) {
        // The refresh is left to the URL cache, which decides from isToday whether it is due.
        if (URLCacheService.getURLCache() != null && URLCacheService.getURLCache().isNeedupdateCacheRule(isToday)) {
            URLCacheService.getURLCache().updateCacheRule();
        }
    }

    public boolean writeToFile(FileInfo fileInfo, byte[] bys) {
        if (checkCacheDirIsNull()) {
            return false;
        }
        // ByteBuffer.wrap shares the array rather than copying it.
        ByteBuffer allocate = ByteBuffer.wrap(bys);
        // Images go to the image pool without a digest; other content gets a SHA-256 stored on
        // fileInfo, which getFromCache later compares, and if hashing returns null nothing is
        // written and the result is false.
        if (CommonUtils.isImage(fileInfo.mimeType)) {
            return imagePool.write(fileInfo, allocate);
        } else {
            String sha256Hex = DigestUtils.sha256ToHex(bys);
            if (sha256Hex == null) {
                return false;
            }
            fileInfo.sha256ToHex = sha256Hex;
            return fileCache.write(fileInfo, allocate);
        }
    }
}
