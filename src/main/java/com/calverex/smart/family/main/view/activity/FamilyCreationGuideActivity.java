/*
 * Shows the family creation guide with three actions, create, skip and logout, each forwarded to a
 * FamilyGuidePresenter. The back key is blocked, so the guide can only be left through those
 * actions. Skipping goes through a tip dialog, and only its confirm button calls the presenter's
 * skip, passing the flag read from the intent.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.main.presenter.FamilyGuidePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.IFamilyGuideView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class FamilyCreationGuideActivity extends BaseActivity implements IFamilyGuideView {

    public static final String TAG = FamilyCreationGuideActivity.class.getSimpleName();
    private FamilyGuidePresenter mFamilyGuidePresenter;
    private TextView mExitTextView;
    private boolean whenFamilyRemove = false; //是否是家庭被移除时触发

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_creation_guide);
        // The click listeners read mFamilyGuidePresenter only when clicked, which lets initData
        // create it after they are attached.
        initView();
        initData();
    }

    private void initView() {
        mExitTextView = (TextView) findViewById(R.id.family_guide_logout);
        ViewUtil.preventRepeatedClick(findViewById(R.id.family_guide_create_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFamilyGuidePresenter.toCreateFamily();
            }
        });

        ViewUtil.preventRepeatedClick(findViewById(R.id.family_guide_skip_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFamilyGuidePresenter.showTipBeforeSkip();
            }
        });

        ViewUtil.preventRepeatedClick(mExitTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFamilyGuidePresenter.logout();
            }
        });
    }

    private void initData() {
        // False when the extra is absent; the value is kept for the skip confirmation.
        whenFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        L.d(TAG, "launch family guide  activity when family remove : " + whenFamilyRemove);
        mFamilyGuidePresenter = new FamilyGuidePresenter(this, this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        //引导页屏蔽返回键
    }

    @Override
    public void showExitText(String exitText) {
        // Replaces the logout label with text supplied by the presenter.
        mExitTextView.setText(exitText);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initData has created the presenter.
        if (mFamilyGuidePresenter != null) {
            mFamilyGuidePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showSkipTip() {
        // Only the confirm button acts; cancel returns true and does nothing else.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", this.getString(R.string.thing_family_guide_skip_tip), this.getString(R.string.got_it), "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        // Tells the presenter whether the guide was opened because a family was
                        // removed.
                        mFamilyGuidePresenter.skipTheGuide(whenFamilyRemove);
                        return true;
                    }
                });
    }
}
