package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the address the cloud signed for it (an HTTP PUT with the signed headers);
 * the end is told on the main thread, with whether it worked or was cancelled.
 */
public class UploadFileHelper {

    public static class FileUploadData {
        private final boolean success;
        private final boolean canceled;

        FileUploadData(boolean success, boolean canceled) {
            this.success = success;
            this.canceled = canceled;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public UploadFileHelper(Context context) {
    }

    public void fileUpload(String url, File file, String secretKey, Map<String, String> headers,
                           Function1<Float, Unit> progress, Function1<FileUploadData, Unit> end) {
        Request.Builder builder = new Request.Builder().url(url).put(RequestBody.create(file, MediaType.parse("image/jpeg")));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> end.invoke(new FileUploadData(false, c.isCanceled())));
            }

            @Override
            public void onResponse(Call c, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        progress.invoke(1f);
                    }
                    end.invoke(new FileUploadData(ok, false));
                });
            }
        });
    }

    public void cancelFileUpload() {
        if (call != null) {
            call.cancel();
        }
    }
}
