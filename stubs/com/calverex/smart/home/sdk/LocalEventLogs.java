// Stand-in for the IoT cloud's event-log intake (m.hades.app.real.time.log), where the app's
// usage-statistics pipeline uploads its events: each uploaded batch (a JSON array of events) is
// kept in memory on this machine, per logged-in account, in the order it arrives.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalEventLogs {
    public static final Object NOT_SERVED = new Object();

    private static final LocalEventLogs INSTANCE = new LocalEventLogs();

    /** Each uploaded event with the account it came from under "uid". */
    private final List<JSONObject> events = new ArrayList<>();

    private LocalEventLogs() {
    }

    public static LocalEventLogs get() {
        return INSTANCE;
    }

    public Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException {
        if (!"m.hades.app.real.time.log".equals(apiName)) return NOT_SERVED;
        User user = LocalCloud.get().currentUser();
        if (user == null) throw new CloudApis.ApiException(LocalCloud.ERR_SESSION, "not logged in");
        Object data = params == null ? null : params.get("data");
        try {
            JSONArray batch = new JSONArray(String.valueOf(data));
            synchronized (events) {
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i).put("uid", user.getUid()));
                }
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "data is not a list of events");
        }
        return Boolean.TRUE;
    }

    /** The uploaded events, oldest first. */
    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
