package com.tencent.ai.tvs.web.tms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.yunxiaowei.webviewsdk.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView容器
 */
public class TMSWebView extends WebView {
    /**
     * Set to this in initWebView. If initialize throws before that step, it stays null, and the
     * null-guarded methods then do nothing.
     */
    private TMSWebView webView = null;//webview引用
    /**
     * Written by every open method and read by loadStoredUrl when a cache runnable runs, so the
     * URL in effect is the one stored last before that runnable runs.
     */
    private String currentUrl = null;//当前加载的URL
    private ITMSWebViewListener listener = null;//观察者接口
    /**
     * Keyed by the service name, which is the part before the first dot in a tmsjsbridge call;
     * filled through registerService.
     */
    private Map<String, ITMSWebViewJsListener> jsListeners = null;//js调用原生观察者注册
    /**
     * Keyed by the callbackId that the page sends with a "callback" call; read only by
     * CallbackJsListener.
     */
    private Map<Long, IJsCallBackListener> jsCallbacks = null;// js调用原生观察者注册
    private Context context = null;//上下文
    /**
     * An entry passes isAllowedUrl in two ways: as a domain that the current page host equals or
     * is a subdomain of, or as an exact match of the bridge service or action name.
     */
    private ArrayList<String> whiteList = null;//url白名单，支持字符串匹配
    private ShowDialogListener dialogListener = null;// 自定义对话框事件响应
    /**
     * Read only in webviewOnResume, before it steps back in history.
     */
    private boolean autoClearCache = false;//是否在在goback时自动清理cache
    /**
     * Checked on every onPageFinished; when true, the image viewer script is injected into each
     * page that finishes loading.
     */
    private boolean addImgScript = false;//是否向页面注入查看大图脚本
    /**
     * Can be null; shouldOverrideUrlLoading skips its app checks in that case.
     */
    private final  ICore core = DmSdkProvider.getCore();//dm-sdk引用
    /**
     * Static, so every instance shares it. It is bound to the main looper because WebView settings
     * and loads must run on the UI thread, while network probe callbacks arrive on background
     * threads.
     */
    private static final  android.os.Handler mainHandler=new android.os.Handler(Looper.getMainLooper());

    /**
     * 构造函数
     * @param context 运行上下文
     */
    public TMSWebView(Context context) {
        super(context);
        this.context = context;
        // Runs after super so that getSettings and setWebViewClient act on a fully built view.
        initialize();
    }

    /**
     * 构造函数
     * @param context 运行上下文
     * @param attrs 布局属性
     */
    public TMSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    /**
     * 是否在在goback时自动清理cache
     * @param autoClearCache true 自动清
     */
    public void setAutoClearCache(boolean autoClearCache) {
        this.autoClearCache = autoClearCache;
    }

    /**
     * 设置自定义对话框监听
     * @param dialogListener 对话框监听
     */
    public void setShowDialogListener(ShowDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * url白名单初始化
     */
    private void initWhiteList() {
        // Mixes domains (matched against the page host) with service names (matched against the
        // bridge call), because isAllowedUrl tests each entry both ways.
        whiteList = new ArrayList<String>();
        whiteList.add("qq.com");
        whiteList.add("tos.cn");
        whiteList.add("usercenter.example");
        whiteList.add("commonShowimg");
        whiteList.add("commonDownload");
        whiteList.add("commonShare");
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // From here on, the inner clients and runnables reach the view through this field.
        webView = (TMSWebView) this;
        //给Webview获取焦点，接受onKey事件
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();

        //web设置
        webSettings.setJavaScriptEnabled(true);//允许执行js
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        // The cache directory is cacheDir/webviewCache, which is the same path that clearAppCache
        // deletes.
        webSettings.setAppCacheEnabled(true);// 设置 Application Caches 缓存目录
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath()+ "/webviewCache"); //设置缓存路径
        // 1024*1024*8 bytes is 8 MiB, or 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024*1024*8);//设置缓存大小

        // Replaces the whole default user agent rather than appending to it, so pages see only
        // this string.
        webSettings.setUserAgentString("TVSAccountSDK-android");
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //按名字删除JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //设置监听
        WebViewClient viewClient = new ViewClient();
        webView.setWebViewClient(viewClient);
        ChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        //下载器设置
        webView.setDownloadListener(new DownloadHandler());
    }

