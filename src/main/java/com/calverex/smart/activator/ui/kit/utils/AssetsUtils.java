/*
 * Reads a file from the app's assets and maps its JSON text onto a StringAssets object with
 * fastjson. A read failure or blank content gives a new, default StringAssets instead of null, so
 * callers can use the getters without a null check.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetsUtils {

    public static final String TAG = "AssetsUtils";

    public static final String ASSETS_CONTENT = "asset_resource.json";

    private AssetsUtils(){

    }

    /**
     * The whole stream is collected in 512-byte chunks before parsing. The text is trimmed first,
     * so a file holding only whitespace takes the empty path.
     */
    public static StringAssets getDataFromAssets(Context context, String fileName) {
        StringAssets baseResouce = new StringAssets();

        AssetManager assetManager = context.getAssets();
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        byte[] bytes = new byte[512];
        try (InputStream inputStream = assetManager.open(fileName)) {
            int i;
            while ((i = inputStream.read(bytes) ) != -1){
                builder.write(bytes, 0, i);
            }
            if (TextUtils.isEmpty(builder.toString().trim())) {
                L.e(TAG, ASSETS_CONTENT + " content is empty");
                return baseResouce;
            } else {
                return JSON.parseObject(builder.toString().trim(),StringAssets.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return baseResouce;
        }
    }
}
