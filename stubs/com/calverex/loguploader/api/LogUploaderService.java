// Stand-in for the log-uploader SDK's service contract (not served by any registry). No implementation
// is registered on this machine, so callers that look it up find none.
package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class LogUploaderService extends MicroService {

    public abstract void upload(Context context, UploadCallback callback);

    public abstract void customLog(Context context, String content);
}