    /**
     * 注入查看大图脚本
     */
    private void runImgScriptInjection() {
        // For each img with a non-empty src other than the filter image, the script walks up its
        // ancestors to the root. Images with no A ancestor get a click handler. flag is set once
        // and never reset, so once an image inside a link is seen, later images are skipped as
        // well. The handler reads myurl at click time, so it holds every collected src. With a.png
        // and b.png, a click on b sends the arg "tms_#a.pngtms_#b.pngtms_&b.png" through prompt(),
        // which reaches onJsPrompt as the commonShowimg service.
        String jstring = "javascript:(function(){" +
                "var myurl='';" +
                "var flag=\"0\";" +
                "var a=\"A\";" +
                "var imgUrl='';" +
                "var filterUrl=\"http://mat1.gtimg.com/www/mobi/image/blank.png\";" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "imgUrl=objs[i].src;" +
                "if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl){" +
                "for (var j=0,n=objs[i]; n=n.parentNode; j++" +
                "){" +
                "if(n==objs[i])" +
                "{" +
                "break;" +
                "}" +
                "if(n.nodeName==a){" +
                "flag=\"1\";" +
                "break;" +
                "}" +
                "if(n==document.documentElement)" +
                "{" +
                "break;" +
                "}" +
                "}" +
                "if(flag==\"0\"){" +
                "myurl = myurl+'tms_#'+objs[i].src;" +
                "      objs[i].onclick=function()" +
                "      {" +
                "   var opt = { arg : myurl+'tms_&'+this.src}; " +
                "var url = 'tmsjsbridge://[commonShowimg.openWebViewImage,' + JSON.stringify(opt) + ']';" +
                " prompt('my function',url);" +
                "    }" +
                "  }" +
                "}" +
                "}" +
                "})()";
        // Loads through openUrlByWebView, so currentUrl is overwritten with this javascript:
        // string.
        webView.openUrlByWebView(jstring);
    }

