/*
 * Shows a camera's event messages for one chosen day, with filters by date, by message class and
 * by up to five AI tags, and lets the user select messages and delete them. The activity is the
 * view half of a presenter pair: it forwards every query, delete and selection-mode change to the
 * presenter, and the presenter calls back through updateMessageList, updateCalendarData,
 * updateClassifyData, updateAITags and deleteCallback. onCreate builds the presenter first and
 * closes the page when checkCameraInit fails, before any view is set up. The current selection
 * mode lives in the presenter; whenever its state is positive, tapping a message marks it for
 * deletion, and media opening, detail opening and paging are blocked.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.presenter.ICameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Hosts three filter panels (calendar, class list, expanded tag grid). Opening one of them closes
 * the others and disables the toolbar menu item until that panel closes again.
 */
public class IPCCameraMessageCenterActivity extends BaseCameraActivity implements ICameraMessageCenterView, RXClickUtils.IRxCallback {

    private TextView dateSelectorTxt;
    private TextView classSelectorTxt;
    private RecyclerView mRecycleView;
    private Button mTbnDeleteConfirm;
    /**
     * The toolbar item (action_choice) that starts edit mode and then switches between select-all
     * and deselect. It is looked up after setMenu, so every use checks it for null.
     */
    private MenuItem mMenuItem;
    private ICameraMessageCenterPresenter mPresenter;
    private TextView titleCancelTxt;
    private CameraMoreMotionAdapter moreMotionAdapter;
    private MessageCenterCalendarView calendarView;
    private CameraMessageTypeAdapter messageTypeAdapter;
    private LinearLayout classifyView;
    private List<CameraMessageClassifyBean> classifyList;
    private SimpleSwipeRefreshLayout classifySwipeRefreshLayout;

    // ai tags
    private RecyclerView tagsRv;
    private LinearLayout allTagLl;
    private RecyclerView allTagsRv;
    private AiTagsFlowLayoutAdapter flowLayoutAdapter;
    private AiTagsFlowLayoutAdapter.OnAiTagItemClickListener onAiTagItemClickListener;
    private List<AITagBean> aiTagBeanList;
    /**
     * The AI tags currently applied as a filter, capped at AI_MSG_TAG_LIMIT; the same list is
     * handed to the tag adapter and to the message adapter.
     */
    private List<AITagBean> selectList;
    private TextView tagSelectCancelTxt;
    private TextView tagSelectConfirmTxt;

    private TextView emptyTxt;

    private static final String TAG = IPCCameraMessageCenterActivity.class.getSimpleName();
    /**
     * A class counts as AI when its msgCode array contains this exact code, and only then are AI
     * tags fetched.
     */
    private static final String AI_MSG_TAG = "ipc_ai";
    /**
     * Sets the largest number of AI tags that can be selected at once; trying to pick a sixth tag
     * shows a toast instead.
     */
    private static final int AI_MSG_TAG_LIMIT = 5;

