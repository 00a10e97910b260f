/*
 * Shows a one-field name editor whose mode comes from the launching intent's "type" extra, and
 * offers a grid of recommended room names in the add-room modes. The text watcher keeps mInputName
 * in step with the field; the save button calls save(), which hands the name to
 * UpdateNamePresenter. The presenter answers through the IUpdateNameView callbacks, each of which
 * sets a result intent and leaves the screen. onCreate must run initView, then initData, then
 * initMenu, because each step reads views or the mode set by the one before.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.presenter.UpdateNamePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomRecommendListAdapter;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;

public class UpdateNameActivity extends BaseActivity implements IUpdateNameView {

    private final static String TAG = "UpdateNameActivity";

    public static final String TYPE = "type";
    public static final String KEY_NAME = "update_value";
    public static final String KEY_TIP = "update_name";
    public static final String TITLE = "_title_";

    public static final String TYPE_UPDATE_FAMILY_NAME = "update_family_name";
    public static final String TYPE_UPDATE_ROOM_NAME = "update_room_name";

    public static final String TYPE_ADD_ROOM = "add_room";
    public static final String TYPE_ADD_OTHER_ROOM = "add_other_room";

    /**
     * Result codes the caller receives through setResult; both add-room modes report
     * RESULT_ADD_ROOM_NAME.
     */
    public static final int RESULT_ADD_ROOM_NAME = 1002;
    public static final int RESULT_UPDATE_FAMILY_NAME = 1003;
    public static final int RESULT_UPDATE_ROOM_NAME = 1004;

    // update family name
    public static final String INTENT_DATA_UPDATE_FAMILY_NAME = "updateName";

    // update room name
    public static final String INTENT_DATA_UPDATE_ROOM_NAME = "roomName";

    // add room
    public static final String INTENT_DATA_ADD_ROOM_NAME = "addRoomName";
    public static final String INTENT_DATA_ADD_ROOM_ID = "addRoomId";

    /**
     * Mode read from the intent in initData; null until then, and save() and initData call equals
     * on it, so callers must always pass TYPE.
     */
    private String mType;
    /**
     * Latest text of the edit field, kept current by the text watcher; it starts as the KEY_NAME
     * extra, which may be null.
     */
    private String mInputName = "";

    private CleanEditText mEditText;
    private TextView mTextViewPrefix;
    private FamilyBean mFamilyBean;

    private UpdateNamePresenter mPresenter;

    private RoomRecommendListAdapter mRecommendListAdapter;

    /** 标记新增房间的推荐列表是否被点击过 */
    private boolean isRecommendClick;

    /**
     * Create a dynamic RecyclerView layout manager based on room name
     *
     * @return LayoutManager
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        // The grid gets one span per screen pixel, so a span size equals a width in pixels; for
        // example, on a 1080 px screen a name 120 px wide plus 60 px of padding and margins takes
        // 180 spans, so several short names share a row.
        int screenWidth = DensityUtil.getScreenDispalyWidth(this);
        GridLayoutManager manager = new GridLayoutManager(this, screenWidth);
        Paint textPaint = new Paint();
        textPaint.setTextSize(SizeUtils.sp2px(13f));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columnCount = manager.getSpanCount();
                // findViewByPosition returns null for items not laid out yet, so the 68dp default
                // stands in until a real item can be measured.
                View view = manager.findViewByPosition(position);
                int extraSpace = SizeUtils.dp2px(68);
                if (view != null) {
                    extraSpace = getItemExtraSpace(view);
                }
                String roomName = mRecommendListAdapter.getDataList().get(position);
                int textWidth = (int) textPaint.measureText(roomName);
                // Capped at the span count so a name wider than the screen takes one full row
                // instead of an invalid span size.
                return Math.min(columnCount, textWidth + extraSpace);
            }
        });
        return manager;
    }

    /**
     * Return margins and paddings on both sides when calculating text widths
     *
     * @param itemView RecyclerView ViewHolder itemView
     * @return int
     */
    private int getItemExtraSpace(View itemView) {
        // The item view must be a ViewGroup whose first child has margin layout params, or these
        // casts throw.
        ViewGroup itemViewGroup = (ViewGroup) itemView;
        View view = itemViewGroup.getChildAt(0);
        if (view != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            return lp.getMarginStart()
                    + lp.getMarginEnd()
                    + view.getPaddingStart()
                    + view.getPaddingEnd();
        }
        return SizeUtils.dp2px(68);
    }

    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra(TYPE);
        mInputName = intent.getStringExtra(KEY_NAME);
        String promptString = intent.getStringExtra(KEY_TIP);
        // mTextViewPrefix is assigned in initView, so initView must run before this method.
        mTextViewPrefix.setText(promptString);
        mFamilyBean = (FamilyBean) intent.getSerializableExtra("familybean");
        String currentTitle = intent.getStringExtra(TITLE);
        L.d(TAG, "Get current title is: " + currentTitle);
        setTitle(currentTitle);
        mPresenter = new UpdateNamePresenter(this, this);
        // Only the two add modes fetch recommended names; the answer arrives later in
        // updateRoomNames.
        if (mType.equals(TYPE_ADD_ROOM) || mType.equals(TYPE_ADD_OTHER_ROOM)) {
            mPresenter.getRoomNames();
        }
    }

    private void initMenu() {
        TextView saveView = setDisplayRightRedSave(null);
        ViewUtil.preventRepeatedClick(saveView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // Relies on mType, so initMenu must follow initData.
        if (TYPE_ADD_ROOM.equals(mType)) {
            saveView.setText(R.string.save);
        } else {
            saveView.setText(R.string.family_action_confirm);
        }
        saveView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        // Give the toolbar menu item a content description for automated tests
        if (mToolBar != null) {
            // The menu item is the first child of a LinearLayoutCompat inside the toolbar; other
            // children are skipped.
            for (int i=0; i<mToolBar.getChildCount(); i++) {
                View item = mToolBar.getChildAt(i);
                if (item instanceof LinearLayoutCompat) {
                    View menuItemView = ((LinearLayoutCompat) item).getChildAt(0);
                    if (menuItemView != null) {
                        menuItemView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mEditText = findViewById(R.id.et_room_name);
        RecyclerView recyclerView = findViewById(R.id.rv_room_list);
        mTextViewPrefix = findViewById(R.id.tv_prefix_tip);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Text set from code, such as a recommendation or the clear button, also
                    // passes through here, so mInputName always matches the field.
                    mInputName = s.toString();
                }
                L.d(TAG, "need to show edit clear: " + !TextUtils.isEmpty(s));
                mEditText.showRight(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.showRight(false);
        mEditText.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View rightView) {
                mEditText.setText("");
                mEditText.showRight(false);
            }
        });

        // Init room name recommend list
        mRecommendListAdapter = new RoomRecommendListAdapter(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(mRecommendListAdapter);
        mRecommendListAdapter.setOnRecommendRoomClickListener(new RoomRecommendListAdapter.OnRecommendRoomClickListener() {
            @Override
            public void onRoomSelected(String roomName) {
                if (!TextUtils.isEmpty(roomName)) {
                    // setText fires the text watcher, which copies the name into mInputName and
                    // shows the clear icon.
                    mEditText.setText(roomName);
                    mEditText.setSelection(roomName.length());
                    // Reported as the status field of the room-creation event in saveSuc; nothing
                    // in this class clears it again.
                    isRecommendClick = true;
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void hideIMM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initSystemBarColor() {
        int windowBackgroundColor = ContextCompat.getColor(this,
                R.color.thing_theme_color_b1);
        // The last flag asks for dark status bar icons when the background colour is light.
        CommonUtil.initSystemBarColor(this, windowBackgroundColor, true,
                !ThingTheme.INSTANCE.isDarkColor(windowBackgroundColor));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // When onCreate calls this before initData, mType is still null, so the up arrow is shown;
        // onCreate repeats this choice once the mode is known.
        if (TYPE_ADD_ROOM.equals(mType)) {
            setDisplayHomeAsCancel();
            if (mToolBar != null) {
                View view = mToolBar.findViewById(R.id.tv_cancel);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } else {
            setDisplayHomeAsUpEnabled();
        }
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    @Override
    public void onBackPressed() {
        if (mPresenter != null) {
            // Lets the presenter release its work before the screen closes.
            mPresenter.onDestroy();
        }
        // Passes 4 in add-room mode and 1 otherwise, the same choice every success callback makes.
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_update_name);
        initView();
        // Runs before initData, so it sees a null mode; the branch at the end of onCreate corrects
        // the home button.
        initToolbar();
        hideTitleBarLine();
        initData();
        initMenu();
        // Repeats the toolbar choice from initToolbar now that mType is set, putting a cancel
        // button that goes through onBackPressed in add-room mode.
        if (TYPE_ADD_ROOM.equals(mType)) {
            setDisplayHomeAsCancel();
            if (mToolBar != null) {
                View view = mToolBar.findViewById(R.id.tv_cancel);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } else {
            setDisplayHomeAsUpEnabled();
        }
    }

    public void save() {
        // The keyboard is hidden first, so it is also gone when a toast is shown for empty input.
        hideIMM();
        // Only the two add modes send anything; the family-name and room-name update modes reach
        // default and do nothing here.
        switch (mType) {
            case TYPE_ADD_ROOM:
                // TextUtils.isEmpty is true for null as well as "", so a missing initial name is
                // rejected too.
                if (TextUtils.isEmpty(mInputName)) {
                    ToastUtil.shortToast(this, R.string.room_name_not_empty);
                    return;
                }
                // Needs the "familybean" extra in this mode, since its home id is read without a
                // null check.
                mPresenter.save(mFamilyBean.getHomeId(), mInputName);
                break;
            case TYPE_ADD_OTHER_ROOM:
                if (TextUtils.isEmpty(mInputName)) {
                    ToastUtil.shortToast(this, R.string.room_name_not_empty);
                    return;
                }
                mPresenter.addOtherRoom(mInputName);
                break;
            default:
                break;
        }
    }

    @Override
    public void showKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    @Override
    public void updateFail(String errorCode, String errorMessage) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMessage);
    }

    @Override
    public void updateSuc() {
        Intent intent = new Intent();
        // Returns the typed name rather than a value from the server.
        intent.putExtra(INTENT_DATA_UPDATE_FAMILY_NAME, mInputName);
        setResult(RESULT_UPDATE_FAMILY_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    @Override
    public void updateRoomSuc() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_UPDATE_ROOM_NAME, mInputName);
        setResult(RESULT_UPDATE_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    @Override
    public void saveSuc(TRoomBean roomBean) {
        Intent intent = new Intent();
        // Unlike saveOtherSuc, returns the name and id from the created room, not the typed text.
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, roomBean.getName());
        intent.putExtra(INTENT_DATA_ADD_ROOM_ID, roomBean.getRoomId());
        setResult(RESULT_ADD_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
        // stat create room
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomBean.getRoomId() + "");
        // "1" means a recommended name was picked at least once before saving, "0" means it never
        // was.
        map.put("status", isRecommendClick ? "1" : "0");
        StatUtil.setStatEvent("thing_67ep9g3qd5hwkbtb8kkuy8zvxciasuv6", map);
    }

    @Override
    public void saveOtherSuc() {
        Intent intent = new Intent();
        // Only the name is returned here; no room id is sent back in this mode.
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, mInputName);
        setResult(RESULT_ADD_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    @Override
    public void updateRoomNames(List<String> roomNames) {
        // When data return, refresh RecyclerView dataSet
        mRecommendListAdapter.notifyDataSetChanged(roomNames);
    }
}
