package com.calverex.smart.initializer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.Domain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Points the SDK at a proprietary cloud whose domain comes from the app's assets or pack config.
 */
public class ProprietaryCloudApiUrlProvider implements ApiUrlProvider {

    private static final String TAG = "ProprietaryCloudApiUrlProvider";
    private static final String ASSET_API_CONFIG = "api.json";
    private static final String ASSET_COUNTRY_CODES_CONFIG = "country_codes.json";

    private final Context context;
    private final Domain domain;

    public ProprietaryCloudApiUrlProvider(Context context, Domain domain) {
        this.context = context;
        this.domain = domain;
    }

    @Override
    public String getApiUrl() {
        return domain.getMobileApiUrl();
    }

    @Override
    public String getMqttUrl() {
        return domain.getMobileMqttUrl();
    }

    @Override
    public String getRegion() {
        return domain.getRegionCode();
    }

    /**
     * The domain in the assets' api config, or null when the app ships none.
     */
    public static Domain getApiUrlFromAssets(Context context) {
        String config = readAsset(context, ASSET_API_CONFIG);
        if (config == null) {
            return null;
        }
        return JSON.parseObject(config, Domain.class);
    }

    /**
     * The assets' country-code config, or null when the app ships none.
     */
    public static String getCountryCodesConfigFromAssets(Context context) {
        return readAsset(context, ASSET_COUNTRY_CODES_CONFIG);
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            L.d(TAG, "no asset " + name);
            return null;
        }
    }
}