    /**
     * Builds the intent that opens this screen, storing the device id under "extra_camera_uuid"
     * and the date string under "extra_camera_daytime".
     */
    public static Intent getCameraMoreMotionActivityIntent(String devId, String dateStr, Context context) {
        Intent intent = new Intent(context, IPCCameraMessageCenterActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_daytime", dateStr);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is tested for null even though onCreate creates it before anything
            // else.
            mPresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before checkCameraInit runs. The toolbar and views are built
        // only after that check passes, and initView must run before initData, which writes the
        // default filter labels.
        setContentView(R.layout.camera_activity_newui_more_motion);
        initPresenter();
        if (!mPresenter.checkCameraInit()) {
            finish();
            return;
        }
        initToolbar();
        initView();
        initData();
    }

    private void initPresenter() {
        // Passes this activity twice: once as the Android context and once as the view the
        // presenter reports results to.
        mPresenter = new CameraMessageCenterPresenter(this, mDevId, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TextView mTvTitle;
        mTvTitle = findViewById(R.id.tb_title_view);
        mTvTitle.setText(getPageName());
        titleCancelTxt = findViewById(R.id.tv_title_cancel);
        TypedValue backIcon = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backIcon.resourceId, null);
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu title always names the next action. From SELECT_ALL the item reads
                // "select all" and moves to SELECT_NONE; from SELECT_NONE it reads "deselect" and
                // moves to SELECT_ALL. EDIT does nothing. Any other mode enters edit mode: the
                // cancel text replaces the back arrow, nothing is selected, and the date, class
                // and tag filters are locked.
                switch (mPresenter.getSelectMode()) {
                    case EDIT:
                        break;
                    case SELECT_ALL:
                        setMenuTitle(R.string.thing_ez_select_all);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_NONE);
                        break;
                    case SELECT_NONE:
                        setMenuTitle(R.string.thing_ez_deselect);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL);
                        break;
                    default:
                        changeTitleState(true);
                        setMenuTitle(R.string.thing_ez_select_all);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_NONE);
                        changeSelectEnable(false);
                        break;
                }
                return true;
            }
        });
        mMenuItem = mToolBar.getMenu().findItem(R.id.action_choice);
        titleCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode reverses each step of entering it: the back arrow returns, the
                // title goes back to "edit", the mode becomes UN_EDIT (which hides the delete
                // button), and the filters are unlocked.
                changeTitleState(false);
                setMenuTitle(R.string.edit);
                setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
                changeSelectEnable(true);
            }
        });
    }

    private void initView() {
        dateSelectorTxt = findViewById(R.id.date_selector_tv);
        classSelectorTxt = findViewById(R.id.class_selector_tv);
        emptyTxt = findViewById(R.id.empty_tv);
        mTbnDeleteConfirm = findViewById(R.id.camera_message_delete_confirm);
        mRecycleView = findViewById(R.id.camera_more_motion_rv);
        initRecycleMotion();
        calendarView = findViewById(R.id.message_center_calendar_layout);
        initCalendar();
        classifyView = findViewById(R.id.message_center_classify_layout);
        initClassifyRecycle();
        dateSelectorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar marks come from the presenter's cached date map. The presenter is
                // queried for the shown month only when that cache is null or empty.
                Map<String, List<String>> map = mPresenter.getCacheDateMap();
                if (map == null || map.size() == 0) {
                    queryCalendarData();
                } else {
                    updateCalendarData(map);
                }
                // The previous selected state decides the toggle. If the calendar was open, it
                // closes and the menu item is enabled again. If it was closed, it opens and the
                // menu item is disabled while it stays open.
                boolean dateSelected = dateSelectorTxt.isSelected();
                dateSelectorTxt.setSelected(!dateSelected);
                calendarView.setVisibility(dateSelected ? View.GONE : View.VISIBLE);
                classSelectorTxt.setSelected(false);
                classifyView.setVisibility(View.GONE);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(dateSelected);
                }
                // Opening either panel also collapses the expanded tag grid. This path does not
                // restore the tag selection the grid had when it opened.
                allTagLl.setVisibility(View.GONE);
                flowLayoutAdapter.setExpand(false);
                flowLayoutAdapter.notifyDataSetChanged();
            }
        });
        classSelectorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the date toggle: it flips the class panel, hides the
                // calendar, and enables the menu item only when the panel is closing.
                boolean classOpen = classSelectorTxt.isSelected();
                classSelectorTxt.setSelected(!classOpen);
                classifyView.setVisibility(classOpen ? View.GONE : View.VISIBLE);
                dateSelectorTxt.setSelected(false);
                calendarView.setVisibility(View.GONE);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(classOpen);
                }
                allTagLl.setVisibility(View.GONE);
                flowLayoutAdapter.setExpand(false);
                flowLayoutAdapter.notifyDataSetChanged();
            }
        });
        initAISelectView();
    }

    private void initAISelectView() {
        tagsRv = findViewById(R.id.ai_all_tags_rv);
        // Two RecyclerViews share one adapter: a horizontal row of tags and a wrapping flexbox
        // grid shown when "all" is tapped. The adapter's expand flag tells the two presentations
        // apart.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        tagsRv.setLayoutManager(manager);

        allTagLl = findViewById(R.id.ai_tags_ll);
        allTagsRv = findViewById(R.id.ai_tags_rv);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        allTagsRv.setLayoutManager(flexboxLayoutManager);

        tagSelectCancelTxt = findViewById(R.id.ai_select_cancel);
        tagSelectConfirmTxt = findViewById(R.id.ai_select_confirm);
        tagsRv.setVisibility(View.GONE);
        allTagLl.setVisibility(View.GONE);
        selectList = new ArrayList<>(AI_MSG_TAG_LIMIT);
        // A snapshot of selectList taken when the grid opens. Cancel copies it back into
        // selectList, and confirm replaces it with the current selection.
        List<AITagBean> tempSelectList = new ArrayList<>(AI_MSG_TAG_LIMIT);
        aiTagBeanList = new ArrayList<>();
        flowLayoutAdapter = new AiTagsFlowLayoutAdapter(this, aiTagBeanList);
        onAiTagItemClickListener = new AiTagsFlowLayoutAdapter.OnAiTagItemClickListener() {
            @Override
            public void onAllItemClick() {
                allTagLl.setVisibility(View.VISIBLE);
                flowLayoutAdapter.setExpand(true);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(false);
                }
                // The snapshot must be taken before the user toggles tags in the grid, so that
                // cancel can undo exactly those toggles.
                tempSelectList.clear();
                tempSelectList.addAll(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, AITagBean aiTagBean) {
                // Tapping a selected tag removes it. Tapping an unselected tag adds it, but only
                // while fewer than five are selected. For example, with five selected, a sixth tap
                // shows the limit toast and returns without refreshing anything.
                if (selectList.contains(aiTagBean)) {
                    selectList.remove(aiTagBean);
                } else {
                    if (selectList.size() >= AI_MSG_TAG_LIMIT) {
                        CameraToastUtil.shortToast(IPCCameraMessageCenterActivity.this, R.string.ipc_message_center_ai_tag_select_limit);
                        return;
                    }
                    selectList.add(aiTagBean);
                }
                flowLayoutAdapter.setSelectedList(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
                // Messages are requeried at once only for taps on the collapsed row. While the
                // grid is expanded, the query waits until confirm is pressed.
                if (!flowLayoutAdapter.getExpend()) {
                    queryAiSelectedMessage(selectList);
                    moreMotionAdapter.setSelectTagList(selectList);
                }
            }
        };
        flowLayoutAdapter.setOnItemClickListener(onAiTagItemClickListener);
        tagsRv.setAdapter(flowLayoutAdapter);
        allTagsRv.setAdapter(flowLayoutAdapter);
        tagSelectCancelTxt.setOnClickListener(view -> {
            // close all tags
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);

            // Restores the pre-grid selection. For example, if two tags were selected, the user
            // added a third in the grid and then cancelled, selectList goes back to the two and no
            // query runs.
            selectList.clear();
            selectList.addAll(tempSelectList);
            flowLayoutAdapter.setSelectedList(selectList);
            flowLayoutAdapter.notifyDataSetChanged();
        });
        tagSelectConfirmTxt.setOnClickListener(view -> {
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);
            tempSelectList.clear();
            tempSelectList.addAll(selectList);
            flowLayoutAdapter.notifyDataSetChanged();

            // After confirm, the new tag set becomes both the query filter and the highlight list
            // in the message adapter.
            queryAiSelectedMessage(selectList);
            moreMotionAdapter.setSelectTagList(selectList);
        });
    }

    private void changeSelectEnable(boolean value) {
        dateSelectorTxt.setEnabled(value);
        // Disabled filters are drawn at half opacity. Removing the tag listener makes tag taps do
        // nothing while messages are selected for deletion.
        dateSelectorTxt.setAlpha(value ? 1F : 0.5F);
        classSelectorTxt.setEnabled(value);
        classSelectorTxt.setAlpha(value ? 1F : 0.5F);
        classifySwipeRefreshLayout.setEnabled(value);
        flowLayoutAdapter.setOnItemClickListener(value ? onAiTagItemClickListener : null);
    }

    private void initClassifyRecycle() {
        classifySwipeRefreshLayout = findViewById(R.id.message_center_refresh_layout);
        classifySwipeRefreshLayout.setOnRefreshListener(() -> {
            if (calendarView != null) {
                // Pull-to-refresh reloads the day currently chosen in the calendar. It passes
                // false where a calendar pick passes true.
                mPresenter.queryMessageDataList(calendarView.getChooseDayString(), false);
            }
        });
        RecyclerView classifyRecycle = findViewById(R.id.message_center_type_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        classifyRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 1-pixel gap under each class row.
                outRect.bottom = 1;
            }
        });
        classifyRecycle.setLayoutManager(manager);
        classifyList = new ArrayList<>();
        messageTypeAdapter = new CameraMessageTypeAdapter(this, classifyList);
        classifyRecycle.setAdapter(messageTypeAdapter);
        // Marks only the tapped class as selected and shows its description as the filter label.
        // An AI class asks the presenter for its tags. Any other class clears the AI tag filter
        // and hides the tag row.
        messageTypeAdapter.setOnItemClickListener(position -> {
            // A null entry at the tapped position ends the handler before any selection changes.
            // Note that classifyList.get itself still throws if the position is out of range.
            if (classifyList.get(position) == null) {
                return;
            }
            for (int i = 0; i < classifyList.size(); i++) {
                classifyList.get(i).setSelected(i == position);
                if (i == position) {
                    classSelectorTxt.setText(classifyList.get(i).getDescribe());
                    mPresenter.setSelectClassify(classifyList.get(i));
                    if (isContainAIMessage(classifyList.get(i))) {
                        mPresenter.queryAITags(mDevId);
                    } else {
                        mPresenter.setSelectAiTags(null);
                        tagsRv.setVisibility(View.GONE);
                    }
                }
            }
            messageTypeAdapter.notifyDataSetChanged();
            classifyView.setVisibility(View.GONE);
            classSelectorTxt.setSelected(false);
        });
    }

    private boolean isContainAIMessage(CameraMessageClassifyBean classifyBean) {
        if (classifyBean == null) {
            return false;
        }
        // Returns false for a null class, for a null msgCode array and for an empty one, so only
        // classes that actually list "ipc_ai" count.
        String[] msgCodes = classifyBean.getMsgCode();
        if (msgCodes != null && msgCodes.length > 0) {
            return Arrays.asList(msgCodes).contains(AI_MSG_TAG);
        }
        return false;
    }

    private void queryAiSelectedMessage(List<AITagBean> selectedList) {
        // Turns the selected tags into an array of their codes, in selection order. An empty or
        // null list becomes a null filter rather than an empty array. Either way, the messages for
        // the selected date are then requeried.
        if (selectedList != null && selectedList.size() > 0) {
            String[] tags = new String[selectedList.size()];
            for (int i = 0; i < selectedList.size(); i++) {
                tags[i] = selectedList.get(i).getCode();
            }
            mPresenter.setSelectAiTags(tags);
        } else {
            mPresenter.setSelectAiTags(null);
        }
        mPresenter.queryMessageListBySelectedDate(true);
    }

    private void initRecycleMotion() {
        // The flip mode is read once here and reused both for the adapter's drawing and for every
        // media screen opened from it.
        CameraFlipMode deviceFlipType = FlipUtils.getDeviceFlipType(mDevId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        moreMotionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {
            @Override
            public void onCheckVideoClick(CameraMessageBean bean) {
                // In a positive selection state, the video button is ignored and taps are meant
                // for choosing messages to delete.
                if (mPresenter.getSelectMode().getState() > 0) {
                    return;
                }
                mPresenter.showMessageDetails(bean);
            }

            @Override
            public void onClick(CameraMessageBean bean) {
                if (mPresenter.getSelectMode().getState() > 0) {
                    // Toggles this message in the presenter's delete set, then redraws the list
                    // from the presenter's copy and updates the count shown on the delete button.
                    mPresenter.switchDeleteMessageToList(bean);
                    updateMessageList(mPresenter.getCameraMessageList());
                    updateDeleteTextInfo();
                }
            }

            @Override
            public void onMediaClick(CameraMessageBean bean) {
                if (mPresenter.getSelectMode().getState() > 0) {
                    return;
                }
                showMediaInfo(bean, deviceFlipType);
            }
        }, mPresenter.disableClickSeeMore());

        moreMotionAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        // OSD is shown only when the presenter exists and reports device support.
        moreMotionAdapter.setShowOsd(mPresenter != null && mPresenter.getSupportOSDByDevice());
        // Thumbnails use a 16:9 aspect ratio, that is a width-to-height ratio of about 1.78.
        moreMotionAdapter.setWhRatio(16f / 9);
        moreMotionAdapter.setFlipType(deviceFlipType);

        mRecycleView.setAdapter(moreMotionAdapter);
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging is blocked while messages are being selected, so the list stays unchanged
                // during a delete selection.
                if (mPresenter.getSelectMode().getState() > 0) return;
                mPresenter.queryMoreMessageDataList();
            }
        });
    }


    public void showMediaInfo(CameraMessageBean bean, CameraFlipMode deviceFlipType) {
        // Picks the attachment by media type: the picture string for pictures, the first audio for
        // audio, and the first video for both video and MJPEG types. For example, a video with two
        // attached videos opens the first one. TYPE_NA returns without opening anything.
        String url = "";
        int mediaType = TypeParseUtil.INSTANCE.makeMediaType(bean);
        switch (mediaType) {
            case TypeParseUtil.TYPE_PIC:
                url = bean.getAttachPics();
                break;
            case TypeParseUtil.TYPE_AUDIO:
                if (bean.getAttachAudios() != null && bean.getAttachAudios().length > 0) {
                    url = bean.getAttachAudios()[0];
                }
                break;
            case TypeParseUtil.TYPE_VIDEO:
            case TypeParseUtil.TYPE_MJEPG:
                if (bean.getAttachVideos() != null && bean.getAttachVideos().length > 0) {
                    url = bean.getAttachVideos()[0];
                }
                break;
            case TypeParseUtil.TYPE_NA:
                return;
        }
        // An empty URL is only logged. The media screen is still opened with it.
        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "url is empty");
        }
        gotoActivity(BaseCameraMediaActivity.getMediaActivity(url, mediaType, "https", this, mDevId, false, bean.getMsgTitle(), bean.getTime(), bean.getId(), mPresenter.getDeviceCustomResolution(), deviceFlipType));
    }

    private void initCalendar() {
        // The calendar uses the device's time zone, so "today" and each day's limits follow the
        // camera rather than the phone.
        calendarView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        calendarView.resetSelectCurrentDay();
        calendarView.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean isClick, int complete, int progress) {
                // The fourth argument is the listener's isUnusable flag: a day without messages is
                // ignored. Only the others set the day, update the label and query messages.
                if (isClick) {
                    return;
                }
                // Sets the label from getChooseDayString2 but queries with getChooseDayString, so
                // the displayed text and the query argument come from two different formatters.
                calendarView.setCurrentSelectedDay(year, month, day);
                String chooseDayString = calendarView.getChooseDayString2();
                // 设置日历上方显示的日期时间
                dateSelectorTxt.setText(chooseDayString.equals(calendarView.getTodayString2()) ?
                        getString(R.string.ipc_date_of_album_today) : chooseDayString);
                // A successful pick also closes the calendar and clears the date button's selected
                // state, without going back through the toggle handler.
                mPresenter.queryMessageDataList(calendarView.getChooseDayString(), true);
                calendarView.setVisibility(View.GONE);
                dateSelectorTxt.setSelected(false);
            }
        });

        calendarView.setOnCalenderShiftListener(new MessageCenterCalendarView.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // Moving to another month fetches the days with messages for that year and month.
                // Results come back through updateCalendarData.
                mPresenter.queryCalendarData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                mPresenter.queryCalendarData(year, month);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void initData() {
        // Starts with "today" and "all classes" labels and loads the default message list. The
        // calendar was already reset to the current day in initCalendar.
        dateSelectorTxt.setText(R.string.ipc_date_of_album_today);
        classSelectorTxt.setText(R.string.ipc_notifi_center_all);
        mPresenter.queryMessageDataList();
    }

    private void setMenuTitle(int title) {
        if (mMenuItem != null) {
            mMenuItem.setTitle(title);
        }
    }

    private void changeTitleState(boolean value) {
        // True shows the cancel text and clears the navigation icon. False restores the theme's
        // back icon, which is the same attribute used in initToolbar.
        titleCancelTxt.setVisibility(value ? View.VISIBLE : View.GONE);
        Drawable drawable = null;
        if (!value) {
            TypedValue backIcon = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
            drawable = AppCompatResources.getDrawable(this, backIcon.resourceId);
        }
        setNavigationIcon(drawable);
    }

    private void setSelectMode(ICameraMessageCenterModel.SelectModeEnum e) {
        // The presenter's mode is set before the UI changes, because updateDeleteTextInfo reads
        // the waiting count from the presenter. Both select modes show the delete button. Every
        // other mode hides it and turns off item checkboxes.
        mPresenter.setSelectMode(e);
        switch (e) {
            case SELECT_ALL:
            case SELECT_NONE:
                changeMotionRecycleView(true);
                updateDeleteTextInfo();
                break;
            default:
                changeMotionRecycleView(false);
                break;
        }
    }

    private void changeMotionRecycleView(boolean value) {
        moreMotionAdapter.setSelectToDelete(value);
        moreMotionAdapter.notifyDataSetChanged();
        if (value) {
            mTbnDeleteConfirm.setVisibility(View.VISIBLE);
            // Binding this activity routes delete-button clicks to rxOnClick. Binding null when
            // the button hides removes that handler.
            RXClickUtils.clickView(mTbnDeleteConfirm, this);
        } else {
            mTbnDeleteConfirm.setVisibility(View.GONE);
            RXClickUtils.clickView(mTbnDeleteConfirm, null);
        }
    }

    @Override
    public void updateMessageList(List<CameraMessageBean> messageList) {
        // An empty or null list shows the empty text and disables the menu item, since there is
        // nothing to select. A non-empty list re-enables it.
        if (messageList != null && messageList.size() > 0) {
            emptyTxt.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            moreMotionAdapter.updateData(messageList);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(false);
            }
        }
        // Every list update ends any running pull-to-refresh animation, whichever query produced
        // the update.
        if (classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateCalendarData(Map<String, List<String>> data) {
        if (data != null) {
            // New usable days are added to the calendar's marks; passing null leaves the marks as
            // they are.
            calendarView.addUsableDays(data);
        }
    }

    @Override
    public void updateClassifyData(List<CameraMessageClassifyBean> data) {
        // The adapter holds this same list instance, so the list is replaced in place rather than
        // reassigned. data must not be null, because addAll would throw.
        classifyList.clear();
        classifyList.addAll(data);
        messageTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAITags(List<AITagBean> aiTags, boolean forceRefresh) {
        // Each tag update drops the current selection and collapses the grid. A null or empty
        // result hides the row and leaves the previous tag list in place. Otherwise the row is
        // shown and redrawn only when forceRefresh is true.
        selectList.clear();
        flowLayoutAdapter.setSelectedList(null);
        flowLayoutAdapter.setExpand(false);
        if (aiTags == null || aiTags.size() <= 0) {
            tagsRv.setVisibility(View.GONE);
        } else {
            aiTagBeanList.clear();
            aiTagBeanList.addAll(aiTags);
            moreMotionAdapter.setAiTagAllList(aiTagBeanList);
            if (forceRefresh) {
                tagsRv.setVisibility(View.VISIBLE);
                flowLayoutAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In a positive selection state, Back behaves like the cancel text and exits edit mode
        // instead of closing the page.
        if (mPresenter.getSelectMode().getState() > 0) {
            titleCancelTxt.performClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void deleteCallback(boolean isSuccess) {
        // The loading shown in rxOnClick is hidden whatever the outcome. On failure, nothing else
        // changes and the selection remains.
        hideLoading();
        if (isSuccess) {
            List<CameraMessageBean> data = mPresenter.getCameraMessageList();
            if (data != null && data.size() > 0) {
                updateMessageList(data);
            } else {
                // When a delete leaves no messages, edit mode is closed through the cancel handler
                // and the default list is loaded again.
                deleteAllView();
            }
            updateDeleteTextInfo();
        }
    }

    private void deleteAllView() {
        titleCancelTxt.performClick();
        mPresenter.queryMessageDataList();
    }

    private void queryCalendarData() {
        mPresenter.queryCalendarData(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    private void updateDeleteTextInfo() {
        int count = mPresenter.getWaitingDeleteMessageCount();
        // For example, three waiting messages make the label read the confirm_delete string
        // followed by " (3)".
        String title = getString(R.string.confirm_delete) + " (" + count + ")";
        mTbnDeleteConfirm.setText(title);
    }

    private void showToast(int msg, int type) {
        int imgResId;
        // Type 0 picks the success icon and 1 the error icon. Any other value falls back to the
        // alert icon.
        if (type == 0) {
            imgResId = R.drawable.camera_success_tip;
        } else if (type == 1) {
            imgResId = R.drawable.camera_error_tip;
        } else {
            imgResId = R.drawable.camera_alert_tip;
        }
        CameraToastUtil.showTipToast(this, msg, imgResId);
    }

    @Override
    public void rxOnClick(View view) {
        if (R.id.camera_message_delete_confirm == view.getId()) {
            // Nothing is sent when no messages are waiting. Otherwise loading is shown until
            // deleteCallback hides it.
            if (mPresenter.getWaitingDeleteMessageCount() > 0) {
                showLoading();
                mPresenter.deleteChooseMessages();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result code of 0 with data present removes the message whose id is in the "id" extra
        // from the list, for example after it was deleted on the media screen.
        if (resultCode == 0 && data != null) {
            String id = data.getStringExtra("id");
            moreMotionAdapter.deleteItemById(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
