/*
 * A bridge Activity that is started with a REQ_ID extra. On creation it hands itself to the login
 * callback registered under that id in TVSAuthDelegate, so the QQ login can run from it. It
 * forwards results with request code 11101 back the same way, then closes. A missing or negative
 * id is reported with code 20008 and the activity finishes at once.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

/**
 * 实际的QQ登录界面
 */

public class QQLoginActivity extends Activity {
    /**
     * -1 means no id was given. Ids issued by TVSAuthDelegate start at 1.
     */
    private int reqId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DMLog.i("QQLoginActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            reqId = intent.getIntExtra("REQ_ID", -1);
        }
        // Also catches an intent without the extra, since getIntExtra then returns the default -1.
        if (reqId < 0) {
            NewReportManager.getInstance().send(new ExceptionReport(
                    20008, "reqId < 0"));
            finish();
            return;
        }
        TVSAuthDelegate.onQQLoginActivityCreate(reqId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DMLog.i("QQLoginActivity", "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Results with any other request code are not forwarded, but the activity still finishes.
        if (requestCode == 11101) {
            TVSAuthDelegate.onQQLoginActivityResult(reqId, requestCode, resultCode, data);
        }
        // Finishing on every result keeps the bridge activity from staying on screen after login.
        finish();
    }
}
