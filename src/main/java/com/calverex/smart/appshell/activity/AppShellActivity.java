/*
 * Hosts the tab shell page inside an activity and forwards back presses and lifecycle events to
 * it. onCreate sets the root layout, builds the page through AppShellPage.getAppshellPage, and
 * then starts the tab launcher pipeline. Every lifecycle callback calls super first and then
 * forwards to mShellPage if one exists.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.base.BaseFrameworkActivity;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.R;

public class AppShellActivity extends BaseFrameworkActivity {

    private static final String TAG = "AppShellActivity";

    protected AppShellPage mShellPage;

    public AppShellPage getShellPage() {
        return mShellPage;
    }

    public void init() {
        // setContentView must already have run, because the page is built into the R.id.fl_main
        // container from that layout; setShowTabAnimation(false) then replaces the animation
        // setting AppShellMultiPage read from ThingTabConfig in its constructor.
        mShellPage = AppShellPage.getAppshellPage(this, R.id.fl_main);
        mShellPage.setShowTabAnimation(false);
    }

    @Override
    public void onBackPressed() {
        // 不允许回退时，可以在此处拦截
        if (null != mShellPage) {
            // The back press is consumed only when the visible fragment is a BackPressObserver and
            // its onBackPressed returns true; otherwise the activity's default handling runs.
            if (mShellPage.getCurrentFragment() instanceof BackPressObserver
                    && ((BackPressObserver) mShellPage.getCurrentFragment()).onBackPressed()) {
               return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appshell_activity_root);
        init();

        // Runs after init, so the shell page and its fragments already exist when the pipeline
        // starts.
        PipeLineManager.startTabLauncherPipeLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mShellPage is assigned only in onCreate, hence the null checks; the two pages the
        // factory builds keep the base class's empty hooks for these callbacks, except onNewIntent
        // in AppShellMultiPage.
        if (mShellPage != null) {
            mShellPage.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShellPage != null) {
            mShellPage.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShellPage != null) {
            mShellPage.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mShellPage != null) {
            mShellPage.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShellPage != null) {
            mShellPage.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mShellPage != null) {
            mShellPage.onStop();
        }
    }
}
