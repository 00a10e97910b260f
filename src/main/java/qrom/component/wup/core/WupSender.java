package qrom.component.wup.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.transport.WupRequest;
import qrom.component.wup.transport.chooser.DefaultRouteChooser;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;
import qrom.component.wup.transport.route.ServerAddress;

/**
 * Sends WUP requests over HTTP (POST of the packet to http://host:port/) and hands the reply
 * bytes, or an error, to the request's callback. The server is the request's own ip:port for a
 * direct connect, else the route its chooser picks. The setting (system property)
 * "qrom.wup.server" = "host:port", when set, sends every request to that server instead.
 */
public final class WupSender {
    private static final String TAG = "WupSender";
    public static final String SERVER_PROPERTY = "qrom.wup.server";

    public static final int ERR_NO_ROUTE = -3;
    public static final int ERR_NETWORK = -4;
    public static final int ERR_HTTP_STATUS = -5;

    private static final WupSender INSTANCE = new WupSender();

    private final AtomicLong nextRequestId = new AtomicLong(1);
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wup-sender");
        t.setDaemon(true);
        return t;
    });

    public interface ResponseCallback {
        void onResponse(long requestId, WupRequest request, ResponseData respData);
    }

    /** A reply: error code 0 and the bytes, or an error code and message. */
    public static final class ResponseData {
        private final int errorCode;
        private final String errorMsg;
        private final byte[] data;

        public ResponseData(int errorCode, String errorMsg, byte[] data) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.data = data;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public byte[] getData() {
            return data;
        }
    }

    private WupSender() {
    }

    public static WupSender getInstance() {
        return INSTANCE;
    }

    /** Returns the request id, or a negative code when the request can't be sent. */
    public long sendRequest(final WupRequest request, final ResponseCallback callback) {
        if (request == null || callback == null) {
            return -1;
        }
        final byte[] body;
        final long requestId = nextRequestId.getAndIncrement();
        try {
            request.getPacket().setRequestId((int) requestId);
            body = request.getPacket().encode();
        } catch (RuntimeException e) {
            QRomLog.e(TAG, "sendRequest: encode failed", e);
            return -2;
        }
        Runnable work = () -> callback.onResponse(requestId, request, send(request, body));
        IWorkRunner runner = request.getOptions().getWorkRunner();
        if (runner != null) {
            runner.execute(work);
        } else {
            executor.execute(work);
        }
        return requestId;
    }

    private ResponseData send(WupRequest request, byte[] body) {
        RouteInfo routeInfo = null;
        ServerAddress address;
        WupRequest.Options options = request.getOptions();
        if (options.isDirectConnect()) {
            address = new ServerAddress(options.getIp(), options.getPort());
        } else {
            RouteChooser chooser = request.getRouteChooser() != null
                    ? request.getRouteChooser() : new DefaultRouteChooser(request.getEnvType());
            routeInfo = chooser.chooseRoute();
            if (routeInfo == null) {
                return new ResponseData(ERR_NO_ROUTE, "no route", null);
            }
            address = routeInfo.getServerAddress();
        }
        String setting = System.getProperty(SERVER_PROPERTY);
        if (setting != null && setting.contains(":")) {
            int colon = setting.lastIndexOf(':');
            try {
                address = new ServerAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
            } catch (NumberFormatException e) {
                QRomLog.w(TAG, "ignoring invalid " + SERVER_PROPERTY + ": " + setting);
            }
        }
        ResponseData result = post(address, body, (int) options.getTimeoutMs());
        if (routeInfo != null && routeInfo.getRouteChooser() != null) {
            routeInfo.getRouteChooser().feedback(routeInfo, result.getErrorCode());
        }
        return result;
    }

    private static ResponseData post(ServerAddress address, byte[] body, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://" + address.getHost() + ":" + address.getPort() + "/");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/multipart-formdata");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new ResponseData(ERR_HTTP_STATUS, "HTTP status " + status, null);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bytes.write(buf, 0, len);
                }
                return new ResponseData(0, null, bytes.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            QRomLog.w(TAG, "post to " + address + " failed: " + e);
            return new ResponseData(ERR_NETWORK, String.valueOf(e.getMessage()), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
