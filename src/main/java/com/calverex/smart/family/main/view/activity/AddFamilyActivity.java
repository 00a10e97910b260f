/*
 * Collects a family name, a map location and a set of checked rooms. It then either creates a new
 * family or, when started with the complete action, updates the family whose id came in the
 * intent. The room list adapter holds the name and room inputs and reports them back through
 * listeners, and the map presenter reports the chosen location through setLocation. The save menu
 * item gathers the checked room names and hands everything to the add-family presenter. The
 * outcome comes back as createSuc, updateSuc or a fail callback, which sets the activity result or
 * routes to the next screen.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.listener.OnMenuItemPreventRepeatClickListener;
import com.calverex.smart.family.main.presenter.AddFamilyPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyRoomListAdapter;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFamilyActivity extends BaseActivity implements IAddFamilyView, IMapView {
    /**
     * Also returned as the page name.
     */
    private static final String TAG = AddFamilyActivity.class.getSimpleName();
    public static final String LAUNCH_TYPE_COMPLETE = "complete_family";
    public static final String LAUNCH_TYPE_GUIDE = "create_family_from_guide";
    public static final String INTENT_FAMILYBEAN = "familybean";
    public static final String OPERATE_BEFORE_COMPLETE = "operateBeforeComplete";
    /**
     * Intent extra read into needLogin; when absent, login is required.
     */
    private static final String NEED_LOGIN = "_needlogin_";
    private FamilyRoomListAdapter mAdapter;
    /**
     * Current room rows with their checked state; the adapter listener and notifyDataChange both
     * replace it.
     */
    private List<RoomCheckBean> rooms = new ArrayList<>();
    private long homeId = 0;
    private AddFamilyPresenter mAddFamilyPresenter;
    private String mFamilyName;
    private String mLocationName;
    private double mLat = 0;
    private double mLon = 0;
    /**
     * Names of the checked rooms, rebuilt on every save tap by isReadyForArguments.
     */
    private List<String> mRoomListArgument = new ArrayList<>();
    /**
     * True only when the intent action equals LAUNCH_TYPE_COMPLETE; it picks update over create
     * and is handed to the adapter and to the presenter.
     */
    private boolean launchTypeComplete = false;
    private boolean needLogin = true;
    private MapPresenter mapPresenter;


    /**
     * Must run after launchTypeComplete is set, because the adapter takes the flag when it is
     * built.
     */
    private FamilyRoomListAdapter createAdapter() {
        FamilyRoomListAdapter adapter = new FamilyRoomListAdapter(this, launchTypeComplete);
        adapter.setOnAddOtherRoomClickListener(new FamilyRoomListAdapter.OnAddOtherRoomClickListener() {
            @Override
            public void onAddOtherRoom() {
                addRoom();
            }
        });
        adapter.setOnHomeNameChangedListener(new FamilyRoomListAdapter.OnHomeNameChangeListener() {
            @Override
            public void onNameChanged(CharSequence name) {
                // Each edit of the name field updates the stored name and the save item colour
                // together.
                mFamilyName = name.toString();
                notifyDoneTextColor(name.toString());
            }
        });
        adapter.setOnLocationClickListener(new FamilyRoomListAdapter.OnLocationHeaderClickListener() {
            @Override
            public void onLocationClick() {
                selectLocation();
            }
        });
        adapter.setOnRoomListStateChangeListener(new FamilyRoomListAdapter.OnRoomListStateChangeListener() {
            @Override
            public void onListStateChanged(List<RoomCheckBean> data) {
                // Keeps the adapter's latest list, so isReadyForArguments reads the current
                // checked states.
                rooms = data;
            }
        });
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class does, including what comes back from
        // UpdateNameActivity under request code 0.
        mAddFamilyPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent startIntent = getIntent();
        // Read before super.onCreate, so needLogin() already returns the intent's value if it is
        // asked during base setup.
        needLogin = startIntent.getBooleanExtra(NEED_LOGIN, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_create);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        // Set before initView because the adapter is built with this flag; initData later sets it
        // again to the same value.
        launchTypeComplete = LAUNCH_TYPE_COMPLETE.equals(startIntent.getAction());
        initView();
        initData();

        setDisplayHomeAsCancel();
        if (mToolBar != null) {
            View cancel = mToolBar.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Repeats the title because initToolbar ran while launchTypeComplete was still false and
        // so always chose the add-family title. For a complete launch this replaces it with the
        // improve-information title.
        setTitle(launchTypeComplete ? R.string.family_improve_family_information : R.string.add_family);

        if (mToolBar != null) {
            // Sets an automated-test content description on the first child of each
            // LinearLayoutCompat found directly inside the toolbar.
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View childAt = mToolBar.getChildAt(i);
                if (childAt instanceof LinearLayoutCompat) {
                    View itemView = ((LinearLayoutCompat) childAt).getChildAt(0);
                    if (itemView != null) {
                        itemView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initData() {
        Intent startIntent = getIntent();
        String launchAction = startIntent.getAction();
        homeId = startIntent.getLongExtra("home_id", 0);
        launchTypeComplete = LAUNCH_TYPE_COMPLETE.equals(launchAction);
        mAddFamilyPresenter = new AddFamilyPresenter(this, this, launchTypeComplete);
        mapPresenter = new MapPresenter(this, this);
    }

    private void initMenu() {
        setMenu(R.menu.family_menu_save, new OnMenuItemPreventRepeatClickListener() {
            @Override
            public boolean onMenuItemPreventRepeatClick(MenuItem item) {
                // An empty name shows a toast and sends nothing. Otherwise a complete launch
                // updates the family and any other launch creates one.
                if (isReadyForArguments()) {
                    if (launchTypeComplete) {
                        //更新家庭信息
                        completeFamily();
                    } else {
                        //创建家庭
                        createFamily();
                    }

                }
                // Returns false whichever branch ran.
                return false;
            }
        });
        // Starts in the disabled colour because no name exists yet. Only the colour changes; a tap
        // still reaches the listener and the name check there.
        initMenuItemTitleColor(false);
    }

    private void initMenuItemTitleColor(boolean isEnable) {
        if (mToolBar == null){
            return;
        }

        if (mToolBar.getMenu() == null) {
            return;
        }

        // Only the first menu item is recoloured.
        MenuItem item = mToolBar.getMenu().getItem(0);
        if (item == null) {
            return;
        }
        CharSequence title = item.getTitle();
        int color = isEnable ? R.color.family_themed_primary_color : R.color.family_themed_btn_disable_color;
        SpannableString titleS = new SpannableString(title);
        // The span covers the whole title, from index 0 to its length.
        titleS.setSpan(new ForegroundColorSpan(getResources().getColor(color)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(titleS);
    }

    private void initView() {
        SwipeMenuRecyclerView rv = findViewById(R.id.rv_room_list);
        rv.setContentDescription(getString(R.string.auto_test_room_list));
        RecyclerView.LayoutManager manager = createLayoutManager();
        mAdapter = createAdapter();

        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);

    }

    /**
     * 更改完成按钮颜色 当没有名字时 为禁用色 有名字时为主题色
     */
    public void notifyDoneTextColor(String name) {
        // Only null or zero-length names count as empty, so a name of spaces turns the item to the
        // theme colour.
        boolean isEnable = !TextUtils.isEmpty(name);
        initMenuItemTitleColor(isEnable);
    }

    public void addRoom() {
        // Opens the name editor with an empty value in add-other-room mode, using request code 0.
        Intent intent = new Intent(this, UpdateNameActivity.class);
        intent.putExtra("update_name", getString(R.string.room_name));
        intent.putExtra("update_value", "");
        intent.putExtra("type", "add_other_room");
        intent.putExtra("_title_", getString(R.string.add_room));
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    public void completeFamily() {
        // Sends the stored coordinates, which stay 0 and 0 if no location was ever picked.
        mAddFamilyPresenter.updateFamily(getHomeId(), mFamilyName, mLon, mLat, mLocationName, mRoomListArgument, true);
    }

    @Override
    public void createFail(String error, String errorCode) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);
    }

    public void createFamily() {
        // Same inputs as completeFamily, without the home id and the trailing flag.
        mAddFamilyPresenter.createFamily(mFamilyName, mLon, mLat, mLocationName, mRoomListArgument);

    }

    @Override
    public void createSuc(FamilyBean familybean) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_FAMILYBEAN, familybean);
        // Result code 2001 carries the new family under INTENT_FAMILYBEAN to the caller.
        setResult(2001, intent);
        // When launched from the guide, earlier activities are closed and the device list is
        // opened before this screen goes back.
        if (isLaunchFromGuide()) {
            EventSender.closeBeforeActivity();
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
        ActivityUtils.back(this, 4);
    }

    @Override
    public List<RoomCheckBean> getData() {
        return rooms;
    }

    @Override
    public void getDefaultRoomFail(String error, String errorCode) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);
    }

    public long getHomeId() {
        return homeId;
    }

    @Override
    public void initSystemBarColor() {
        int color =  ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        // needDark is true when the theme background colour is not dark.
        boolean needDark = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.initSystemBarColor(this, color, true, needDark);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(launchTypeComplete ? R.string.family_improve_family_information : R.string.add_family);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    @Override
    public boolean needLogin() {
        return needLogin;
    }

    @Override
    public void notifyDataChange(List<RoomCheckBean> data) {
        rooms = data;
        // Stored before being handed to the adapter, so getData returns the list now shown.
        mAdapter.setData(rooms);
    }

    @Override
    public void onBackPressed() {
        // Both presenters are released here, before the base back handling runs.
        if (mAddFamilyPresenter != null) {
            mAddFamilyPresenter.onDestroy();
        }

        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
        super.onBackPressed();
        ActivityUtils.overridePendingTransition(this, 4);
    }

    @Override
    public void saveAddressFail(String error, String errorCode) {

    }

    @Override
    public void saveAddressSuc() {
    }

    public void selectLocation() {
        mapPresenter.gotoMap();
    }

    @Override
    public void setLocation(String location, double lat, double lon) {
        // These values are what completeFamily and createFamily send. The header is then redrawn
        // with both the new location and the current name, so a typed name stays in place.
        mLocationName = location;
        mLat = lat;
        mLon = lon;

        //接受传入的地图数据 传入adapter 并且刷新adapter
        mAdapter.notifyHeaderSetChanged(mLocationName, mFamilyName);
    }

    @Override
    public void updateFail(String error, String errorCode) {

        NetworkErrorHandler.showErrorTip(this, errorCode, error);

    }

    @Override
    public void updateSuc(final FamilyBean familyBean) {
        // With OPERATE_BEFORE_COMPLETE set, family settings open at once with request code 5, and
        // no dialog is shown.
        if (isOperateBeforeComplete()) {
            Intent operateIntent = new Intent(this, FamilySettingActivity.class);
            operateIntent.setAction("family_complete_action");
            operateIntent.putExtra("familyBean", familyBean);
            ActivityUtils.startActivityForResult(this, operateIntent, 5, 0, true);
            return;
        }
        // The cancel button opens family settings with the updated bean under request code 5. The
        // confirm button returns result code 2002 and closes this screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", this.getString(R.string.thing_update_family_info), this.getString(R.string.complete_submit), this.getString(R.string.check_family), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                Intent intent = new Intent(AddFamilyActivity.this, FamilySettingActivity.class);
                intent.setAction("family_complete_action");
                intent.putExtra("familyBean", familyBean);
                ActivityUtils.startActivityForResult(AddFamilyActivity.this, intent, 5, 0, true);
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                Intent intent = new Intent();
                setResult(2002, intent);
                ActivityUtils.back(AddFamilyActivity.this);
                return true;
            }
        });

    }

    private boolean isReadyForArguments() {
        // A null or empty name stops the save. The location is optional and becomes an empty
        // string when unset.
        if (TextUtils.isEmpty(mFamilyName)) {
            ToastUtil.shortToast(this, R.string.family_name_not_empty);
            return false;
        }

        if (TextUtils.isEmpty(mLocationName)) {
            mLocationName = "";
        }
        // Cleared first so repeated taps don't append the same names again.
        if (mRoomListArgument.size() > 0) {
            mRoomListArgument.clear();
        }

        // Example: rows A (checked), B (unchecked) and C (checked) give ["A", "C"], in list order.
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).sel) {
                mRoomListArgument.add(rooms.get(i).name);
            }
        }
        return true;
    }

    private boolean isLaunchFromGuide() {
        // False when the extra is absent, and the same holds for OPERATE_BEFORE_COMPLETE below.
        return getIntent().getBooleanExtra(LAUNCH_TYPE_GUIDE, false);
    }

    private boolean isOperateBeforeComplete() {
        return getIntent().getBooleanExtra(AddFamilyActivity.OPERATE_BEFORE_COMPLETE, false);
    }
}
