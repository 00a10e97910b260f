/*
 * Serves offline web templates from a local package folder and bridges their pages to the host
 * app. Initialization parses the package's config XML on a background task. The parse yields the
 * package version, the list of openable template IDs, the inner-template folder and IDs, a preload
 * URL base and the single-task IDs. Two preloaded TMSWebViews are then built, and their resource
 * requests are answered from files under the webtemplate folder. Pages call in through
 * handleJsCallNative and get answers as evaluated JavaScript on currentWebView. Media, TTS and
 * recognition states are cached so they can be replayed when an activity is attached. A
 * main-looper Handler re-runs the package update check every 12 hours.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 提供离线web包下载，更新，与tws SDK交互数据方法
 */
public class OfflineWebManager implements Handler.Callback {
    public final static String TAG = "OfflineWebManager";
    /**
     * volatile so that a thread seeing a non-null reference in getInstance's unlocked check also
     * sees a fully constructed object.
     */
    private volatile static OfflineWebManager instance;      // 单例: 并发

    private Context context;                  // 上下文，由init输入
    private String localPkgPath;              // 本地包路径

    private String innerTemplatePath;        //内置模板路径配置
    /**
     * Overwritten with the version tag text on each config parse and sent with every update
     * request from checkNativeWebPkgUpdate.
     */
    private String nativeWebVersion = "1";    // 包版本, 默认"1"
    /**
     * Stays null until a templateidlist tag is parsed; isCanOpenTemplateID treats null or empty as
     * "nothing can be opened".
     */
    private List<String> templateIdList;     // 加载的模版ID列表, 该列表中模版ID才处理
    private List<String> innerTemplateIdList;          // 内置模版ID列表
    /**
     * Created empty in the constructor, so a singletaskid tag is collected even before any
     * singletasklist tag resets the list.
     */
    private List<String> singleTaskIdList;    // 单实例加载模板ID列表
    private String preloadUrl;                // 设置一个要预先加载的url地址
    private TMSWebView normalWebView;         // 要预先加载的普通WebView
    private TMSWebView singleTaskWebView;     // 要预先加载的SingleTask启动模式的WebView
    /**
     * Target of every execCallbackFunction call; reassigned by getLoadWebView, openWebUrl and
     * handleJsCallNative, so replies go to the view that last acted.
     */
    private TMSWebView currentWebView;        // 当前的WebView
    /**
     * Written inside doInBackground and read in onPostExecute and init.
     */
    private boolean configLoaded = false;                                   // 标志配置是否已加载

    private OfflineWebCallback nativeWebCallback  = null;                   // web页面与tws sdk交互启动tws sdk功能的回调
    private String mediaId = "";                                            // 正在播放的mdeiaid
    private String parentId = "";                                           // mediaid所对应的parentid
    /**
     * The media, TTS and recognition fields below cache the last reported states, so they can be
     * replayed on setWebActivity or on a page's status query.
     */
    private String playStatus = "";                                         // 正在播放的mdeiaid播放状态
    private String ttsStatus = "";
    private String ttsRequestId = "";
    private String recognizeStatus = "";
    private String recognizeRequestId = "";
    private String recognizeMsg = "";

    /**
     * The jsSend methods post to this activity's UI thread and need it non-null; the notify
     * methods check it before calling them.
     */
    private Activity webActivity = null;                                    // 回调js时在该activity的UI线程中执行

    public String mDialogRequestId = "";                                    // dialogRequestId
    private String semantic;                                                // 具体语义结构
    private String loadJsonData;                                            // 待传给h5数据
    private boolean loadFlag;                                               // 标记是否需要加载模板
    /**
     * Holds the URLs of non-HTML resources already served from disk; handleInterceptRequest stops
     * intercepting those, and reloadConfigFile clears the list.
     */
    private List<String> loadedUrls = null;                                 // 已加载过的url
    private String loadUrl = null;                                          // 要加载的Url
    private String curTid = null;                                           // 当前模板ID

    private Handler handler;

    public enum TTSStatus_Type {
        TYPE_STARTPLAY,
        TYPE_FNISHPLAY,
        TYPE_INTERRUPTPLAY
    }

