/*
 * Uploads the SDK's zipped logs to a remote log service. performLogReport asks DMLog to build the
 * zip, then runs an UploadLogZipFileTask on it. The task splits the file into 1 MiB slices and
 * sends them one at a time, blocking on a latch until each request's callback answers. A failing
 * slice stops the loop. The outcome reaches the caller's callback in the post-execute step: the
 * upload id on success, an error code otherwise.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.FileBaseInfo;
import SmartService.LastActionInfo;
import SmartService.LogReportRsp;
import SmartService.ReportCommonReq;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class LogReport {

    /**
     * If building the zip fails, no upload starts, and callback receives the same error code
     * unchanged.
     */
    public static void performLogReport(Context context,
                                        TVSAccountInfo accountInfo,
                                        String lastResult,
                                        TVSCallback1<String> callback) {
        DMLog.prepareForLogReport(context.getApplicationContext(),
                new TVSCallback1<File>() {
                    @Override
                    public void onSuccess(File zipFile) {
                        DMLog.i("LogReport", "performLogReport: Successful with zipFile: " + zipFile.getAbsolutePath());
                        new UploadLogZipFileTask(accountInfo, lastResult, callback).execute(zipFile);
                    }

                    @Override
                    public void onError(int code) {
                        DMLog.e("LogReport", "preformLogReport: code = [" + code + "]");
                        callback.onError(code);
                    }
                });
    }

    /**
     * One-shot task for a single zip. errorCode stays 0 unless a slice is rejected, the read fails
     * or the wait is interrupted.
     */
    public static class UploadLogZipFileTask extends AsyncTask<File, Void, Void> {
        private final TVSAccountInfo accountInfo;
        private final String lastResult;
        private final String uploadId;
        private final TVSCallback1<String> callback;

        private int errorCode = 0;

        private UploadLogZipFileTask(TVSAccountInfo accountInfo,
                                     String lastResult,
                                     TVSCallback1<String> callback) {
            this.accountInfo = accountInfo;
            this.lastResult = lastResult;
            this.callback = callback;
            // The id is generated once per task, so every slice of this upload shares one file
            // name, and the same id is handed to the caller on success.
            this.uploadId = generateUploadId();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (errorCode == 0) {
                callback.onSuccess(uploadId);
            } else {
                callback.onError(errorCode);
            }
        }

        @Override
        public Void doInBackground(File... params) {
            // When no file is passed, nothing is sent and errorCode stays 0, so the caller still
            // gets onSuccess with the id.
            if (params.length == 0) {
                return null;
            }
            File file = params[0];
            int numSlices;
            {
                final int SLICE_SIZE = 1 * 1024 * 1024;
                long fileSize = file.length();
                // This is ceiling division with at least one slice. Size 0 gives 1 slice; 1048576
                // gives 1 + 1048575/1048576 = 1; 1048577 gives 1 + 1048576/1048576 = 2.
                long properFileSize = (fileSize == 0 ? 1 : fileSize) - 1;
                numSlices = (int) (1 + properFileSize / SLICE_SIZE);
            }
            DMLog.i("LogReport", "UploadLogZipFileTask: Start uploading " + numSlices + " slice(s)");
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                byte[] data = new byte[1 * 1024 * 1024];
                for (int i = 0; i < numSlices; ++i) {
                    int read = bis.read(data);

                    ReportCommonReq req = new ReportCommonReq();
                    {
                        AIDeviceBaseInfo deviceInfo = new AIDeviceBaseInfo();
                        deviceInfo.strAppKey = "YOUR_APP_KEY";
                        deviceInfo.strAppAccessToken = "placeholder";
                        req.deviceInfo = deviceInfo;
                    }
                    {
                        // This local shadows the task's accountInfo field, which is why the reads
                        // below use this.accountInfo explicitly.
                        AIAccountBaseInfo accountInfo = new AIAccountBaseInfo();
                        accountInfo.eAcctType = ELoginPlatform.toInternalEnum(this.accountInfo.getPlatform());
                        accountInfo.iTokenType = WupEnumUtil.toTokenTypeEnum(this.accountInfo.getPlatform());
                        accountInfo.strAppId = this.accountInfo.getAppId();
                        accountInfo.strAcctId = this.accountInfo.getOpenID();
                        req.accountInfo = accountInfo;
                    }
                    {
                        FileBaseInfo fileInfo = new FileBaseInfo();
                        fileInfo.fileName = "dma-" + uploadId + ".zip";
                        // A full buffer is sent as is. A shorter final read is trimmed to its
                        // length, so leftover bytes from the previous slice are not sent.
                        fileInfo.data = read == data.length ? data : Arrays.copyOf(data, read);
                        fileInfo.description = "DMSDK日志上报";
                        // totalFragment, together with curFragment running from 0 to numSlices -
                        // 1, tells each request where it sits in the whole file.
                        fileInfo.totalFragment = numSlices;
                        fileInfo.curFragment = i;
                        req.fileInfo = fileInfo;
                    }
                    req.action = 1;
                    {
                        LastActionInfo info = new LastActionInfo();
                        info.lastResultStr = lastResult;
                        req.lastActInfo = info;
                    }
                    // The holder is a final object that the anonymous callback can write into. It
                    // starts at 0, which counts as success.
                    final ResultHolder holder = new ResultHolder();
                    ResultHolder.setResultCode(holder, 0);
                    // The latch makes the asynchronous request blocking, so slices go out strictly
                    // in order and the next one is built only after this answer arrives.
                    final CountDownLatch latch = new CountDownLatch(1);
                    WupManager wupManager = new WupManager();
                    wupManager.sendOneOneRequest("LogManagerServer",
                            "reportCommonFileInfo",
                            "req", req,
                            "rsp", new LogReportRsp(),
                            new WupManager.WupOneOneCallback<LogReportRsp>() {

                                @Override
                                public void onSuccess(LogReportRsp response) {
                                    if (response.result != 0) {
                                        DMLog.e("LogReport", "UploadLogZipFileTask: response.result = [" + response.result
                                                + "], response.description = [" + response.description + "]");
                                        // A delivered reply with a nonzero result still counts as
                                        // a failed slice.
                                        ResultHolder.setResultCode(holder, -233002);
                                    }
                                    latch.countDown();
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    DMLog.e("LogReport", "UploadLogZipFileTask: code = [" + errorCode + "], message = [" + message + "]");
                                    ResultHolder.setResultCode(holder, errorCode);
                                    latch.countDown();
                                }
                            });
                    // The wait has no timeout: if the callback never fires, this background thread
                    // stays blocked.
                    latch.await();
                    // The first failing slice ends the loop, so later slices are never read or
                    // sent.
                    if (ResultHolder.getResultCode(holder) != 0) {
                        errorCode = ResultHolder.getResultCode(holder);
                        break;
                    }
                }
            } catch (IOException ex) {
                errorCode = -233010;
            } catch (InterruptedException ex) {
                // An interruption during the wait is reported with the same code as a rejected
                // slice.
                errorCode = -233002;
            } finally {
                // The stream is closed whether the loop finished, broke early or threw. A failure
                // to close is ignored because the result is already settled.
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            return null;
        }

        /**
         * Builds 32 characters drawn from the 62 letters and digits, then appends the local time
         * as yyyyMMddHHmmss, giving a 46-character id.
         */
        private static String generateUploadId() {
            Random random = new Random();
            StringBuilder stringBuilder = new StringBuilder();
            String alphaNum = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            for (int i = 0; i < 32; ++i) {
                stringBuilder.append(alphaNum.charAt(random.nextInt(alphaNum.length())));
            }
            String srand = stringBuilder.toString();
            return srand + DateFormat.format("yyyyMMddHHmmss", new Date());
        }

        /**
         * Mutable int box shared between the upload loop and the request callback. Its static
         * accessors are the only way to read or change it, and its private constructor keeps
         * creation inside LogReport.
         */
        public static class ResultHolder {
            private int resultCode;

            private ResultHolder() {
            }

            public static int getResultCode(ResultHolder holder) {
                return holder.resultCode;
            }

            public static int setResultCode(ResultHolder holder, int resultCode) {
                holder.resultCode = resultCode;
                return resultCode;
            }

        }
    }
}
