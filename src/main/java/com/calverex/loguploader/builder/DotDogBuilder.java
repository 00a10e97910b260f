package com.calverex.loguploader.builder;

import android.content.Context;

import com.calverex.loguploader.TLogSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Builds one tracking record and commits it as a JSON line to the "dotdog.log" file of the app's
 * log folder, which the log uploader hands over with the other logs.
 */
public class DotDogBuilder {

    private static final String FILE_NAME = "dotdog.log";

    private final Context context;

    private final JSONObject record = new JSONObject();

    private DotDogBuilder(Context context, String type) {
        this.context = context;
        put("type", type);
    }

    /**
     * A record of one network request.
     */
    public static DotDogBuilder networkBuilder(Context context) {
        return new DotDogBuilder(context, "network");
    }

    public DotDogBuilder url(String url) {
        return put("url", url);
    }

    public DotDogBuilder networkType(String networkType) {
        return put("networkType", networkType);
    }

    public DotDogBuilder success(boolean success) {
        return put("success", success);
    }

    public DotDogBuilder error(String error) {
        return put("error", error);
    }

    private DotDogBuilder put(String key, Object value) {
        try {
            record.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return this;
    }

    public void commit() {
        put("time", System.currentTimeMillis());
        if (TLogSDK.getLogDir() == null) {
            TLogSDK.init(context);
        }
        File dir = TLogSDK.getLogDir();
        if (dir == null) {
            return;
        }
        synchronized (DotDogBuilder.class) {
            try (FileWriter writer = new FileWriter(new File(dir, FILE_NAME), true)) {
                writer.write(record.toString());
                writer.write('\n');
            } catch (IOException ignored) {
                // a record that cannot be written is lost, as a tracker's records may be
            }
        }
    }
}
