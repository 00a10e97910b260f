/*
 * Shows the user's families in a swipe-and-drag list, lets the user open, accept, reject, create
 * and join families, and reacts to results from the screens it launches. onCreate builds the
 * views, then initData creates FamilyManagePresenter and asks it for data; the presenter answers
 * through the IFamilyManageView methods such as updateData, toFamilySetting, toAddFamily, saveSuc
 * and saveFail. mDataList is the list that row clicks, drags and invitation answers read and edit,
 * and updateData replaces it with each list the presenter delivers. While isEdit is true, row
 * clicks are ignored, the add-family text is hidden and Back leaves edit mode instead of closing
 * the screen.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.FamilyManagePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyDragTouchAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilyManageView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.widget.DefaultItemDecoration;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@ThingPageRoute(path = "family_manage")
public class FamilyManageActivity extends BaseActivity
        implements IFamilyManageView, SwipeItemClickListener,
        FamilyDragTouchAdapter.OnFooterItemClickListener {
    /**
     * Log tag, also returned as the page name by getPageName.
     */
    private static final String TAG = "FamilyManageActivity";

    /**
     * When a launched screen returns this result code, onActivityResult reads the new family from
     * the extra key "familybean" and shows the create-success dialog.
     */
    public static final int RESULT_ADD_FAMILY_SUC = 2001;
    //更新操作
    public static final int RESULT_UPDATE = 2002;
    /**
     * Intent action set on each launch of FamilySettingActivity from this screen.
     */
    public static final String UPDATE_AFTER_BACK_ACTION = "update_family_list";
    /**
     * Boolean extra that is set to true only when settings are opened from the create-success
     * dialog.
     */
    public static final String IS_FROM_NEW_CREATE_FAMILY = "isFromNewCreateFamily";

    private SwipeMenuRecyclerView mRecyclerView;
    private FamilyDragTouchAdapter mAdapter;
    private FamilyManagePresenter mFamilyManagePresenter;
    /**
     * Backing list for row lookups, drag swaps and invitation updates; its indices are assumed to
     * match adapter positions, and updateData swaps in a new list object rather than filling this
     * one.
     */
    private List<FamilyBean> mDataList = new ArrayList<>();

    private TextView mTv_add_family;
    private MenuItem mMenuItem;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * True while the list is in reorder mode; switchDragStatus flips it.
     */
    private boolean isEdit = false;

    /**
     * Gives a row the drag background while it is held and restores the normal selector when it
     * returns to idle, so a row does not keep the drag look after release.
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(FamilyManageActivity.this,
                        R.drawable.family_selector_normal));
            }
        }
    };

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Moves between rows of different view types are refused, so only same-type rows trade
            // places; returning false leaves the data untouched.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType())
                return false;
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // The data is swapped before notifyItemMoved so that mDataList keeps the on-screen
            // order; dragging position 0 onto position 1 exchanges those two beans.
            Collections.swap(mDataList, fromPosition, toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_manage);

        initToolbar();
        hideTitleBarLine();
        // initView has to run before initData, because initData attaches the adapter and listeners
        // to the mRecyclerView found there.
        initView();
        initData();
        // Gives the first child of each LinearLayoutCompat among the toolbar's direct children a
        // content description from auto_test_toolbar_menu, so the toolbar's menu view can be found
        // by that description.
        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View v = mToolBar.getChildAt(i);
                if (null != v && v instanceof LinearLayoutCompat) {
                    View childView = ((LinearLayoutCompat) v).getChildAt(0);
                    if (null != childView) {
                        childView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_manage);
        hideTitleBarLine();
        // Colours the toolbar with theme colour b1, the same colour initSystemBarColor uses for
        // the system bar.
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_manage);

        // The presenter gets this activity both as its context and as the IFamilyManageView that
        // receives its callbacks.
        mFamilyManagePresenter = new FamilyManagePresenter(this, this);

        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        // createAdapter passes mRecyclerView to the adapter, so initView must already have run.
        mAdapter = createAdapter();

        // Results come back through updateData, which uses mAdapter, so the adapter is created
        // before data is requested.
        mFamilyManagePresenter.getFamilyData();

        mRecyclerView.setLayoutManager(mLayoutManager);// 布局管理器。
        // Row clicks reach onItemClick through SwipeItemDebouncedClickListener.
        mRecyclerView.setSwipeItemClickListener(new SwipeItemDebouncedClickListener(this));
        mRecyclerView.setAdapter(mAdapter);// 设置Adapter。
        mRecyclerView.setOnItemStateChangedListener(mOnItemStateChangedListener);
        mRecyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        mAdapter.setOnFooterItemClickListener(this);
    }

    private void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.srv_family_list);
        mTv_add_family = findViewById(R.id.tv_add_family);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode alone, so any launched screen that returns one of these codes
        // triggers its action whatever the request code; other codes only reach super.
        switch (resultCode) {
            case RESULT_ADD_FAMILY_SUC:
                FamilyBean familyBean = (FamilyBean) data.getSerializableExtra("familybean");
                showFamilyCreateSuccessDialog(familyBean);
                EventSender.closeBeforeActivity();
                break;
            case RESULT_UPDATE:
                mFamilyManagePresenter.getFamilyData();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 新家庭创建成功dialog
     *
     * @param familyBean
     */
    private void showFamilyCreateSuccessDialog(final FamilyBean familyBean) {
        TitleManager titleManager = new TitleManager(FamilyManageActivity.this, getString(R.string.family_create_suc), true);

        // The cancel callback opens the new family's settings, flagged as newly created; the
        // confirm callback appends the family to the list, makes it the current family when
        // AbsFamilyService is registered, then routes to "devList".
        FooterConfirmAndCancelManager footerManager = new FooterConfirmAndCancelManager(FamilyManageActivity.this, getString(R.string.check_family), getString(R.string.complete_submit), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object cancel) {
                Intent intent = new Intent(FamilyManageActivity.this, FamilySettingActivity.class);
                intent.setAction(UPDATE_AFTER_BACK_ACTION);
                intent.putExtra("familyBean", familyBean);
                intent.putExtra(IS_FROM_NEW_CREATE_FAMILY, true);
                ActivityUtils.startActivityForResult(FamilyManageActivity.this, intent, 5, 0, false);
                return true;
            }

            @Override
            public boolean onConfirm(Object confirm) {
                mDataList.add(familyBean);
                mAdapter.notifyDataSetChanged(mDataList);

                AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                // When no AbsFamilyService is registered, only the list update and the routing
                // happen.
                if (familyService != null) {
                    familyService.shiftCurrentFamily(familyBean.getHomeId(), familyBean.getFamilyName());
                }

                UrlRouter.execute(UrlRouter.makeBuilder(FamilyManageActivity.this, "devList"));
                return true;
            }
        });

        footerManager.setConfirmBold(true);
        footerManager.setCancelBold(true);
        FamilyDialog familyDialog = FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footerManager)
                .CancelBuild(false)
                .build();
        familyDialog.show(this);
    }

    /**
     * 处于拖拽状态时，返回键先退出拖拽
     */
    @Override
    public void onBackPressed() {
        if (isEdit) {
            switchDragStatus();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Flips isEdit and brings the menu title (save in edit mode, edit otherwise), the adapter's
     * edit state and the add-family text's visibility in line with it.
     */
    private void switchDragStatus() {
        isEdit = !isEdit;
        mMenuItem.setTitle(isEdit ? R.string.save : R.string.edit);
        mAdapter.isEdit(isEdit);
        mTv_add_family.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    /**
     * 进入家庭详情
     *
     * @param familyBean
     */
    @Override
    public void toFamilySetting(FamilyBean familyBean) {
        Intent intent = new Intent(this, FamilySettingActivity.class);
        intent.setAction(UPDATE_AFTER_BACK_ACTION);
        intent.putExtra("familyBean", familyBean);
        // Request code 5; the settings screen's result comes back through onActivityResult, where
        // RESULT_UPDATE reloads the list.
        ActivityUtils.startActivityForResult(FamilyManageActivity.this, intent, 5, 0, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (isEdit) {
            return;
        }
        // Positions at or past the family count are rows not backed by mDataList, so they are
        // ignored.
        if (position >= mDataList.size()) {
            return;
        }
        final FamilyBean familyBean = mDataList.get(position);
        // A family with status 1 opens the invitation dialog instead of loading home data;
        // accepting the invitation sets its status to 2.
        if (familyBean.getFamilyStatus() == 1) {
            showInvitationDialog(familyBean);
            return;
        }
        // Other families load their home data through the presenter, which reports back through
        // the view callbacks.
        mFamilyManagePresenter.getHomeData(familyBean.getHomeId(), familyBean);
    }

    /**
     * 显示邀请弹窗
     *
     * @param familyBean
     */
    private void showInvitationDialog(FamilyBean familyBean) {
        InvitationDialog.newBuilder().with(this).homeId(familyBean.getHomeId()).homeName(familyBean.getFamilyName())
                .listener(new InvitationResultListener() {
                    @Override
                    public void onAcceptSuccess(long homeId) {
                        L.d(TAG, "onAcceptSuccess homeId=" + homeId);
                        // Only the first bean with the accepted homeId is updated, then the whole
                        // list is redrawn.
                        for (FamilyBean bean : mDataList) {
                            if (homeId == bean.getHomeId()) {
                                bean.setFamilyStatus(2);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged(mDataList);
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        L.d(TAG, "onRejectSuccess homeId=" + homeId);
                        // Iterator.remove deletes every bean with the rejected homeId without the
                        // ConcurrentModificationException that removing inside a for-each loop
                        // would throw.
                        Iterator<FamilyBean> it = mDataList.iterator();
                        while (it.hasNext()) {
                            FamilyBean bean = it.next();
                            if (bean.getHomeId() == homeId) {
                                it.remove();
                            }
                        }
                        mAdapter.notifyDataSetChanged(mDataList);
                    }
                }).show();
    }


    @Override
    public void saveSuc() {
        ToastUtil.shortToast(FamilyManageActivity.this, R.string.save_success);
    }

    @Override
    public void saveFail(String s, String e) {
        NetworkErrorHandler.showErrorTip(this, e, s);
    }

    @Override
    public void onAddFamily() {
        // Request code 20000; a RESULT_ADD_FAMILY_SUC reply shows the create-success dialog.
        UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", null, 20000));
        StatUtil.setStatEvent("thing_21291jh99cg5opfe7jdo6se0r3l1mq69");
    }

    @Override
    public void onJoinFamily() {
        // Temporary users are sent to complete their account instead of joining, and no stat event
        // is recorded for them.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.toCompleteUserInfo(this);
        } else {
            mFamilyManagePresenter.joinFamily();
            StatUtil.setStatEvent("thing_hbynwql4piraz4etyrr7h22ksr46p8rl");
        }
    }

    @Override
    public void onDestroy() {
        if (mFamilyManagePresenter != null) {
            // The null check covers an activity destroyed before initData created the presenter,
            // and teardown happens before super.onDestroy.
            mFamilyManagePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updateData(List<FamilyBean> beanList) {
        // Replaces the list reference, so later drags and clicks index the list the presenter
        // passed in.
        mDataList = beanList;
        mAdapter.notifyDataSetChanged(beanList);
    }

    @Override
    public void toAddFamily(FamilyBean familyBean) {
        Intent intent = new Intent(this, AddFamilyActivity.class);
        // Opens AddFamilyActivity with action complete_family for the given home id, with
        // _needlogin_ set and request code 20000.
        intent.setAction("complete_family");
        intent.putExtra("home_id", familyBean.getHomeId());
        intent.putExtra("_needlogin_", true);
        ActivityUtils.startActivityForResult(FamilyManageActivity.this, intent, 20000, 3, false);
    }

    /**
     * 创建自己的Adapter
     *
     * @return
     */
    public FamilyDragTouchAdapter createAdapter() {
        return new FamilyDragTouchAdapter(this, mRecyclerView);
    }

    /**
     * 创建默认的布局管理器。
     *
     * @return
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建默认的分隔线
     *
     * @return
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void initSystemBarColor() {
        int main_b1 = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        // The last argument is the negation of isDarkColor(b1), so it is true only when the bar
        // colour is not dark.
        CommonUtil.initSystemBarColor(this, main_b1, true, !ThingTheme.INSTANCE.isDarkColor(main_b1));
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
