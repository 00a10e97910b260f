/*
 * Runs the screen for adding people to share one device with, through three routes: picking a
 * recent contact, adding a new account via the presenter, or creating a share link through an app
 * channel with a chosen use count. The activity is the view half of AddShareMainPresenter: it
 * hands user actions to the presenter and receives results back through IAddShareMainView
 * callbacks such as queryDevUserListSuccess and setDeviceCanSharedCount. onCreate must build the
 * views in initView before initData runs, because initData shows the Matter area and warning tip
 * for Matter devices. mMaxSupportSharing is shared state between the presenter callback and the
 * count field's text watcher, which clamps typed values to it. Keyboard handling scrolls the root
 * layout so the count field stays visible, hides the keyboard on touches outside a focused
 * EditText, and resets an empty or zero count to 1.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByApplicationAdapter;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.AddShareMainPresenter;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.MatterMoreClickableSpan;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.utils.StringUtils;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.sharedevice.widget.MenuTextSubItem;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class AddShareMainActivity extends BaseActivity implements IAddShareMainView, ShareByPersonAdapter.ShareByPersonItemClickCallback,
        ShareByApplicationAdapter.onApplicationItemClickCallback, KeyboardStateObserver.OnKeyboardVisibilityListener {
    private static final String TAG = "AddShareMainActivity";
    /**
     * Passed to every queryDevShareTotalUserList call in this activity: the first load, the
     * refresh after a returned result, and the refresh after a delete.
     */
    private static final int LIMIT_CONTACT_PERSON_NUM = 1;
    /**
     * Used both as the share count shown in the field and as the fallback maximum when the intent
     * carries no SHARE_DEVICE_NUM.
     */
    private static final int DEFAULT_LIMIT_NUM = 1;

    /**
     * Replaces the -1 sentinel in setShareNumSubTitleState, so the count field is then bounded
     * only by this value.
     */
    private static final int DEFAULT_SHARE_APPLICATION_MAX_NUM = 9999;

    private Context mContext;

    private LinearLayout mLlRoot;
    private LinearLayout mLlMatterShare;
    private EditText mEtSharedNum;
    private TextView mTvShareByAppSubTitle;

    /**
     * 可添加的分享数
     */
    private long mMaxSupportSharing = -1;

    private ShareByPersonAdapter mSharePersonAdapter;

    private RelativeLayout rlMatterWarningTip;

    private DeviceBean mDeviceBean;

    public final static String SHARE_DEVICE_NUM = "SHARE_DEVICE_NUM";
    public final static String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";
    public final static int MORE_CONTACT_PERSON_REQUEST_CODE = 273;
    public final static int ADD_NEW_USER_REQUEST_CODE = 274;
    /**
     * Only this request code is started here, but onActivityResult checks the result code alone
     * and ignores the request code.
     */
    public final static int EDIT_SHARED_CONTRACT_CODE = 275;

    AddShareMainPresenter mAddShareMainPresenter;
    private RelativeLayout rlMorePersonal;
    private AbsMatterDeviceShareService mMatterService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_share_main);
        mContext = this;
        // The intent value bounds the count field until the presenter reports the real limit
        // through setDeviceCanSharedCount.
        mMaxSupportSharing = getIntent().getLongExtra(SHARE_DEVICE_NUM, DEFAULT_LIMIT_NUM);
        // May be null; every Matter dialog and navigation path below checks for that before use.
        mMatterService = (AbsMatterDeviceShareService) MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        initToolbar();
        initTitle();
        initPresenter();
        initView();
        initData();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Ends the screen when the presenter has no device. The order of queries matters: the
     * shareable-count request goes out before the contact list is requested.
     */
    private void initData() {
        mDeviceBean = mAddShareMainPresenter.getDeviceBean();
        if (mDeviceBean == null) {
            finish();
            return;
        }
        if (mDeviceBean.isMatter()) {
            mLlMatterShare.setVisibility(View.VISIBLE);
            // The tip appears only for an offline Matter device; onResume re-evaluates the same
            // condition.
            rlMatterWarningTip.setVisibility(mDeviceBean.getIsOnline() ? View.GONE : View.VISIBLE);
        }
        //首先查询可分享的最大数量
        mAddShareMainPresenter.getDeviceCanSharedCount();
        //增加查询分享好友列表显示
        mAddShareMainPresenter.queryDevShareTotalUserList(LIMIT_CONTACT_PERSON_NUM);
    }

    /**
     * Builds the Matter share area, hidden at first. Its warning text ends in an appended
     * clickable "more>" span, and LinkMovementMethod is required so that clicks on the span reach
     * MatterMoreClickableSpan.
     */
    private void initMatterUI() {
        mLlMatterShare = findViewById(R.id.ll_matter_share);
        rlMatterWarningTip = findViewById(R.id.rl_matter_warning_tip);
        TextView tvTip = findViewById(R.id.matter_warning_desc);
        String matterGo = getString(R.string.action_more) + ">";
        SpannableString ss = new SpannableString(matterGo);
        MatterMoreClickableSpan matterMoreClickableSpan = new MatterMoreClickableSpan(this);
        // The span covers the whole appended string, so the ">" is clickable too.
        ss.setSpan(matterMoreClickableSpan, 0, matterGo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(getString(R.string.thing_matter_share_top_warn_un_connect_tip));
        tvTip.append(ss);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.cl_via_matter).setOnClickListener(v -> {
            if (mMatterService != null)
                mMatterService.gotoMatterShareDevice(mContext, mDeviceBean.devId);
        });

        mLlMatterShare.setVisibility(View.GONE);

        // Opens the same manager screen as the title menu, but with OPEN_FORM set to 1 instead of
        // 0.
        findViewById(R.id.cl_share_device).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShareDeviceManagerActivity.class);
            intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
            intent.putExtra("OPEN_FORM", 1);
            startActivity(intent);
        });
    }

    private void initPresenter() {
        mAddShareMainPresenter = new AddShareMainPresenter(this, this);
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.personal_add_share));
        findViewById(R.id.iv_menu_security).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShareDeviceManagerActivity.class);
            intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
            intent.putExtra("OPEN_FORM", 0);
            startActivity(intent);
        });
    }

    /**
     * Wires the new-account item, the swipeable contact list, the horizontal share-channel list
     * and the count editor. It then attaches the keyboard handling, the Matter UI and the
     * private-cloud visibility rule, in that order.
     */
    private void initView() {
        final MenuTextSubItem addNewPersonItem = findViewById(R.id.menu_app_share);
        addNewPersonItem.setMenuTitle(String.format(getString(R.string.thing_share_app_account), AppUtils.getApplicationName(this, getPackageName())));
        addNewPersonItem.setMenuSub(getString(R.string.add));
        // Three outcomes. No device means nothing happens. An offline tripartite Matter device
        // first shows the warning dialog, and only Continue adds a person. Otherwise a person is
        // added directly. In the offline tripartite case with no Matter service, nothing runs.
        addNewPersonItem.setMenuItemClickListener(v -> {
            if (mDeviceBean != null) {
                if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                    if (mMatterService != null) {
                        mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                            @Override
                            public void onContinue() {
                                mAddShareMainPresenter.addNewPerson();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        return;
                    }
                } else {
                    mAddShareMainPresenter.addNewPerson();
                }
            }
        });

        // Each row gets a swipe-revealed delete button from swipeMenuCreator, and
        // menuItemClickListener handles it.
        SwipeMenuRecyclerView personRv =
                findViewById(R.id.rv_contact_person);
        mSharePersonAdapter = new ShareByPersonAdapter();
        personRv.setLayoutManager(new LinearLayoutManager(this));
        personRv.setSwipeMenuItemClickListener(menuItemClickListener);
        personRv.setSwipeMenuCreator(swipeMenuCreator);
        personRv.setAdapter(mSharePersonAdapter);
        mSharePersonAdapter.setOnItemClickListener(this);

        //跳转更多联系人
        rlMorePersonal = findViewById(R.id.rl_more_personal);
        rlMorePersonal.setOnClickListener(v -> gotoMoreContactPersonActivity());

        //分享方式
        final RecyclerView shareTypeRV =
                findViewById(R.id.rv_share_type);

        ShareByApplicationAdapter shareByApplicationAdapter = new ShareByApplicationAdapter(mAddShareMainPresenter.getShareTypeItems());
        shareTypeRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shareTypeRV.setAdapter(shareByApplicationAdapter);
        shareByApplicationAdapter.setOnItemClickListener(this);
        mLlRoot = findViewById(R.id.ll_root);
        LinearLayout llSharedNumEdit = findViewById(R.id.layout_menu_sub_title_edit);
        mEtSharedNum = findViewById(R.id.et_person_num);
        mTvShareByAppSubTitle = findViewById(R.id.tv_menu_sub_title);
        // Passes the count editor as the view the root scrolls to keep visible when the keyboard
        // opens.
        controlKeyboardLayout(mLlRoot, llSharedNumEdit);
        // Called before the presenter reports the real limit, so early clamping uses the intent
        // value.
        setEditLimit();
        KeyboardStateObserver.getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(this);
        initMatterUI();
        cubeFeature(shareTypeRV);
    }

    /**
     * True only when a private-cloud plugin is registered and its getCloudEnv returns 1 or 2.
     * Without the plugin this returns false.
     */
    private boolean isCube() {
        IPlugPrivateCloud iPlugPrivateCloud = (IPlugPrivateCloud) MicroContext.getServiceManager().findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        if (iPlugPrivateCloud != null) {
            // 私有云环境
            return iPlugPrivateCloud.getCloudEnv() == 1 || iPlugPrivateCloud.getCloudEnv() == 2;
        }
        return false;
    }

    /**
     * Adds one red delete item, 72dp-dimension wide, to the right-hand menu of every contact row.
     */
    private final SwipeMenuCreator swipeMenuCreator = (view, rightMenu, type) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_72);
        // MATCH_PARENT 自适应高度，保持和内容一样高
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 指定宽，高，
        rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。
    };

    /**
     * Looks up the contact by adapter position before the confirm dialog opens. On confirm, the
     * uid and position go to the presenter, and a successful delete triggers a list refresh in
     * deleteSharedContractSuccess.
     */
    private final SwipeMenuItemClickListener menuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();
        ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean = mSharePersonAdapter.getData().get(adapterPosition);
        int direction = menuBridge.getDirection();

        // 右侧菜单
        if (direction == -1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    "",
                    this.getString(R.string.delete_share_contacts),
                    this.getString(R.string.thing_delete),
                    this.getString(R.string.cancel),
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            mAddShareMainPresenter.deleteSharedContract(sharedUserInfoBean.uid, adapterPosition);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
        }
    };

    /**
     * Returns the trimmed count text, which may be empty; getSharedCount turns that into a number.
     */
    public String getSharedNumber() {
        return mEtSharedNum.getText().toString().trim();
    }

    /**
     * Scrolls the root after each layout pass so the count editor sits just above the keyboard.
     * Example: root view height 2000 and visible bottom 1200 give 800 hidden pixels, so the
     * keyboard counts as open. With the editor's top at 1100 and height 150, the root scrolls by
     * 1100 + 150 − 1200 = 50.
     */
    private void controlKeyboardLayout(final View root, final View sharedView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect rect = new Rect();
                    // 获取root在窗体的可视区域
                    root.getWindowVisibleDisplayFrame(rect);
                    // 获取root在窗体的不可视区域高度(被遮挡的高度)
                    int rootInvisibleHeight = root.getRootView().getHeight()
                            - rect.bottom;
                    // 若不可视区域高度大于100，则键盘显示
                    if (rootInvisibleHeight > 100) {
                        int[] location = new int[2];
                        // 获取sharedView在窗体的坐标
                        sharedView.getLocationInWindow(location);
                        // 计算root滚动高度，使sharedView在可见区域
                        int srollHeight = (location[1] + sharedView.getHeight())
                                - rect.bottom;
                        L.d(TAG, "onGlobalLayout: controlKeyboardLayout=" + srollHeight);
                        // A negative value means the editor is already visible, so it is clamped
                        // to 0 to avoid scrolling down past the top.
                        root.scrollTo(0, Math.max(srollHeight, 0));
                    } else {
                        // 键盘隐藏
                        root.scrollTo(0, 0);
                    }
                });
    }

    /**
     * Both views are always set explicitly: hidden in a private-cloud environment, shown
     * otherwise.
     */
    private void cubeFeature(RecyclerView shareTypeRV) {
        LinearLayout llSharedNumEdit = findViewById(R.id.layout_menu_sub_title_edit);
        if (isCube()) {
            shareTypeRV.setVisibility(View.GONE);
            llSharedNumEdit.setVisibility(View.GONE);
        } else {
            shareTypeRV.setVisibility(View.VISIBLE);
            llSharedNumEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records a statistics event only when the device is known, but opens the contact screen
     * either way.
     */
    private void gotoMoreContactPersonActivity() {
        if (null != mDeviceBean) {
            StatServiceUtil.statLatestContact(mDeviceBean.devId);
        }
        Intent intent = new Intent(AddShareMainActivity.this, MoreContactTransparentActivity.class);
        intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
        startActivityForResult(intent, EDIT_SHARED_CONTRACT_CODE);
    }

    /**
     * Result 101 shows the success toast and reloads contacts. Result 103 only reloads contacts.
     * Any other result does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            sharedDeviceSuccess();
            //刷新联系人列表
            mAddShareMainPresenter.queryDevShareTotalUserList(LIMIT_CONTACT_PERSON_NUM);
        }

        if (resultCode == 103) {
            mAddShareMainPresenter.queryDevShareTotalUserList(LIMIT_CONTACT_PERSON_NUM);
        }
    }

    @Override
    public void sharedDeviceSuccess() {
        showToast(getString(R.string.thing_share_succeed));
    }

    @Override
    public void sharedDeviceFailed(String errorCode, String errorMsg) {
        ThingToast.show(this, errorMsg);
    }

    /**
     * Shows at most four contacts and reveals the "more" row only when there are more. Example:
     * six contacts put the first four in the adapter with the more row visible, while four
     * contacts show all four with it hidden. A null list leaves both the adapter and the more row
     * unchanged.
     */
    @Override
    public void queryDevUserListSuccess(ShareDevicesContactListResultBean latestContactDataList) {
        List<ShareDevicesContactListResultBean.ContactBean> data = latestContactDataList.getList();
        if (data == null) return;
        int maxItemSize = 4;
        if (data.size() > maxItemSize) {
            mSharePersonAdapter.addData(data.subList(0, maxItemSize));
            rlMorePersonal.setVisibility(View.VISIBLE);
        } else {
            mSharePersonAdapter.addData(data);
            rlMorePersonal.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryDevUserListFailed(String errorMsg) {
        ThingToast.show(this, errorMsg);
    }

    @Override
    public void deleteSharedContractSuccess(int position) {
        //刷新联系人列表
        mAddShareMainPresenter.queryDevShareTotalUserList(LIMIT_CONTACT_PERSON_NUM);
    }

    @Override
    public String getSharedNum() {
        return getSharedNumber();
    }

    /**
     * The presenter's count replaces the intent value, and then the subtitle is updated. A -1 from
     * the presenter is turned into 9999 there.
     */
    @Override
    public void setDeviceCanSharedCount(Long maxSupportSharedCount) {
        mMaxSupportSharing = maxSupportSharedCount;
        setShareNumSubTitleState();
    }

    /**
     * Uses the same Matter gate as the add-account item: an offline tripartite Matter device needs
     * Continue in the warning dialog before the confirm dialog opens.
     */
    @Override
    public void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean contactBean, int position) {
        if (mDeviceBean != null) {
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                if (mMatterService != null) {
                    mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            addDevsToMemberDialog(contactBean);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            } else {
                addDevsToMemberDialog(contactBean);
            }
        }
    }

    /**
     * Builds the link with the current field count at the moment of the click, or after Continue
     * for an offline tripartite Matter device.
     */
    @Override
    public void onApplicationClicked(BaseShareChannel shareItemBean) {
        if (mDeviceBean != null) {
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
                if (mMatterService != null) {
                    mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            mAddShareMainPresenter.createSharedLink(shareItemBean, getSharedCount());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
            } else {
                mAddShareMainPresenter.createSharedLink(shareItemBean, getSharedCount());
            }
        }
    }

    /**
     * Shows the contact's name and account, separated by a newline, and sends the share to the
     * presenter only on confirm.
     */
    private void addDevsToMemberDialog(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean) {
        String message = this.getString(R.string.thing_device_share_user_name) + "："
                + sharedUserInfoBean.getName() + "\n" + this.getString(R.string.account) +
                "：" + sharedUserInfoBean.getUsername();

        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                "",
                message,
                this.getString(R.string.thing_device_share_confirm),
                this.getString(R.string.cancel),
                true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {

                        L.d(TAG, "addDevsToMember");
                        mAddShareMainPresenter.addDevsToMember(sharedUserInfoBean);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * An empty field yields 1. Otherwise the text is parsed as an int, so a value like "7" gives
     * 7.
     */
    public int getSharedCount() {
        String editCountStr = getSharedNumber().trim();
        int editCountInt = DEFAULT_LIMIT_NUM;
        if (!editCountStr.isEmpty()) {
            editCountInt = Integer.parseInt(editCountStr);
        }
        return editCountInt;
    }

    private void setNumValue(long count) {
        setNumValue(String.valueOf(count));
    }

    /**
     * Moves the cursor to the end after replacing the text, so further typing appends.
     */
    private void setNumValue(String text) {
        mEtSharedNum.setText(text);
        mEtSharedNum.setSelection(getSharedNumber().length());
    }

    /**
     * The -1 sentinel is rewritten to 9999 and the max-count subtitle is hidden. Any other limit
     * is shown, for example a limit of 20 fills the subtitle format with "20".
     */
    public void setShareNumSubTitleState() {
        if (mMaxSupportSharing == -1) {
            mMaxSupportSharing = DEFAULT_SHARE_APPLICATION_MAX_NUM;
            mTvShareByAppSubTitle.setVisibility(View.GONE);
        } else {
            mTvShareByAppSubTitle.setText(String.format(getString(R.string.thing_share_max_count), mMaxSupportSharing + ""));
        }
    }

    /**
     * Sets the field to 1 before adding the watcher, so this first value is not checked against
     * the limit.
     */
    public void setEditLimit() {
        setNumValue(DEFAULT_LIMIT_NUM);
        mEtSharedNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Example with a limit of 5: typing "12" replaces the text with "5". That
                    // replacement fires the watcher again, but 5 passes both checks, so it stops
                    // there.
                    if (Integer.parseInt(s.toString()) > mMaxSupportSharing) {//限制
                        setNumValue(mMaxSupportSharing);
                    } else if (Integer.parseInt(s.toString()) < 0) {
                        setNumValue(DEFAULT_LIMIT_NUM);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity finishes, so it does not stay on screen.
        KeyboardStateObserver.hideSoftKeyboard(this);
        super.finish();
    }

    /**
     * On each finger-down, hides the keyboard when a focused EditText exists and the touch falls
     * outside it. The event is always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(this.getCurrentFocus(), event)) {
                KeyboardStateObserver.hideSoftKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the touch point against the EditText's rectangle from getLocationInWindow. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. A focus that is not
     * an EditText never hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        if (null != mAddShareMainPresenter) {
            mAddShareMainPresenter.onDestroy();
        }
    }

    @Override
    public void onKeyboardShow() {
        // Puts the cursor after the last digit each time the keyboard opens.
        mEtSharedNum.setSelection(getSharedNumber().length());
    }

    /**
     * An empty or zero count becomes 1 when the keyboard closes. Moving focus to the root then
     * takes it away from the count field.
     */
    @Override
    public void onKeyboardHide() {
        if (TextUtils.isEmpty(getSharedNumber())) {
            setNumValue(DEFAULT_LIMIT_NUM);
        }
        if (!TextUtils.isEmpty(getSharedNumber())) {
            if (StringUtils.isZeroNum(getSharedNumber())) {
                setNumValue(DEFAULT_LIMIT_NUM);
            }
        }
        mLlRoot.requestFocus();
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return super.onPanelKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLlRoot.requestFocus();
        // Re-reads the device's online state on each resume to show or hide the Matter warning
        // tip. It runs only for Matter devices once the views exist.
        if (mDeviceBean != null && mDeviceBean.isMatter() && rlMatterWarningTip != null) {
            L.d("matter_share", "=matter=onResume====online==" + mDeviceBean.getIsOnline());
            rlMatterWarningTip.setVisibility(mDeviceBean.getIsOnline() ? View.GONE : View.VISIBLE);
        }
    }
}
