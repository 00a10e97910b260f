/*
 * Lets the user enter a phone number, pick a contact or pick a country in order to share with a
 * new person. What is shared is either a list of device ids with an optional gateway id, or a
 * single group id. The share mode comes from an intent extra, and the commit menu item sends the
 * matching call to the presenter. The commit item is enabled and drawn in the strong colour only
 * while the phone field holds text. onCreate must run in this order: the menu before the views
 * that recolour it, the views before initData hides rows, and the presenter before getCountry.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.presenter.AddNewPersonSharePresenter;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.StringUtils;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView {
    private static final String TAG = "AddNewPersonShareActivity";

    /**
     * These keys are also used by callers, for example ShareSubDevicePresenter, to fill the
     * launching intent.
     */
    public static final String DEVICES_LIST_TO_SHARE = "devices list to share";
    public static final String ADD_SHARE_DEVICE_GW_ID = "add share device gw id";
    public static final String ADD_SHARE_USER_TYPE = "add share user type";
    public static final String GROUP_TO_SHARE = "groups list to share";
    /**
     * These are the only two modes. Any other value, including the -1 default used when the extra
     * is missing, makes commit do nothing.
     */
    public static final int ADD_DEV_SHARE_USER_TYPE = 0x00010001;
    public static final int ADD_GROUP_SHARE_USER_TYPE = 0x00010002;

    TextView mCountryName;
    EditText mPhone;
    private ArrayList<String> devsIdList;
    private String mGwId;
    private long mGroupId;
    private AddNewPersonSharePresenter mPresenter;
    private int userShareType;
    private Menu mMenu;

    private SimpleDraweeView mGatewayIconView;
    private TextView mGatewayNameView;
    private TextView mHomeNameView;
    private TextView mSelectedTipView;
    private RelativeLayout mRlGateway;

    /**
     * One listener serves both the contacts icon and the country name, and it branches on the
     * clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.query_contacts) {
                mPresenter.gotoPickContact();
            } else if (v.getId() == R.id.country_name) {
                mPresenter.selectCountry();
            }
        }
    };

    /**
     * The commit item is coloured here, but initView recolours it with the faded colour and
     * disables it straight after, because the phone field starts empty.
     */
    private void initMenu() {
        setTitle(getString(R.string.new_share));
        setMenu(R.menu.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (userShareType == ADD_DEV_SHARE_USER_TYPE) {
                    mPresenter.addDevsToMember(devsIdList, mGwId);
                } else if (userShareType == ADD_GROUP_SHARE_USER_TYPE) {
                    mPresenter.addGroupToMember(mGroupId);
                }
                // Returns false in both modes, after dispatching to the presenter.
                return false;
            }
        });
        mMenu = mToolBar.getMenu();
        MenuItem menuItem = mMenu.findItem(R.id.action_commit);
        SpannableString actionText = new SpannableString(menuItem.getTitle());
        actionText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.thing_theme_color_m1)), 0, actionText.length(), 0);
        menuItem.setTitle(actionText);
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new AddNewPersonSharePresenter(this, this);
    }

    /**
     * A missing group extra gives -1 and a missing type extra gives -1. The gateway row and the
     * selection tip are hidden whatever the extras hold.
     */
    private void initData() {
        Intent intent = getIntent();
        devsIdList = intent.getStringArrayListExtra(DEVICES_LIST_TO_SHARE);
        mGwId = intent.getStringExtra(ADD_SHARE_DEVICE_GW_ID);
        mGroupId = intent.getLongExtra(GROUP_TO_SHARE, -1);
        userShareType = intent.getIntExtra(ADD_SHARE_USER_TYPE, -1);
        mRlGateway.setVisibility(View.GONE);
        mSelectedTipView.setVisibility(View.GONE);
    }

    private void initView() {
        mCountryName = (TextView) findViewById(R.id.country_name);
        mCountryName.setOnClickListener(mOnClickListener);

        mPhone = (EditText) findViewById(R.id.phone);

        ImageView scanImage = (ImageView) findViewById(R.id.query_contacts);
        scanImage.setOnClickListener(mOnClickListener);

        mRlGateway = (RelativeLayout) findViewById(R.id.rl_gateway);
        mGatewayIconView = (SimpleDraweeView) findViewById(R.id.iv_device);
        mGatewayNameView = (TextView) findViewById(R.id.tv_device_name);
        mHomeNameView = (TextView) findViewById(R.id.tv_device_position);
        mSelectedTipView = (TextView) findViewById(R.id.tv_select_tips);
        // Every keystroke re-evaluates whether commit is allowed.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyDoneTextColor(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts disabled because no number has been entered yet.
        initMenuItemTitleColor(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_new_person_share);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();
        // Needs the presenter that initPresenter has just created. The result arrives through
        // setCountry.
        mPresenter.getCountry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardStateObserver.hideSoftKeyboard(this);
        // The soft keyboard is hidden before the presenter is released.
        mPresenter.onDestroy();
    }

    @Override
    public void setCountry(String city, String countryCode) {
        // Only the city name is shown, and countryCode is not used here.
        mCountryName.setText(String.format("%s", city));
    }

    @Override
    public void setMobile(String mobile) {
        mPhone.setText(mobile);
    }

    @Override
    public String getMobile() {
        String phoneNo = mPhone.getText().toString();
        // The typed text passes through StringUtils.replace before it is returned.
        phoneNo = StringUtils.replace(phoneNo);
        return phoneNo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter without being filtered.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFirstDeviceId() {
        // Returns an empty string when no device list came in the intent, or when it is empty.
        if (devsIdList != null && devsIdList.size() != 0) {
            return devsIdList.get(0);
        }
        return "";
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * For example, "" disables commit and "1" enables it.
     */
    public void notifyDoneTextColor(String s) {
        initMenuItemTitleColor(!TextUtils.isEmpty(s));
    }

    private void initMenuItemTitleColor(boolean isEdit) {
        if (mToolBar != null && mToolBar.getMenu() != null) {
            // This takes the first menu item by position, whereas initMenu looks it up by id.
            MenuItem menuItem = mToolBar.getMenu().getItem(0);
            if (menuItem != null) {
                int colorId;
                if (isEdit) {
                    colorId = R.color.thing_theme_color_m1;
                } else {
                    colorId = R.color.thing_theme_color_m1_1;
                }
                CharSequence title = menuItem.getTitle();
                SpannableString spannableStringBuilder = new SpannableString(title);
                // The colour span covers the whole title. Each call rebuilds it from the current
                // title.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The enabled state follows isEdit, so an empty field blocks clicks on commit.
                menuItem.setEnabled(isEdit);
                menuItem.setTitle(spannableStringBuilder);
            }
        }
    }
}
