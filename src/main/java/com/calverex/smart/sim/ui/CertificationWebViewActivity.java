/*
 * Shows the real-name certification page by copying intent values into the arguments of a
 * CertificationWebFragment placed in web_container. It prefers the intent's data URI over the
 * "Uri" extra and "_thing_navTitle" over "Title". The activity registers on the event bus while
 * its view is built and unregisters in onDestroy. It closes itself when a WebPageCloseEventModel
 * carries its fragment's page tag. Each finish posts QueryCertificationEventModel, which prompts
 * IotCardPresenter to ask for the certification result.
 */
package com.calverex.smart.sim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sim.R;
import com.calverex.smart.sim.event.QueryCertificationEventModel;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Activity hosting the real-name certification web page.
 *
 * @see BaseActivity
 */
public class CertificationWebViewActivity extends BaseActivity {

    /**
     * Set to the current wall-clock time in milliseconds each time initView runs.
     */
    public static long start_act;

    /**
     * Either the fragment built in initView or, after recreation, the one the FragmentManager
     * restored. Key-down back presses are sent to it.
     */
    private CertificationWebFragment mWebViewFragment;

    private void initView() {
        start_act = System.currentTimeMillis();
        ThingSdk.getEventBus().register(this);
        setContentView(R.layout.iotcard_activity_certification_web);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebViewFragment = new CertificationWebFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String uri = intent.getData() != null ? intent.getData().toString()
                : intent.getStringExtra("Uri");
        bundle.putString("Uri", uri);
        // The boolean flags default to true and leftMenuId defaults to -1 when the intent does not
        // carry them.
        bundle.putBoolean("Login", intent.getBooleanExtra("Login", true));
        bundle.putString("Title", TextUtils.isEmpty(intent.getStringExtra(
                "_thing_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_thing_navTitle"));
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        bundle.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        mWebViewFragment.setArguments(bundle);
        // After a recreation the restored fragment is kept instead of adding a second one.
        Fragment restored = fragmentManager.findFragmentById(R.id.web_container);
        if (restored instanceof CertificationWebFragment) {
            // The restored instance keeps the arguments it was saved with, so the bundle built
            // above does not apply to it.
            mWebViewFragment = (CertificationWebFragment) restored;
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.web_container, mWebViewFragment);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on any path that calls finish, such as the page-close event,
        // so the presenter checks the certification result again.
        ThingSdk.getEventBus().post(new QueryCertificationEventModel());
    }

    @Override
    public String getPageName() {
        return "WebVerifyActivity";
    }

    @Override
    public boolean needLogin() {
        // Login is required unless the intent sets "Login" to false. The same value is passed to
        // the fragment's arguments.
        return getIntent().getBooleanExtra("Login", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebPageCloseEventModel eventModel) {
        if (eventModel == null || mWebViewFragment == null)
            return;
        // Only the close event for this activity's own page finishes it; events for other web
        // pages are ignored.
        if (eventModel.getPageTag().equals(mWebViewFragment.getPageTag())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the activity is finishing, keys get default handling. While it is active, back is
        // handed to the fragment, whose return value decides whether the key is consumed.
        if (isFinishing())
            return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mWebViewFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
