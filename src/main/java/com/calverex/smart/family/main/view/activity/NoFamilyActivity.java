/*
 * Shows the page for a user with no family and asks NoFamilyPresenter to create a default family
 * as soon as the page is built. The presenter reports back through createSuc, createFail,
 * onFamilyCreateFailed or showInvitationDialog. On success the page sets result 2001 and closes
 * earlier activities through EventSender. If it was opened after a family removal, it also routes
 * to "devList". On failure it shows a retry control that repeats the creation request, and from
 * onStart to onDestroy it tells the family business service that this page is on top.
 */
package com.calverex.smart.family.main.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.NoFamilyPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.family.utils.BlurBehind;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;

/**
 * 没有家庭的页面
 */
@SuppressLint("ThingCheckDestroy")
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {

    /**
     * Hides the inherited Activity.RESULT_CANCELED (0), so inside this class the name means -2,
     * the result set when back is pressed before a family exists.
     */
    public static final int RESULT_CANCELED = -2;

    private static final String TAG = "NoFamilyActivity";

    private AbsFamilyBusinessService absFamilyBusinessService;
    /**
     * 创建家庭成功
     */
    private boolean isCreatSuc = false;
    /**
     * Read from the "whenFamilyRemove" intent extra; it decides whether the removal notice is
     * shown and whether success routes on to "devList".
     */
    private boolean whenFamilyRemove = false;
    private ImageView ivFamilyRemove;
    private TextView tvFamilyRemoveTips;

    private ImageView ivFamilyCreate;
    private TextView tvFamilyTips;
    private TextView tvFamilyRetry;
    private NoFamilyPresenter noFamilyPresenter;

    private InvitationDialog invitationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "NoFamilyActivity onCreate");
        setContentView(R.layout.family_activity_no_family);
        initData();
        initView();
        // The lookup runs after initData has already started family creation, so the creation
        // request never depends on it; onStart, which always follows onCreate, is the first user.
        if (absFamilyBusinessService == null) {
            absFamilyBusinessService =
                    (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                            .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        }
    }

    private void initData() {
        whenFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        L.d(TAG, "launch no family activity when family remove : " + whenFamilyRemove);
        // The activity is passed both as the context and as the INoFamilyView that receives the
        // results.
        noFamilyPresenter = new NoFamilyPresenter(NoFamilyActivity.this, this);
        //自动创建家庭
        noFamilyPresenter.createDefaultFamily();
    }

    private void initView() {
        tvFamilyRemoveTips = findViewById(R.id.tv_family_remove_tips);
        ivFamilyRemove = findViewById(R.id.iv_family_remove);
        ivFamilyCreate = findViewById(R.id.iv_family_create);
        tvFamilyTips = findViewById(R.id.tv_family_create_tips);
        tvFamilyRetry = findViewById(R.id.tv_family_create_retry);
        // 防重复点击
        ViewUtil.preventRepeatedClick(tvFamilyRetry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the same default-family request made in initData;
                // preventRepeatedClick keeps rapid taps from sending duplicate requests.
                noFamilyPresenter.createDefaultFamily();
            }
        });
        BlurBehind.getInstance().withAlpha(255).setBackground(NoFamilyActivity.this);
        // The removal notice is shown only when the activity was launched after a removal;
        // onFamilyCreateFailed hides it again in favour of the retry tips.
        if (whenFamilyRemove) {
            ivFamilyRemove.setVisibility(View.VISIBLE);
            tvFamilyRemoveTips.setVisibility(View.VISIBLE);
        }
    }


    private void onFamilyCreateSucceed() {
        L.i(TAG, "RESULT_ADD_FAMILY_SUC");
        // This flag is what later lets onBackPressed actually leave the page.
        isCreatSuc = true;
        // 2001: family added successfully
        setResult(2001);

        EventSender.closeBeforeActivity();
        if (whenFamilyRemove) {
            String url = "devList";
            UrlRouter.execute(UrlRouter.makeBuilder(this, url));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child activity returning 2001 is handled like a local success, whatever its
        // requestCode.
        if (resultCode == 2001) {
            onFamilyCreateSucceed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the page after success; otherwise the result is set to -2 but super
        // is not called, so the page stays open.
        if (isCreatSuc) {
            setResult(2001);
            super.onBackPressed();
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.setFamilyActivityInTop(true);
        }
    }

    @Override
    public void onDestroy() {
        // The on-top flag is cleared before super.onDestroy, pairing with the true set in onStart.
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.setFamilyActivityInTop(false);
        }
        super.onDestroy();
        // Dismisses the dialog only if showInvitationDialog ever built one.
        if (null != invitationDialog) {
            invitationDialog.dismissSelf();
        }
        L.i(TAG, "NoFamilyActivity onDestroy ");
    }

    @Override
    public void createFail(String errorCode, String error) {
        // errorCode and error are not used; both failure callbacks end in the same retry state.
        onFamilyCreateFailed();
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        onFamilyCreateSucceed();
    }


    @Override
    public void onFamilyCreateFailed() {
        L.d(TAG, "Failed to create family.");
        ivFamilyCreate.setVisibility(View.VISIBLE);
        tvFamilyTips.setVisibility(View.VISIBLE);
        tvFamilyRetry.setVisibility(View.VISIBLE);
        tvFamilyRemoveTips.setVisibility(View.GONE);
        ivFamilyRemove.setVisibility(View.GONE);
    }

    @Override
    public void showInvitationDialog(FamilyBean familyBean) {
        // Each of the four overridden listener callbacks logs and calls
        // noFamilyPresenter.showInvitationDialog(true). The dialog is kept in a field so that
        // onDestroy can dismiss it.
        invitationDialog = InvitationDialog.newBuilder().with(NoFamilyActivity.this)
                .homeId(familyBean.getHomeId()).homeName(familyBean.getFamilyName())
                .listener(new InvitationResultListener() {
                    @Override
                    public void onDoNothing() {
                        L.d(TAG, "onDoNothing ");
                        noFamilyPresenter.showInvitationDialog(true);

                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        L.d(TAG, "onRejectSuccess homeId=" + homeId);
                        noFamilyPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        L.d(TAG, "onRejectFailed homeId=" + homeId);
                        noFamilyPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onAcceptFailed(long homeId) {
                        L.d(TAG, "onAcceptFailed homeId=" + homeId);
                        noFamilyPresenter.showInvitationDialog(true);

                    }
                }).show();
    }

    @Override
    public String getPageName() {
        // Uses the log TAG as the page name.
        return TAG;
    }

}