    /**
     * 启动网络环境监测，以判定是否选用cache或者缓存启动
     */
    private void startNetworkCheck() {
        checkNetworkAndSetCache();
    }
    /**
     * 加载URL字符串
     */
    private void loadStoredUrl() {
        // A null or empty URL loads nothing, but the cache mode has already been changed by the
        // caller.
        if (!TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * 根据网络状态选取缓存策略，在新线程中检测网络
     * 网络状态，请求成功（200）：cache default
     *          其它情况：优先使用缓存
     */
    private void checkNetworkAndSetCache() {
        // The outer thread only starts the asynchronous call. The OkHttp callbacks then run on
        // OkHttp's own threads, which is why every outcome is posted back to the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String submitPath = "http://m.baidu.com";
                Request request = new Request.Builder().get().url(submitPath).build();
                OkHttpClient client = new OkHttpClient();

                // Each of the paths below ends in exactly one post: a failure, a non-200 code or
                // an exception selects cache-first loading, and only a 200 selects default
                // loading.
                FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        postToMainThread(cacheOnlyRunnable);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try
                        {
                            int responseCode = response.code();
                            // For example, a 200 gives LOAD_DEFAULT, while a 304, a redirect that
                            // ends in a 500, or a connection error gives LOAD_CACHE_ELSE_NETWORK.
                            if (responseCode == 200)
                            {
                                postToMainThread(defaultCacheRunnable);
                            }
                            else
                            {
                                postToMainThread(cacheOnlyRunnable);
                            }
                        }
                        catch (Exception e)
                        {
                            postToMainThread(cacheOnlyRunnable);
                            e.printStackTrace();
                        }
                        finally
                        {
                            // Runs on every onResponse path so the response body is released even
                            // when posting throws.
                            response.close();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 服务注册
     */
    private void registerCallbackService() {
        // Because "invokeWebjs" is not itself a whitelist entry, calls to it pass isAllowedUrl
        // only while the page host is in a whitelisted domain.
        registerService("invokeWebjs", new CallbackJsListener());
    }

    /**
     * h5调用sdk callback处理类
     */
    public class CallbackJsListener implements ITMSWebViewJsListener {

        private CallbackJsListener() {}

        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject param) {
            // Handles only funcName "callback". The param must carry a long callbackId and an int
            // iCode; if either key is missing, a JSONException is printed and nothing else
            // happens.
            if (!TextUtils.isEmpty(funcName) && param != null) {
                if (funcName.equals("callback")) {
                    try {
                        long callbackId = param.getLong("callbackId");
                        int iCode = param.getInt("iCode");
                        if (jsCallbacks != null&& jsCallbacks.size() > 0) {
                            jsCallbacks.get(callbackId).onJsCallBack(iCode);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Always returns false, so handleJsBridgeUrl reports the call as unhandled even after
            // the callback has run. For prompts this means the default prompt handling follows.
            return false;
        }
    }
    /**
     * 响应js触发的回调事件
     * @param activity 上下文
     * @param eventName 事件名称
     * @param param 回调参数
     */
    public void invokeWebJs(final Activity activity, final String eventName, final JSONObject param) {
        // eventName and param are pasted in as raw script text, so a string event name must
        // already carry its quotes. For example, "'ready'" with {"a":1} gives
        // javascript:tmsFireEvent('ready',{"a":1}).
        if (webView != null) {
            String js = "javascript:";
            js += "tmsFireEvent(";
            js += eventName + ",";
            js += param + ")";
            postJs(js);
        }
    }
    /**
     * 向h5发送回调事件
     * @param activity 上下文
     * @param param 回调参数
     * @param contlen 第二个参数
     * @param curlen 第三个参数
     */
    public void jsCallNativeCallBack(final Activity activity,
                                     final String param, final int contlen, final String curlen) {
        // Same as the general overload below, with the page function fixed to tmsCallback.
        jsCallNativeCallBack(activity, "tmsCallback", param, contlen, curlen);
    }
    /**
     * 向h5发送进度事件
     * @param activity 上下文
     * @param param 回调参数
     * @param contlen 第二个参数
     * @param curlen 第三个参数
     */
    public void jsProgressCallBack(final Activity activity,
                                   final String param, final int contlen, final String curlen) {
        // Same as the general overload below, with the page function fixed to tmsProgressCallback.
        jsCallNativeCallBack(activity, "tmsProgressCallback", param, contlen, curlen);
    }
    /**
     * 向h5发送回调事件
     * @param activity 上下文
     * @param eventName js函数名称
     * @param param 回调参数
     * @param contlen 第二个参数
     * @param curlen 第三个参数
     */
    public void jsCallNativeCallBack(final Activity activity, final String eventName,
                                     final String param, final int contlen, final String curlen) {
        // param and curlen are inserted verbatim, so callers must quote string values themselves.
        // For example, "'ok'", 100 and "50" produce javascript:tmsCallback('ok', 100,50).
        if(webView != null) {
            String js = "javascript:";
            js += eventName + "(";
            js += param + ", ";
            js += contlen + ",";
            js += curlen + ")";
            postJs(js);
        }
    }

    /**
     * 加载URL
     * @param view 目标WebView
     * @param url 目的URL
     */
    private void loadUrlInView(WebView view, String url) {
        view.loadUrl(url);
    }

    /**
     * 注册js的监听器，callback目前专用，监听原生事件响应结果
     * @param service 服务名称
     * @param callback  接口
     */
    public void registerService(String service, ITMSWebViewJsListener callback) {
        // Silently ignores an empty service name or a null callback. Registering an existing name
        // replaces the earlier listener.
        if (jsListeners != null && !TextUtils.isEmpty(service) && callback != null) {
            jsListeners.put(service, callback);
        }
    }


    /**
     * 向主线程添加动作
     * @param runnable 可执行函数
     */
    private void postToMainThread(Runnable runnable) {
        // Always queues the runnable, even on the main thread, so it runs after the current
        // message finishes.
        mainHandler.post(runnable);
    }

    /**
     * 向主线程添加待执行的js
     * @param js 待执行的js
     */
    private void postJs(final String js) {
        // The check is repeated inside the runnable because it runs later; an empty script is
        // dropped.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != webView && !TextUtils.isEmpty(js)) {
                    webView.loadUrl(js);
                }
            }
        });
    }


    /**
     * 处理jsbridge URL请求
     * @param namespace 调用来源
     * @param url 请求内容
     * @return 是否已处理
     */
    private boolean handleJsBridgeUrl(String namespace, String url) {
        // Returns true only when a listener or service reports that it handled the call. Malformed
        // input, a disallowed name or a missing handler all give false, so the caller falls back
        // to default behavior.
        try {
            if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(url)) {
                return false;
            }
            //解析url执行java调用
            if (url.startsWith("tmsjsbridge://")) {
                JSONArray parts = new JSONArray(url.replaceFirst("tmsjsbridge://", ""));
                String service = parts.getString(0).split("\\.")[0];
                // A name with no dot throws ArrayIndexOutOfBoundsException, and a missing or
                // non-object second element throws JSONException; both are caught below and return
                // false.
                String action = parts.getString(0).split("\\.")[1];
                JSONObject o = parts.getJSONObject(1);
                if (!isAllowedUrl(service)) {
                    return false;
                }
                if (null != jsListeners) {
                    ITMSWebViewJsListener callback = jsListeners.get(service);
                    // An unregistered service returns false, as does a registered service whose
                    // callback returns false.
                    return callback != null && callback.onJsCallNativeFunc(action, o);
                }
            } else if (url.startsWith("jsbridge://")) {
                JSONArray parts = new JSONArray(url.replaceFirst("jsbridge://", ""));
                String action = parts.getString(0);
                JSONObject o = parts.getJSONObject(1);
                if (!isAllowedUrl(action)) {
                    return false;
                }
                return listener != null && listener.onJsCallNativeFunc(action, o);
            }
            return false;
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 判断当前页面或服务名是否在白名单中
     * @param url 服务名称
     * @return 是否在白名单列表
     */
    private boolean isAllowedUrl(String url) {
        // The host tested here comes from the currently loaded page, not from the bridge URL, so
        // the result depends on which page is showing when the call arrives.
        String webViewUrl = null;
        if (webView != null) {
            webViewUrl = webView.getUrl();
        }
        if (whiteList != null && whiteList.size() > 0) {
            if (!TextUtils.isEmpty(webViewUrl) && !TextUtils.isEmpty(url)) {
                // Uri.getHost can be null, for example for a data: URL. isHostInDomain then fails,
                // but the entry can still match by name.
                String host = Uri.parse(webViewUrl).getHost();
                for (int i = 0; i < whiteList.size(); ++i) {
                    // A page at m.qq.com allows every service, because the host ends with .qq.com.
                    // On any other host, only names equal to an entry, such as commonShare, pass.
                    if (isHostInDomain(host, whiteList.get(i)) || whiteList.get(i).equals(url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断页面域名是否属于指定域名或其子域名
     * @param host 页面域名
     * @param domain 白名单域名
     * @return 是否匹配
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        // The comparison ignores case, and the dot before the suffix is required. For example,
        // Foo.QQ.com matches qq.com, but evilqq.com does not.
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        return h.equals(d) || h.endsWith("." + d);
    }

    /*--------------------------public methods--------------------------------*/
    /**
     * WebView是否可后退
     */
    public boolean WebViewcanGoBack() {
        // A wrapper that returns false instead of failing when webView was never set.
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    /**
     * WebView后退
     */
    public void WebviewgoBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * 清除缓存数据
     */
    public void clearAppCache() {
        // Deletes the same directory that setAppCachePath configured, on a new thread so file I/O
        // stays off the caller's thread. It returns before the deletion finishes.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 在后台线程删除缓存目录
                File dir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
                if (dir.exists()) {
                    deleteDir(dir);
                }
            }
        }).start();
    }

    /**
     * 递归删除文件或目录
     * @param file 目标文件
     */
    private static void deleteDir(File file) {
        // Children are deleted first because a directory can only be deleted once it is empty.
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * 返回webview对象
     * @return webview对象
     */
     public TMSWebView getWebViewObj() {
        return webView;
    }

    /**
     * 监听滚动事件
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The content height in CSS pixels times the scale gives the height in view pixels.
        // onScrollToBottom fires whenever the visible bottom is within 10 pixels of it, so it can
        // fire many times while the user scrolls near the end.
        float webContent = getContentHeight() * getScale();
        float webNow = getHeight() + this.getScrollY();
        if ((webContent - webNow) < 10) {
            //已经处于底端
            if (listener != null) {
                listener.onScrollToBottom();
            }
        }
    }

    /**
     * 以默认缓存模式打开url
     * @param url 目的url
     */
    public void openUrl(String url) {
        // The load is always posted, so it happens on the main thread with LOAD_DEFAULT even when
        // called from another thread.
        this.currentUrl = url;
        postToMainThread(defaultCacheRunnable);
    }

    /**
     * 根据网络状态打开url
     * @param url 目的url
     */
    public void openUrlByCacheMode(String url) {
        this.currentUrl = url;
        // Returns at once; the page loads only after the network probe has finished and posted a
        // runnable.
        startNetworkCheck();
    }
    /**
     * 直接通过Webview加载
     * @param url 目的url
     */
    public void openUrlByWebView(String url) {
        currentUrl = url;
        // currentUrl is replaced even when the URL is null or empty, in which case only a toast is
        // shown.
        if (url != null && !url.isEmpty() && webView != null) {
            loadUrlInView(webView, currentUrl);
        } else {
            Toast.makeText(context,"url is null",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 先加载缓存数据
     * @param url 目的url
     */
    public void openUrlPriorCache(String url) {
        if (webView != null) {
            // The cache mode stays set on the shared settings, so later loads also prefer the
            // cache until a cache runnable sets it again.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        openUrlByWebView(url);
    }

    public void setListener(ITMSWebViewListener listener) {
        this.listener = listener;
    }

    public void setAddImgScript(boolean flag) {
        this.addImgScript = flag;
    }

    /**
     * 暂停WebView并清空当前页面
     */
    public void webviewOnPause() {
        // Loading empty HTML blanks the page. webviewOnResume then steps back through history to
        // return to the page that was shown.
        webView.onPause();
        webView.stopLoading();
        webView.loadData("", "text/html", null);
    }

    /**
     * 恢复WebView，可后退时返回上一页
     */
    public void webviewOnResume() {
        webView.onResume();
        if (webView.WebViewcanGoBack()) {
            // Passing true also removes cached files on disk, so the page that goBack returns to
            // is fetched again under the current cache mode.
            if (autoClearCache) {
                webView.clearCache(true);
            }
            webView.WebviewgoBack();
        }
    }


    /**
     * 初始化
     */
    private void initialize() {
        try
        {
            // The maps must exist before registerCallbackService runs, because registerService
            // ignores the call while jsListeners is null.
            jsListeners = new HashMap<String, ITMSWebViewJsListener>();
            jsCallbacks = new HashMap<Long, IJsCallBackListener>();
            initWhiteList();
            registerCallbackService();
            System.nanoTime();
            // Runs last. If any step throws, the exception is printed and webView stays null.
            initWebView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /*--------------------------------inner class-----------------------------------*/

    /**
     * 事件监听者
     */
    public class ViewClient extends WebViewClient {

        private ViewClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // While a page loads, network images are blocked and only cached images are shown;
            // onPageFinished lifts the block.
            webView.getSettings().setBlockNetworkImage(true);//设为禁用网络图后打开网页，网页将不会加载新图片，并且会从缓存中加载以前的图片。
            //加载开始对外回调
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.getSettings().setBlockNetworkImage(false);
            //加载完成对外回调
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
            // Runs after the listener has been notified, and again on every page that finishes
            // loading while the flag is set.
            if(addImgScript) {
                //注入脚本
                runImgScriptInjection();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Payment URLs with this prefix go to an external app through ACTION_VIEW. NEW_TASK is
            // set so the start also works from a non-Activity context. If core reports that the
            // app is missing or unsupported, a toast is shown and the view steps back. When core
            // is null, both checks are skipped.
            if(url.startsWith("weixin://wap/pay?"))
            {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (core != null && !core.isWXAppInstalled()) {
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.tvs_wx_error0), Toast.LENGTH_SHORT).show();
                    goBack();
                    return true;
                }
                if (core != null && !core.isWXAppSupportAPI()) {
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.tvs_wx_error1), Toast.LENGTH_SHORT).show();
                    goBack();
                    return true;
                }
                context.startActivity(i);

                return true;
            }

            // When a listener is set, both the listener and the bridge are called, even if the
            // listener already returned true. Without a listener, neither is called and default
            // handling decides.
            boolean handle = false;
            boolean bridged = false;
            if (listener != null) {
                handle = listener.shouldOverrideUrlLoading(view, url);
                bridged = TMSWebView.this.handleJsBridgeUrl("overrideurl", url);
            }
            return handle || bridged || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Always resends the form data without asking the user.
            resend.sendToTarget();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling runs first, and then the listener receives the same handler and
            // error.
            super.onReceivedSslError(view, handler, error);
            if (listener != null) {
                listener.onReceivedSslError(view, handler, error);
            }
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A non-null response from the listener replaces the network load; a null one falls
            // back to default loading. The overload below follows the same rule.
            WebResourceResponse ret = null;
            if (listener != null) {
                ret = listener.shouldInterceptRequest(view,url);
            }
            if(ret != null){
                return ret;
            }else{
                return super.shouldInterceptRequest(view,url);
            }
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            WebResourceResponse ret = null;
            if (listener != null) {
                ret = listener.shouldInterceptRequest(view,request);
            }
            if(ret != null){
                return ret;
            }else{
                return super.shouldInterceptRequest(view,request);
            }
        }
    }


    /**
     * Chrome事件监听者
     */
    public class ChromeClient extends WebChromeClient {

        private ChromeClient() {}

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles are dropped and never reach the listener.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (listener != null) {
                listener.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Returns an empty full-size FrameLayout to show while a video loads.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, -1, -1));
            return (frameLayout);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Any button in the custom dialog confirms the alert. The which value is ignored.
            // Without a dialogListener, returning false leaves the default alert in place.
            if (dialogListener != null) {
                String title = getResources().getString(R.string.tvs_customdialog_title);
                return dialogListener.showDialog(title, message, (dialog, which) -> confirmJsResult(result,dialog,which));
            } else {
                return false;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The bridge URL travels in the prompt's default value. When the call is handled, the
            // prompt is confirmed and no dialog is shown.
            boolean handle = listener != null && TMSWebView.this.handleJsBridgeUrl("prompt", defaultValue);
            if (handle) {
                result.confirm();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        private static void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String log = consoleMessage.message();
            // Lets the page reach native code by logging a bridge URL. Handled messages are not
            // passed to default console handling.
            boolean handle = listener != null && TMSWebView.this.handleJsBridgeUrl("console", log);
            if (handle) return true;
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean ret = false;
           if(listener != null){
           		String type = "";
           		// Only the first accept type is forwarded; when none is given, an empty string is
           		// passed.
           		if(fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0){
           			type  =  fileChooserParams.getAcceptTypes()[0];
           		}
           		ret = listener.onShowFileChooser(filePathCallback, type);
           }
           if(ret){
           	    return true;
           }
           return super.onShowFileChooser(webView,filePathCallback,fileChooserParams);
        }

    }

    /**
     * Download handler
     */
    public class DownloadHandler implements DownloadListener {

        private DownloadHandler() {}

        @Override
        public void onDownloadStart(String url, String useragent, String contentDisposition, String mimetype, long contentLength) {
            try {
                // Hands the download URL to whatever app handles ACTION_VIEW for it. Any failure
                // to start that activity is caught and shown as a toast.
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } catch (Exception e) {
                Toast.makeText(context, "无法找到相应的APP", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }


    /**
     * Used by openUrl and by a 200 probe result. It sets LOAD_DEFAULT and then loads the stored
     * currentUrl; one instance is reused for every post.
     */
    Runnable defaultCacheRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(null != webView)
            {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                loadStoredUrl();
            }

        }
    };

    /**
     * Used after a failed or non-200 probe. Despite its name, it sets cache-first loading that
     * still falls back to the network.
     */
    Runnable cacheOnlyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(null != webView)
            {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                loadStoredUrl();
            }

        }
    };


    /**
     * Returning true tells the alert handler that the app is showing the dialog itself. The click
     * listener passed in must be called to confirm the page's alert.
     */
    public interface ShowDialogListener {
        /**
         * 展示自定义对话框
         * @param title 对话框标题
         * @param message 对话框内容
         * @param clickListener 对话框响应事件
         * @return 布尔值
         */
        boolean showDialog(String title, String message, DialogInterface.OnClickListener clickListener);
    }

}