    /**
     * Shared by both preloaded web views; only the WebResourceRequest interception does work,
     * while every other callback is a no-op or returns false so the WebView keeps its default
     * handling.
     */
    ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Routes each request to the local-file lookup; a null result lets the WebView load
            // the resource itself.
            return handleInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public boolean onJsCallNativeFunc(String cmd, JSONObject jsonParams) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptTypes) {
            return false;
        }

        @Override
        public void onScrollToBottom() {

        }
    };

    /**
     * Builds the collections that must exist before any config parse; other lists stay null until
     * their tags appear.
     */
    public OfflineWebManager() {
        loadedUrls = new ArrayList<>();
        singleTaskIdList = new ArrayList<>();
        // Bound to the main looper with this class as callback, so the delayed update message is
        // handled on the UI thread by handleMessage.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Double-checked locking: the unlocked null test avoids taking the lock after creation, and
     * the second test inside the lock stops two threads from both constructing.
     */
    public static OfflineWebManager getInstance() {
        if (instance == null) {
            synchronized (OfflineWebManager.class) {
                if (instance == null) {
                    instance = new OfflineWebManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     * @param context 上下文
     * @param localPkgPath 本地包路径
     */
    public boolean init(Context context, String localPkgPath, OfflineWebCallback nativeWebCallback) {
        // A null context or empty package path fails at once, and no background parse is started.
        if (context == null || TextUtils.isEmpty(localPkgPath)) {
            return false;
        }

        this.localPkgPath = localPkgPath;
        this.nativeWebCallback = nativeWebCallback;
        this.context = context;

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                // The config lives at localPkgPath/webtemplate/nativewebconfig.xml; parsing runs
                // off the UI thread.
                configLoaded = parseConfigFile(OfflineWebManager.this.localPkgPath + "/webtemplate");
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if (OfflineWebManager.this.nativeWebCallback != null) {
                    // Web views are built on the UI thread only when a callback was supplied, and
                    // before the callback learns the result, so it can ask for a view at once.
                    initWebViews();
                    OfflineWebManager.this.nativeWebCallback.initStatusCallback(configLoaded);
                }
                // When the parse failed, for example because the package is not yet present, a
                // download/update request is sent right away.
                if (!configLoaded) {  //更新
                    checkNativeWebPkgUpdate();
                }
            }
        }.execute();

        // The task has only been started here, so this returns configLoaded as left by any earlier
        // parse, not the outcome of this one.
        return configLoaded;
    }

    /**
     * 检测本地web包是否需要更新
     * 查询频率12小时
     */
    public void checkNativeWebPkgUpdate() {
        // The request carries the current package version, then the timer is re-armed.
        OfflineWebPkgUpdate.getInstance().reqNativeWebDownloadPkg(getNativeWebVersion());
        if (handler != null) {
            // Removing pending 10001 messages first leaves at most one scheduled check; 43200000
            // ms is 12 hours, and handleMessage calls back here, making a repeating cycle.
            handler.removeMessages(10001);
            handler.sendEmptyMessageDelayed(10001, 43200000);
        }
    }

    /**
     * 根据当前模板ID选择要加载的WebView
     */
    public TMSWebView getLoadWebView() {
        // The choice follows curTid, so isCanOpenByWebTemplate must set curTid before this is
        // called.
        if (isSingleTaskShowID()) {
            this.currentWebView = singleTaskWebView;
        } else {
            this.currentWebView = normalWebView;
        }
        return this.currentWebView;
    }

    /**
     * 注销的WebView调用，预加载的WebView不注销
     */
    public void destroyWebView(TMSWebView webView) {
        if (webView == null) {
            return;
        }

        // The two preloaded views are kept for reuse; only other views passed in are destroyed.
        if (webView != normalWebView && webView != singleTaskWebView) {
            webView.destroy();
        }
    }

    /**
     * 获取本地包路径
     */
    public String getLocalPkgPath() {
        return this.localPkgPath;
    }

    public String getCurTid() {
        return this.curTid;
    }

    /**
     * 获取Context上下文
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 获取本地包版本号
     */
    public String getNativeWebVersion() {
        return nativeWebVersion;
    }

    /**
     * 获取原始的携带有数据的json
     */
    public String getLoadJasonData() {
        return this.loadJsonData;
    }

    public OfflineWebCallback getNativeWebCallback() {
        return nativeWebCallback;
    }

    /**
     * 当web资源加载时检测是否需要对资源进行拦截，从本地读取
     */
    public WebResourceResponse handleInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse result = null;
        FileInputStream inputStream;

        String sUrl = request.getUrl().toString();
        Log.i(TAG, "shouldInterceptRequest url=" + sUrl);

        // 解析出参数
        Uri urls = request.getUrl();
        String sHost = urls.getHost();
        String sPath = urls.getPath();
        String sTemplateId = urls.getQueryParameter("_tid");
        Log.i(TAG, "shouldInterceptRequest sHost=" + sHost);
        Log.i(TAG, "shouldInterceptRequest sPath=" + sPath);
        Log.i(TAG, "shouldInterceptRequest sTemplateId=" + sTemplateId);

        // 根据后缀名来匹配文件类型
        String extension = MimeTypeMap.getFileExtensionFromUrl(sUrl);

        //非html资源已加载过则不再拦截
        if (!extension.contains("html")) {
            // Non-HTML resources already served are left to the WebView. HTML is always re-read
            // from disk, because MimeTypeMap returns an empty extension when none is found and
            // that never contains "html".
            if (loadedUrls != null && loadedUrls.contains(sUrl)) {
                return null;
            }
        }

        if (!TextUtils.isEmpty(sTemplateId)) {
            try {
                String sInputFile = "";
                // Inner templates share the innerTemplatePath folder instead of a per-ID folder.
                // For example, a request with host h, path /a/index.html and _tid=t1 maps to
                // localPkgPath/webtemplate/t1/h/a/index.html.
                if (getInstance().isInnerTemplateID(sTemplateId) && !TextUtils.isEmpty(innerTemplatePath)) {
                    sInputFile = localPkgPath + "/webtemplate/" + innerTemplatePath + "/" + sHost + sPath;
                } else {
                    sInputFile = localPkgPath + "/webtemplate/" + sTemplateId + "/" + sHost + sPath;
                }
                Log.i(TAG, "shouldInterceptRequest sInputFile=" + sInputFile);

                // Requests whose resolved file falls outside the webtemplate folder, for example
                // through ".." segments in host or path, are not intercepted.
                if (!isInsideFolder(new File(localPkgPath + "/webtemplate"), new File(sInputFile))) {
                    return null;
                }

                // A missing file throws FileNotFoundException into the catch below, leaving result
                // null so the WebView loads the URL normally.
                inputStream = new FileInputStream(sInputFile);
                // The MIME type comes from the URL extension and may be null for unknown
                // extensions; the stream is handed to the WebView, which reads it.
                result = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "utf-8", inputStream);

                // Recorded only after the response is built, so failed lookups are retried on the
                // next request.
                loadedUrls.add(sUrl);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Compares canonical paths, so symlinks and "." or ".." are resolved first. The appended
     * separator keeps a sibling such as webtemplate2 from matching webtemplate.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    public boolean handleJsCallNative(TMSWebView view, String handleCmd, JSONObject params) {
        // Set before dispatch so any JavaScript reply from the handlers below is evaluated in the
        // view that made the call.
        currentWebView = view;
        if ("tmpl_receivingData".equals(handleCmd)) {  // 调用h5接口接收页面加载的数据
            handleReceivingData(params);
            return true;
        }

        if ("tmpl_getPlayingMediaStatus".equals(handleCmd)) {  // 通知页面播放状态
            handleGetPlayingMediaStatus(params);
            return true;
        }

        if ("tmpl_openMediaUi".equals(handleCmd)) {  // 打开多媒体播放页
            openMediaUi();
            return true;
        }

        if ("tmpl_ttsplay".equals(handleCmd)) {  // 语音合成
            handleTts(params);
            return true;
        }

        // The status queries reply with the last cached TTS or recognition state rather than
        // asking the native side again.
        if ("tmpl_ttsstatus".equals(handleCmd)) {  // 通知页面语音播放状态
            jsSendTTSPlayStatus(ttsRequestId, ttsStatus);
            return true;
        }

        if("tmpl_reportaction".equals(handleCmd)){ // 上报用户行为
            handleSendReportAction(params);
            return true;
        }

        if("tmpl_startrecognize".equals(handleCmd)){ // 开始录音
            handleStartRecognize(params);
            return true;
        }

        if("tmpl_stoprecognize".equals(handleCmd)){ // 停止录音
            handleStopRecognize(params);
            return true;
        }

        if("tmpl_recognizestatus".equals(handleCmd)){ // 通知页面录音状态
            jsSendRecogizeStatus(recognizeRequestId, recognizeStatus, recognizeMsg);
            return true;
        }

        Log.i(TAG, "handleJsCallNative in else");
        // False tells the caller the command was not handled here.
        return false;
    }

    private void handleTts(JSONObject params){
        try{
            // The "data" value is itself a JSON string; only its "text" member is passed on, and
            // an empty "data" sends nothing.
            String sData = params.optString("data");
            if(!TextUtils.isEmpty(sData)){
                JSONObject json = new JSONObject(sData);
                String sText = json.optString("text");
                OfflineWebCallback callback = getNativeWebCallback();
                if(callback != null){
                    callback.requestTTS(sText);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleStartRecognize(JSONObject params){
        try{
            OfflineWebCallback callback = getNativeWebCallback();
            if(callback != null){
                callback.startRecognize();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleStopRecognize(JSONObject params){
        try{
            OfflineWebCallback callback = getNativeWebCallback();
            if(callback != null){
                callback.stopRecognize();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Answers a page's query with the cached media state. The page's callback name and message id
     * are echoed back, so the call takes the form callback(0, {...}, 'id').
     */
    private void handleGetPlayingMediaStatus(JSONObject params) {
        try {
            String sCallback = params.optString("callback");
            String sId = params.optString("id");

            JSONObject json = new JSONObject();
            json.put("mediaid", mediaId);
            json.put("playstatus", playStatus);
            json.put("parentid", parentId);
            String sData = json.toString();
            execCallbackFunction(sCallback, 0, sData, sId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将加载的数据回调给页面
     * @param params
     */
    private void handleReceivingData(JSONObject params) {
        // Returns the data stored by the last isCanOpenByWebTemplate call to the page function
        // named in "callback".
        try {
            String sCallback = params.optString("callback");
            String sId = params.optString("id");

            JSONObject json = new JSONObject();
            json.put("jsonData", loadJsonData);
            json.put("semantic", semantic);
            json.put("dialogrequestid", mDialogRequestId);
            String sData = json.toString();
            execCallbackFunction(sCallback, 0, sData, sId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送加载数据
     * @param sJsonData
     * @param sSemantic
     * @param sDialogId
     */
    private void sendReceivingData(String sJsonData, String sSemantic, String sDialogId) {
        // Pushes the same payload shape as handleReceivingData, but to the fixed function
        // tmpl_receivingData with no message id; openWebUrl uses it when the page is already
        // loaded.
        try {
            JSONObject json = new JSONObject();
            json.put("jsonData", sJsonData);
            json.put("semantic", sSemantic);
            json.put("dialogrequestid", sDialogId);

            String sData = json.toString();
            execCallbackFunction("tmpl_receivingData", 0, sData, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As in handleTts, "data" is a nested JSON string; domain, type and param default to empty
     * strings when absent.
     */
    public void handleSendReportAction(JSONObject params){
        try{
            String sData = params.optString("data");
            if(!TextUtils.isEmpty(sData)){
                JSONObject json = new JSONObject(sData);

                String domain = json.optString("domain");
                String type = json.optString("type");
                String param = json.optString("param");
                OfflineWebCallback callback = getNativeWebCallback();
                if(callback != null){
                    callback.reportAction(domain, type, param);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通知启动TWS MediaUI
     */
    private void openMediaUi() {
        try {
            // Goes through the singleton; with no callback set, the resulting exception is caught
            // and only logged.
            OfflineWebManager.getInstance().getNativeWebCallback().onOpenMediaUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both preloaded views on each call; callers decide whether the old ones are
     * destroyed.
     */
    private void initWebViews() {
        normalWebView = new TMSWebView(context);
        normalWebView.setListener(webViewListener);
        // A fully transparent background, so the hosting UI shows through until the page paints.
        normalWebView.setBackgroundColor(Color.parseColor("#00000000"));
        // 预加载
        if(templateIdList != null && templateIdList.size() > 0 && !TextUtils.isEmpty(preloadUrl)){
            // The preload URL is the configured base with the first template ID appended, e.g.
            // base "B" and first ID "t1" give "Bt1".
            String url = preloadUrl + templateIdList.get(0);
            if (!TextUtils.isEmpty(url)) {
                normalWebView.openUrlPriorCache(url);
            }
        }

        // Same setup as the normal view, but preloading the first single-task ID.
        singleTaskWebView = new TMSWebView(context);
        singleTaskWebView.setListener(webViewListener);
        singleTaskWebView.setBackgroundColor(Color.parseColor("#00000000"));
        // 预加载
        if(singleTaskIdList != null && singleTaskIdList.size() > 0 && !TextUtils.isEmpty(preloadUrl)){
            String url = preloadUrl + singleTaskIdList.get(0);
            if (!TextUtils.isEmpty(url)) {
                singleTaskWebView.openUrlPriorCache(url);
            }
        }
    }

    private void clearLoadedUrls(){
        if (loadedUrls != null) {
            loadedUrls.clear();
        }
    }

    /**
     * 重新解析config文件
     */
    public void reloadConfigFile(){
        // Re-reads the config, for example after a package update, and on success rebuilds the
        // views.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                configLoaded = parseConfigFile(localPkgPath + "/webtemplate");
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if (configLoaded) {
                    clearLoadedUrls();
                    // Only views with no parent are destroyed, so a view still shown in a layout
                    // survives even though the field is then replaced.
                    if (normalWebView != null && normalWebView.getParent() == null) {
                        normalWebView.destroy();
                    }
                    if (singleTaskWebView != null && singleTaskWebView.getParent() == null) {
                        singleTaskWebView.destroy();
                    }
                    // Called only when the parse succeeded; after a failure the old views and
                    // cached URLs are kept.
                    initWebViews();
                }
            }
        }.execute();
    }

    /**
     * 解析配置文件
     * @param  localPkgPath
     */
    private synchronized boolean parseConfigFile(String localPkgPath) {
        // Synchronized so concurrent parses from init and reloadConfigFile do not interleave list
        // updates. The ID checks below share the same lock.
        boolean result = false;
        FileInputStream inputStream = null;

        try {
            int eventType;
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

            // The caller passes the webtemplate folder, so the file read is
            // webtemplate/nativewebconfig.xml.
            inputStream = new FileInputStream(localPkgPath + "/nativewebconfig.xml");
            parser.setInput(inputStream, "UTF-8");

            eventType = parser.getEventType();
            // Tags are matched by name at any depth; nextText reads the text of simple elements.
            // Fields are updated as tags are met, so a parse that fails midway leaves earlier
            // values changed.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    /*本地包版本*/
                    if ("version".equals(parser.getName())) {
                        String sVer = parser.nextText();
                        Log.i(TAG, "parseConfigFile sVer=" + sVer);
                        nativeWebVersion = sVer;
                    }
                    // Each list tag starts a fresh list, dropping IDs from an earlier parse; ID
                    // tags are added to whatever list exists at that point.
                    if ("templateidlist".equals(parser.getName())) {
                        templateIdList = new ArrayList<String>();
                    }
                    if ("templateid".equals(parser.getName())) {
                        String sId = parser.nextText();
                        if (!TextUtils.isEmpty(sId) && templateIdList != null) {
                            Log.i(TAG, "parseConfigFile sId=" + sId);
                            templateIdList.add(sId);
                        }
                    }
                    /*内置模板路径*/
                    if ("innertemplatepath".equals(parser.getName())) {
                        String innerTemplatePath = parser.nextText();
                        Log.i(TAG, "parseConfigFile innertemplatepath=" + innerTemplatePath);
                        this.innerTemplatePath = innerTemplatePath;
                    }
                    /*内置模板ID列表*/
                    if ("innertemplateidlist".equals(parser.getName())) {
                        innerTemplateIdList = new ArrayList<String>();
                    }
                    if ("innertemplateid".equals(parser.getName())) {
                        String sInnerId = parser.nextText();
                        if (!TextUtils.isEmpty(sInnerId) && innerTemplateIdList != null) {
                            Log.i(TAG, "parseConfigFile sInnerId=" + sInnerId);
                            innerTemplateIdList.add(sInnerId);
                        }
                    }
                    /*预加载url*/
                    if ("preloadurl".equals(parser.getName())) {
                        String sPreUrl = parser.nextText();
                        Log.i(TAG, "parseConfigFile sPreUrl=" + sPreUrl);
                        preloadUrl = sPreUrl;
                    }
                    /*单实例模式加载ID列表*/
                    if ("singletasklist".equals(parser.getName())) {
                        // singleTaskIdList is only reset here, so IDs from an earlier parse remain
                        // if the new file lacks this tag.
                        singleTaskIdList = new ArrayList<>();
                    }
                    if ("singletaskid".equals(parser.getName())) {
                        String sSingleTaskId = parser.nextText();
                        if (!TextUtils.isEmpty(sSingleTaskId) && singleTaskIdList != null) {
                            Log.i(TAG, "parseConfigFile sSingleTaskId=" + sSingleTaskId);
                            singleTaskIdList.add(sSingleTaskId);
                        }
                    }
                }
                // Advances to the next event; the loop ends at END_DOCUMENT.
                eventType = parser.next();
            }

            // Reached only when the whole document was read without an I/O or XML error.
            result = true;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "file not found exception!");
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            Log.d(TAG, "XmlPullParserException!");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "IOException!");
            e.printStackTrace();
        } finally {
            // The stream is closed on both success and failure paths.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * 判断模版id本地是否已下载模板文件，是否可加载
     * @param sTid 模版ID
     */
    public synchronized boolean isCanOpenTemplateID(String sTid) {
        Log.i(TAG, "isCanOpenTemplateID inTemplateId=" + sTid);

        if (TextUtils.isEmpty(sTid)) {
            return false;
        }

        // No templates configured means no ID can be opened, so callers fall back to an update
        // request.
        if (null == templateIdList || templateIdList.size() <= 0) {
            return false;
        }

        for (String sNativeId : templateIdList) {
            if (TextUtils.equals(sNativeId, sTid)) {
                Log.i(TAG, "isCanOpenTemplateID sNativeId == inTemplateId");
                return true;
            }
        }

        return false;
    }

    /**
     * 判断模板是否是内置模板
     * @param sTid 模板ID
     */
    public synchronized boolean isInnerTemplateID(String sTid) {
        Log.i(TAG, "isInnerTemplateID inTemplateId=" + sTid);

        if (TextUtils.isEmpty(sTid)) {
            return false;
        }

        if (null == innerTemplateIdList || innerTemplateIdList.size() <= 0) {
            return false;
        }

        for (String sNativeId : innerTemplateIdList) {
            if (TextUtils.equals(sNativeId, sTid)) {
                Log.i(TAG, "isInnerTemplateID sNativeId == inTemplateId");
                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前模板ID是否是SingleTask启动加载模式
     */
    public synchronized boolean isSingleTaskShowID() {
        Log.i(TAG, "isSingleTaskShowID mCurTid=" + curTid);

        // Checks the stored curTid, not an argument, so the answer changes only when
        // isCanOpenByWebTemplate picks a new template.
        if (TextUtils.isEmpty(curTid)) {
            return false;
        }

        if (null == singleTaskIdList || singleTaskIdList.size() <= 0) {
            return false;
        }

        for (String sNativeId : singleTaskIdList) {
            if (TextUtils.equals(sNativeId, curTid)) {
                Log.i(TAG, "isSingleTaskShowID sNativeId == inTemplateId");
                return true;
            }
        }

        return false;
    }

    /**
     * 加载web模版
     * @param sJsonData 待传给h5数据
     * @param semantic 跳转web时的语义结构
     */
    public boolean isCanOpenByWebTemplate(String sJsonData, String semantic, boolean loadFlag, String sDialogId) {
        // Expects JSON like {"templateInfo":{...},"uriInfo":{"ui":{"url":"...?_tid=ID"}}}; the
        // template ID is taken from the _tid query parameter of that URL.
        boolean result = false;

        if (TextUtils.isEmpty(sJsonData)) {
            return false;
        }

        try {
            // These are stored before any validation, so they change even when the method returns
            // false.
            this.loadJsonData = sJsonData;
            this.semantic = semantic;
            this.loadFlag = loadFlag;

            JSONObject jsonObject = new JSONObject(sJsonData);
            JSONObject templateInfo = jsonObject.optJSONObject("templateInfo");
            JSONObject uriInfo = jsonObject.optJSONObject("uriInfo");
            if (templateInfo == null || uriInfo == null) {
                return false;
            }

            //取出url
            String sUrl = uriInfo.optJSONObject("ui").optString("url");
            // A missing "ui" object throws inside the try and is caught, giving false; an empty
            // URL also gives false.
            if (!TextUtils.isEmpty(sUrl)) {
                Uri uris = Uri.parse(sUrl);
                if (uris != null) {
                    //是否可加载web模板
                    String sTid = uris.getQueryParameter("_tid"); //取出模版ID
                    // Only IDs listed in the parsed templateIdList can be opened.
                    if (isCanOpenTemplateID(sTid)) {
                        //请求解析模版
                        curTid = sTid;
                        // loadUrl and the dialog ID must be set before getLoadWebView and
                        // openWebUrl, which read them.
                        loadUrl = sUrl;
                        mDialogRequestId = sDialogId;

                        openWebUrl(getLoadWebView());
                        result = true;
                    } else {
                        // An unknown ID triggers an update request, which also restarts the
                        // 12-hour timer.
                        result = false;
                        //没有模板，发送下载请求
                        checkNativeWebPkgUpdate();
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "openWebTemplateUI exception=" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 打开web页面，已加载相同url时直接发送数据
     * @param webView
     */
    public void openWebUrl(TMSWebView webView) {
        // A null view is ignored, for example when init has not built the views yet.
        if (webView == null) {

            return;
        }

        currentWebView = webView;
        // When the view already shows this exact URL, the page is not reloaded; the new data is
        // pushed to it instead.
        if (TextUtils.equals(webView.getUrl(), loadUrl)) {
            sendReceivingData(loadJsonData, semantic, mDialogRequestId);
        } else {
            // Blanks the view and clears history before the new load, so old content is not left
            // showing or reachable by back navigation.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.openUrlPriorCache(loadUrl);
        }
    }

    /**
     * Builds a javascript: URL call, e.g. name cb, code 0, content {"a":1} and id 7 give
     * javascript:cb(0, {"a":1}, '7'). The content is inserted as a JavaScript object literal, and
     * an empty id leaves out the third argument.
     */
    private void execCallbackFunction(final String sFunName, final int nRetCode, final String sFunContent, final String sMsgId) {
        Log.v(TAG, "execCallbackFunctionV2 funcName = " + sFunName + ", retCode = " + nRetCode + ", funcParam = " + sFunContent);
        String sFunction = "";
        if ("".equals(sMsgId)) {
            sFunction = "javascript:" + sFunName + "(" + nRetCode + ", " + sFunContent + ")";
        } else {
            sFunction = "javascript:" + sFunName + "(" + nRetCode + ", " + sFunContent + ", '" + sMsgId + "')";
        }
        final String sFinalFunction = sFunction;

        // With no current view the call is dropped silently; the result callback ignores the
        // returned value.
        if (currentWebView == null) {
            return;
        }
        currentWebView.evaluateJavascript(sFinalFunction, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    public void setWebActivity(String dialogRequestId, Activity activity) {
        // The destroy notice is sent before webActivity is replaced, because jsSendWindowDestroy
        // posts through the old activity.
        if(activity == null && webActivity != null){
            jsSendWindowDestroy(dialogRequestId);
        }

        this.webActivity = activity;

        //通知TMSWebView状态更新
        if(!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(playStatus)){
            // Replays cached media state; with a null activity notifyMediaIdAndPlayStatus only
            // re-stores it.
            notifyMediaIdAndPlayStatus(mediaId, parentId, playStatus);
        }

        //通知TTSPlayStatus更新
        if(!TextUtils.isEmpty(mDialogRequestId) && !TextUtils.isEmpty(ttsStatus)){
            // Replays the cached TTS state, but only once a dialog request ID exists.
            notifyTTSPlayStatus(ttsRequestId, ttsStatus);
        }
    }


    public void jsSendMediaIdAndPlayStatus(final String mediaId, final String parentId, final String playStatus){
        // The JavaScript runs on the activity's UI thread, as WebView calls require; the runnable
        // uses the parameters, not the fields.
        webActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("mediaid", mediaId);
                    json.put("playstatus", playStatus);
                    json.put("parentid", parentId);
                    String sData = json.toString();

                    execCallbackFunction("tmpl_getPlayingMediaStatus", 0, sData, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The cache is updated after posting, so later status queries and replays see these
        // values.
        this.mediaId = mediaId;
        this.playStatus = playStatus;
        this.parentId = parentId;
    }

    /**
     * Posts the TTS state to the page; the cached TTS fields are kept by notifyTTSPlayStatus, not
     * here.
     */
    public void jsSendTTSPlayStatus(final String requestId, final String ttsStatus){
        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("ttsstatus", ttsStatus);
                    json.put("dialogrequestid", requestId);
                    String sData = json.toString();

                    execCallbackFunction("tmpl_ttsstatus", 0, sData, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern for recognition state, sent to tmpl_recognizestatus with the error message
     * attached.
     */
    public void jsSendRecogizeStatus(final String recogizeId, final String recogizeStatus, final String errorMsg){
        webActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("recogizestatus", recogizeStatus);
                    json.put("dialogrequestid", recogizeId);
                    json.put("errormsg", errorMsg);
                    String sData = json.toString();

                    execCallbackFunction("tmpl_recognizestatus", 0, sData, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells the page its window is closing; setWebActivity calls this while the old activity is
     * still set.
     */
    public void jsSendWindowDestroy(final String dialogRequestId){
        webActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("dialogrequestid", dialogRequestId);
                    String sData = json.toString();

                    execCallbackFunction("tmpl_windowdestroy", 0, sData, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public void notifyMediaIdAndPlayStatus(String mediaId, String parentId, String playStatus){
        Log.i(TAG, "nofityMediaIdAndPlayStatus sMediaID=" + mediaId
                + " sParentId=" + parentId + " sStatus=" + playStatus);

        // With an activity the state is sent and cached; without one it is only cached, for
        // setWebActivity to replay.
        if(webActivity != null){
            jsSendMediaIdAndPlayStatus(mediaId, parentId, playStatus);
        } else {
            this.mediaId = mediaId;
            this.playStatus = playStatus;
            this.parentId = parentId;
        }
    }

    /**
     * Unlike media status, the cache is written first and then sent only when an activity is
     * attached.
     */
    public void notifyRecognizeStatus(String recognizeId, String recognizeStatus, String errorMsg){
        Log.i(TAG, "notifyRecognizeStatus dialogRequestId=" + recognizeId
                + " sStatus=" + recognizeStatus + " sMsg=" + errorMsg);
        this.recognizeRequestId = recognizeId;
        this.recognizeStatus = recognizeStatus;
        this.recognizeMsg = errorMsg;
        if (webActivity != null){
            jsSendRecogizeStatus(recognizeId, recognizeStatus, errorMsg);
        }
    }

    /**
     * Caches the state for tmpl_ttsstatus queries and replay, then sends it when an activity
     * exists.
     */
    public void notifyTTSPlayStatus(String dialogRequestId, String ttsStatus){
        Log.i(TAG, "notifyTTSPlayStatus dialogRequestId=" + dialogRequestId
                + " sStatus=" + ttsStatus);
        this.ttsRequestId = dialogRequestId;
        this.ttsStatus = ttsStatus;
        if (webActivity != null){
            jsSendTTSPlayStatus(dialogRequestId, ttsStatus);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // The delayed message from checkNativeWebPkgUpdate; handling it schedules the next one,
        // keeping the cycle going.
        if (message.what == 10001) {
            checkNativeWebPkgUpdate();
        }

        return true;
    }
}
