// Stand-in for the mini-program package server / CDN and its cloud APIs (tuya.m.miniprogram.*).
// The mini programs, the JS SDK (base library) and the entrance codes on this machine are listed in
// the asset mini_program_server/catalog.json; each package is a folder of assets that is packed
// as tar.gz, signed (SHA256withRSA over the archive and its random number) and served over HTTP
// from this machine. The host the packages are served on is the setting "miniprogram.cdn.host"
// (a system property, "localhost" when unset).
package com.zenlanex.smart.gzlminiapp.server;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public final class MiniProgramServer {
    /** Returned by {@link #answer} for an API this server does not serve. */
    public static final Object NOT_SERVED = new Object();
    public static final String ERR_NOT_EXIST = "MINIPROGRAM_NOT_EXIST";
    private static final String CATALOG = "mini_program_server/catalog.json";
    private static final String ROOT = "mini_program_server/";

    private static MiniProgramServer instance;

    private final AssetManager assets;
    private final JSONObject catalog;
    private final KeyPair keyPair;
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private HttpServer httpServer;

    private MiniProgramServer(Context context) throws Exception {
        assets = context.getAssets();
        catalog = JSON.parseObject(read(CATALOG));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    public static synchronized MiniProgramServer get(Context context) throws Exception {
        if (instance == null) {
            instance = new MiniProgramServer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The answer to a mini-program API of the app's cloud, or NOT_SERVED for any other API.
     */
    public static Object answerFor(String apiName, Map<String, ?> params) throws ServerException {
        if (apiName == null || (!apiName.contains(".m.miniprogram.") && !apiName.endsWith(".m.i18n.get"))) {
            return NOT_SERVED;
        }
        MiniProgramServer server;
        try {
            server = get(MicroContext.getApplication());
        } catch (Exception e) {
            throw new ServerException("SYSTEM_ERROR", e.toString());
        }
        return server.answer(apiName, params);
    }

    /** Thrown for an answer the server refuses, with the error code the cloud would give. */
    public static final class ServerException extends Exception {
        public final String code;

        ServerException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The answer to a cloud API by name (its "tuya"/"thing" prefix ignored), or NOT_SERVED.
     */
    public Object answer(String apiName, Map<String, ?> params) throws ServerException {
        if (apiName == null) {
            return NOT_SERVED;
        }
        int dot = apiName.indexOf(".m.");
        String name = dot < 0 ? apiName : apiName.substring(dot + 1);
        switch (name) {
            case "m.miniprogram.info.get":
                return miniProgramInfo(String.valueOf(params.get("miniprogramId")));
            case "m.miniprogram.basiclibrary.get":
                return basicLibrary();
            case "m.miniprogram.entrance.config.get":
                return entranceConfig(params.get("entranceCodes"));
            case "m.miniprogram.i18n.get":
            case "m.miniprogram.i18n.base.get":
            case "m.i18n.get":
                return "{}";
            case "m.miniprogram.kit.list.query":
                return new JSONObject();
            case "m.miniprogram.kit.whitelist.query":
                return new JSONObject();
            case "m.miniprogram.auth.check":
                return Boolean.FALSE;
            default:
                return NOT_SERVED;
        }
    }

    private JSONObject miniProgramInfo(String miniProgramId) throws ServerException {
        JSONObject app = catalog.getJSONObject("miniprograms") == null ? null
                : catalog.getJSONObject("miniprograms").getJSONObject(miniProgramId);
        if (app == null) {
            throw new ServerException(ERR_NOT_EXIST, "no mini program " + miniProgramId);
        }
        String folder = app.getString("package");
        JSONObject info = new JSONObject();
        info.put("miniProgramId", miniProgramId);
        info.put("miniProgramName", app.getString("name"));
        info.put("versionCode", app.getString("version"));
        info.put("icon", app.getString("icon"));
        info.put("versionType", 3);
        info.put("codeDownloadUrl", packageUrl(folder));
        info.put("checkInfoVO", checkInfo(folder));
        return info;
    }

    private JSONObject basicLibrary() throws ServerException {
        JSONObject library = catalog.getJSONObject("basiclibrary");
        if (library == null) {
            throw new ServerException(ERR_NOT_EXIST, "no base library");
        }
        JSONObject check = checkInfo(library.getString("package"));
        JSONObject info = new JSONObject();
        info.put("jssdkVersion", library.getString("version"));
        info.put("jssdkUrl", packageUrl(library.getString("package")));
        info.put("randomNumber", check.getString("randomNumber"));
        info.put("sign", check.getString("sign"));
        info.put("publicKey", check.getString("publicKey"));
        info.put("versionStatus", 1);
        return info;
    }

    private JSONObject entranceConfig(Object codes) {
        JSONArray asked = codes instanceof JSONArray ? (JSONArray) codes : JSON.parseArray(String.valueOf(codes));
        JSONObject known = catalog.getJSONObject("entranceCodes");
        JSONObject configMap = new JSONObject();
        if (asked != null && known != null) {
            for (Object code : asked) {
                JSONObject config = known.getJSONObject(String.valueOf(code));
                if (config != null) {
                    JSONObject copy = new JSONObject(config);
                    copy.put("entranceCode", String.valueOf(code));
                    configMap.put(String.valueOf(code), copy);
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("configMap", configMap);
        return result;
    }

    private JSONObject checkInfo(String folder) throws ServerException {
        byte[] archive = archive(folder);
        String randomNumber = Integer.toHexString(folder.hashCode());
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(archive);
            signature.update(randomNumber.getBytes(StandardCharsets.UTF_8));
            JSONObject check = new JSONObject();
            check.put("randomNumber", randomNumber);
            check.put("sign", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
            check.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
            return check;
        } catch (Exception e) {
            throw new ServerException("SYSTEM_ERROR", e.toString());
        }
    }

    private String packageUrl(String folder) throws ServerException {
        archive(folder);
        startHttp();
        String host = System.getProperty("miniprogram.cdn.host", "localhost");
        return "http://" + host + ":" + httpServer.getAddress().getPort() + "/" + folder + ".tar.gz";
    }

    private synchronized void startHttp() throws ServerException {
        if (httpServer != null) {
            return;
        }
        try {
            httpServer = HttpServer.create(new InetSocketAddress(0), 0);
            httpServer.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath().substring(1);
                byte[] body = path.endsWith(".tar.gz") ? packages.get(path.substring(0, path.length() - ".tar.gz".length())) : null;
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().add("Content-Type", "application/gzip");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            httpServer.start();
        } catch (IOException e) {
            throw new ServerException("SYSTEM_ERROR", e.toString());
        }
    }

    /** The package folder as a tar.gz archive, built once. */
    private byte[] archive(String folder) throws ServerException {
        byte[] cached = packages.get(folder);
        if (cached != null) {
            return cached;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                addFolder(gzip, ROOT + folder, "");
                gzip.write(new byte[1024]);
            }
            byte[] archive = bytes.toByteArray();
            packages.put(folder, archive);
            return archive;
        } catch (IOException e) {
            throw new ServerException(ERR_NOT_EXIST, "package " + folder + " cannot be read: " + e);
        }
    }

    private void addFolder(OutputStream tar, String assetDir, String prefix) throws IOException {
        String[] names = assets.list(assetDir);
        if (names == null) {
            return;
        }
        for (String name : names) {
            String assetPath = assetDir + "/" + name;
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                addFolder(tar, assetPath, prefix + name + "/");
            } else {
                byte[] content = readBytes(assetPath);
                tar.write(tarHeader(prefix + name, content.length));
                tar.write(content);
                int pad = (512 - content.length % 512) % 512;
                tar.write(new byte[pad]);
            }
        }
    }

    /** A ustar header of a regular file. */
    private static byte[] tarHeader(String name, long size) {
        byte[] header = new byte[512];
        put(header, 0, name, 100);
        put(header, 100, "0000644", 8);
        put(header, 108, "0000000", 8);
        put(header, 116, "0000000", 8);
        put(header, 124, String.format("%011o", size), 12);
        put(header, 136, String.format("%011o", 0), 12);
        header[156] = '0';
        put(header, 257, "ustar", 6);
        put(header, 263, "00", 2);
        for (int i = 148; i < 156; i++) {
            header[i] = ' ';
        }
        long sum = 0;
        for (byte b : header) {
            sum += b & 0xFF;
        }
        put(header, 148, String.format("%06o", sum), 7);
        header[155] = ' ';
        return header;
    }

    private static void put(byte[] header, int offset, String value, int length) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, header, offset, Math.min(bytes.length, length));
    }

    private String read(String assetPath) throws IOException {
        return new String(readBytes(assetPath), StandardCharsets.UTF_8);
    }

    private byte[] readBytes(String assetPath) throws IOException {
        try (InputStream in = assets.open(assetPath); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
