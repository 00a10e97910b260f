package com.calverex.smart.android.tangram.local;

import android.content.Context;

import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.TangramPath;
import com.calverex.smart.android.tangram.model.ThingJson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configs on this device: the ones the app ships as assets (tangram/<namespace>/<group>/
 * <name>.json, each holding the config's "data" object) and the ones saved at run time.
 */
public final class LocalTangram {

    private static volatile LocalTangram sInstance;

    private final Context context;

    private final Map<ConfigPath, ThingJson> saved = new ConcurrentHashMap<>();

    private LocalTangram(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocalTangram get(Context context) {
        if (sInstance == null) {
            synchronized (LocalTangram.class) {
                if (sInstance == null) {
                    sInstance = new LocalTangram(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The config of the path, or null when there is none.
     */
    public ThingJson queryByPath(ConfigPath path) {
        ThingJson json = saved.get(path);
        if (json != null) {
            return json;
        }
        String asset = "tangram/" + path.getNamespace() + "/" + path.getGroup() + "/" + path.getConfigName() + ".json";
        try (InputStream in = context.getAssets().open(asset)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String data = new String(bytes, 0, read, StandardCharsets.UTF_8);
            TangramPath tangramPath = new TangramPath(path, context.getPackageName(), "", "");
            return ThingJson.createByData(tangramPath, path.getPath(), data, 0);
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    public void save(ConfigPath path, ThingJson json) {
        saved.put(path, json);
    }
}
