/*
 * Lets the user pick notification channels from a list the presenter loads, gating the phone and
 * SMS items behind a bound mobile number and remaining usage. The presenter fills pushBeans
 * through showChooseList; item taps set or flip checks in that list and push it back to the
 * adapter, and the toolbar button hands the adapter's data to the presenter to save. When a phone
 * or SMS item has no usage left, PhoneBuyActivity opens for a result, and its return makes the
 * presenter reload that count. A device-removed event closes the screen, first requesting a home
 * dialog if the page is in the foreground.
 */
package com.calverex.smart.outdoor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.adapter.PushOperateAdapter;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRemoveEvent;
import com.calverex.smart.outdoor.event.OutdoorEvent;
import com.calverex.smart.outdoor.presenter.PushOperatorPresenter;
import com.calverex.smart.outdoor.view.IPushOperatorView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {
    public static final String ACTIVITY_BIND_MOBILE = "completeInformation";
    private RecyclerView mOperateList;
    private PushOperatorPresenter mPresenter;
    private PushOperateAdapter mAdapter;
    private TextView mToolbar_next;

    /**
     * Set only by showChooseList; the tap helpers index into it, so it must be filled before any
     * item is tapped.
     */
    private List<UserThirdPartInfoBean> pushBeans;

    private static final String TAG = "PushOperatorActivity";

    /**
     * Kept as a field so onDestroy can detach the very instance registered in onCreate.
     */
    private Observer<ODDeviceRemoveEvent> deviceRemoveObserver;

    @Override
    public String getPageName() {
        return PushOperatorActivity.class.getSimpleName();
    }

    private void initMenu() {
        // Saving reads the adapter's list; both it and pushBeans are fed through updateData from
        // the same list.
        mToolbar_next = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UserThirdPartInfoBean> userThirdPartInfoBeans = mAdapter.getDataBean();
                mPresenter.saveOperators(userThirdPartInfoBeans);
            }
        });
        mToolbar_next.setText(R.string.next);
        mToolbar_next.setContentDescription(getString(R.string.auto_test_toolbar_next));

    }

    private void initView() {
        mOperateList = (RecyclerView) findViewById(R.id.rv_func_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperateList.setLayoutManager(layoutManager);
        mAdapter = new PushOperateAdapter(this);
        mOperateList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new PushOperateAdapter.OnItemClickListener() {
            @Override
            public void onClick(UserThirdPartInfoBean data, int index) {
                String nameKey = data.getNameKey();
                // Only the call and SMS services are gated; every other item simply flips its
                // check at the end.
                if (TextUtils.equals(nameKey, "personal_push_call_service") ||
                        TextUtils.equals(nameKey, "personal_push_sms_service")) {
                    String mobile = ThingHomeSdk.getUserInstance().getUser().getMobile();
					//判断用户手机号有无绑定
                    LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager()
                            .findServiceByInterface(LoginUserService.class.getName());
                    // The bind prompt shows when no mobile is set and the login service is either
                    // missing or reports a non-temporary user; a temporary user without a mobile
                    // falls through to the usage checks.
                    if (TextUtils.isEmpty(mobile)
                            && (loginUserService == null ||
                            (loginUserService != null && !loginUserService.isTemporaryUser())
                    )) {
                        showBindPhoneDialog(nameKey);
                    } else if (data.getTimes() > 0 || TextUtils.equals(data.getNameKey(), "personal_push_message_service")) {
                        revertCheck(index);
                    } else {
                        // No usage left: opens the purchase screen with the request code
                        // onActivityResult later matches and forces the item unchecked. E.g. times
                        // 0 on the SMS item opens it with SMS_FLAG (2).
                        showShopDialog(data.getUrl(), TextUtils.equals(nameKey, "personal_push_call_service") ? PHONE_FLAG : SMS_FLAG);
                        defaultCheck(index, false);
                    }
                    return;
                }
                revertCheck(index);
            }
        });
        mToolbar_next.setTextColor(getResources().getColor(R.color.primary_button_bg_color));
    }

    /**
     * Sets, rather than flips, the check at index, then re-pushes the whole list to the adapter.
     */
    private void defaultCheck(int index, boolean check) {
        UserThirdPartInfoBean data = pushBeans.get(index);
        data.setChecked(check);
        pushBeans.set(index, data);
        mAdapter.updateData(pushBeans);
    }

    /**
     * Flips the current check; the updated list is pushed back to the adapter so the row redraws.
     */
    private void revertCheck(int index) {
        UserThirdPartInfoBean data = pushBeans.get(index);
        data.setChecked(!data.isChecked());
        pushBeans.set(index, data);
        mAdapter.updateData(pushBeans);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The reload runs whatever resultCode is, so closing the purchase screen without buying
        // still refreshes the count.
        if (requestCode == PHONE_FLAG) {
            if (mPresenter != null) {
                mPresenter.getMobileTimesCount();
            }
        } else if (requestCode == SMS_FLAG) {
            if (mPresenter != null) {
                mPresenter.getNoteTimesCount();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        // widget
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_select_notice_way));

        // mvp
        initView();
        initPresenter();
        // finish runs even when the page is paused or finishing; only the home dialog request
        // depends on the page being in the foreground.
        deviceRemoveObserver = new Observer<ODDeviceRemoveEvent>() {
            @Override
            public void onChanged(ODDeviceRemoveEvent event) {
                if (!isPause() && !isDestroyed() && !isFinishing()) {
                    final UrlBuilder urlBuilder = new UrlBuilder(PushOperatorActivity.this, "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");
                    urlBuilder.putString("dialog_txt", getString(R.string.device_has_unbinded));
                    UrlRouter.execute(urlBuilder);
                }
                finish();
            }
        };
        // observeForever keeps this registration alive regardless of the page lifecycle, so it
        // stays until onDestroy removes it.
        ThingLiveBus.of(OutdoorEvent.class).deviceRemoved().observeForever(deviceRemoveObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreate just before the observer is registered, so both are
        // torn down together here.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            ThingLiveBus.of(OutdoorEvent.class).deviceRemoved().removeObserver(deviceRemoveObserver);
        }
    }

    private void initPresenter() {
        mPresenter = new PushOperatorPresenter(this, this);
    }

    @Override
    public void showChooseList(List<UserThirdPartInfoBean> list) {
        pushBeans = list;
        mAdapter.updateData(list);
    }

    private void showBindPhoneDialog(String key) {
        String tip;
        if (TextUtils.equals(key, "personal_push_call_service"))
            tip = getString(R.string.scene_bind_phone_tips);
        else
            tip = getString(R.string.scene_bind_note_tips);
        // Confirming routes to the bind-mobile page with an empty mobile and viewType 7;
        // cancelling does nothing more, and both callbacks return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(PushOperatorActivity.this,
                getResources().getString(R.string.scene_usage_tip),
                tip,
                getString(R.string.thing_bind_phone_num_now),
                getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {

                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                UrlBuilder urlBuilder = new UrlBuilder(PushOperatorActivity.this, ACTIVITY_BIND_MOBILE);
                Bundle bundle = new Bundle();
                bundle.putString("mobile", "");
                bundle.putInt("viewType", 7);
                urlBuilder.putExtras(bundle);
                UrlRouter.execute(urlBuilder);
                return true;
            }
        });
    }

    /**
     * Same values as PhoneBuyActivity's constants, used here as request codes and as the "key"
     * extra.
     */
    private static final int PHONE_FLAG = 1;
    private static final int SMS_FLAG = 2;

    private void showShopDialog(String url,int point) {
        Intent intent = new Intent(this, PhoneBuyActivity.class);
        intent.putExtra("key", point);

        intent.putExtra("url", url);
        // point serves as both the request code and the "key" extra, so PhoneBuyActivity and
        // onActivityResult agree on which service is meant.
        ActivityUtils.startActivityForResult(this, intent, point, 3, false);
    }


}
