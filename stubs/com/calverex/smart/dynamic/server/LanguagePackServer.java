// Stand-in for the cloud's remote language pack service ("thing.m.language.update"): a language
// bucket's string package is the file language/<bucket>/res.tar of the app server stand-in's
// folder (LocalAppServer, stubs/app-server); the answer points at it on the running app server.
// A bucket without a package, or no app server running, is answered without a file URL.
package com.calverex.smart.dynamic.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public final class LanguagePackServer {
    public static final Object NOT_SERVED = new Object();
    public static final String API_NAME = "thing.m.language.update";
    /** The folder served by the app server stand-in; -Dcalverex.appServer.dir points elsewhere. */
    private static final String ROOT_PROPERTY = "calverex.appServer.dir";
    /** Set by the app server stand-in while it runs (LocalAppServer.CLOUDFRONT_PROPERTY). */
    private static final String FILE_SERVER_PROPERTY = "aldano.cloudFrontBaseUrl";

    private LanguagePackServer() {
    }

    public static Object answer(String apiName, Map<String, ?> params) throws JSONException {
        if (!API_NAME.equals(apiName)) {
            return NOT_SERVED;
        }
        Object bucket = params == null ? null : params.get("languageBucket");
        JSONObject answer = new JSONObject().put("languageBucket", bucket);
        String path = "language/" + bucket + "/res.tar";
        String fileServer = System.getProperty(FILE_SERVER_PROPERTY);
        if (bucket != null && fileServer != null
                && new File(System.getProperty(ROOT_PROPERTY, "stubs/app-server"), path).isFile()) {
            answer.put("fileUrl", fileServer + "/" + path);
        }
        return answer.toString();
    }
}
