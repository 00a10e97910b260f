/*
 * Helpers for the resolvers. One parses a services JSON document into a map of service entries
 * plus its lastUpdated time. One reads a whole stream into a string. One tests whether a resolved
 * address matches a list entry by IP and port.
 */
package com.tencent.tvs.common.iplist.util;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.data.ServiceEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResolverUtil {
    private static final String TAG = "ResolverUtil";

    @Nullable
    public static Pair<Map<String, ServiceEntry>, Long> parseJsonServices(String json, String[] services) {
        IpListLog.verbose(TAG, "parseJsonServices: json = " + json);
        Map<String, ServiceEntry> serviceMap = new HashMap<>();
        JSONObject jsonObject;
        JSONObject serviceJsonObject;
        boolean serviceNullCheck = false;
        try {
            jsonObject = new JSONObject(json);
            serviceJsonObject = jsonObject.getJSONObject("services");
            for (String service : services) {
                String ip = null;
                int port = -1;
                List<IpListEntry> ipListEntries = new ArrayList<>();
                JSONObject jsonObjectService = serviceJsonObject.optJSONObject(service);
                if (jsonObjectService != null) {
                    JSONArray entries = jsonObjectService.getJSONArray("ipList");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        ipListEntries.add(new IpListEntry(entry.getString("host"),
                                entry.getInt("port"), entry.getString("isp")));
                    }
                } else {
                    serviceNullCheck = true;
                }
                serviceMap.put(service, new ServiceEntry(ip, port, ipListEntries));
            }
            // When a service was missing, lastUpdated is not read at all, so its absence cannot
            // fail the parse in that case.
            long lastUpdated = serviceNullCheck ? 0L : jsonObject.getLong("lastUpdated");
            return Pair.create(serviceMap, lastUpdated);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Line terminators are dropped, so the lines "a" and "b" come back as "ab". The reader uses
     * the platform default charset.
     */
    @Nullable
    public static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        try {
            //Open new buffered reader to read the stream
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            //Make a line variable to collect lines
            String line;
            //make a string builder to append lines
            StringBuilder builder = new StringBuilder();
            //Iterate over lines and append them to the string builder
            while ((line = bufferedReader.readLine()) != null) {
                //Append lines to the string builder
                builder.append(line);
            }
            //Return full data from the stream
            return builder.toString();

        } catch (IOException e) {
            //If exception is generated then handle the exception
            e.printStackTrace();
        } finally {
            //Close the buffered reader
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //If exception is generated we return null
        return null;
    }

    /**
     * Equal only when both are non-null, the IPs are equal by TextUtils.equals and the ports are
     * the same; hosts are compared as strings, not resolved.
     */
    public static boolean matches(ResolvedIpPort resolvedIpPort, IpListEntry entry) {
        return resolvedIpPort != null && entry != null
                && TextUtils.equals(entry.ip, resolvedIpPort.getIp())
                && entry.port == resolvedIpPort.getPort();
    }
}
