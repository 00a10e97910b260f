/*
 * Builds the family-switch popup, choosing the pad or phone container and layout, with a list of
 * families plus a family-management entry. show() records the anchor, shows full-page loading and
 * asks HomeFuncPresenter for the list. The presenter answers through the IHomeFuncView methods
 * showDialog, updateList or getListFailed. anchorView serves as a busy flag from the request until
 * the popup is dismissed or the request fails, which blocks duplicate requests. Tapping a family
 * either reopens its invitation dialog or asks the presenter to switch to it, and the popup closes
 * either way.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.util.StatUtil;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.List;

public class HomeFuncManager implements IHomeFuncView {

    /**
     * Router target opened by the family-management entry.
     */
    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";
    private Activity activity;
    private View mContentView;
    private RecyclerView mFuncListView;
    private HomeFamilyAdapter mAdapter;
    private HomeFamilyPopup mHomeFamilyPopup;
    private OnFuncChooseListener mOnFuncChooseListener;
    private HomeFuncPresenter mPresenter;
    /**
     * Non-null while a list request or the popup is active; show() refuses new requests until it
     * is cleared.
     */
    private View anchorView;

    public interface OnFuncChooseListener {

        void onFamilyManagerClick();
    }

    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        // A single pad check picks both the popup container and the layout, so the two always
        // match.
        boolean pad = PadUtil.isPad();
        mHomeFamilyPopup = getContainer(pad);
        mContentView = LayoutInflater.from(activity).inflate(getLayout(pad), null);
        mFuncListView = mContentView.findViewById(R.id.rv_func);
        mOnFuncChooseListener = () -> {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, ACTIVITY_FAMILY_MANAGE));
            StatUtil.setStatEvent("4p2Dftn7A3FS9rgAcFgsc");
        };
        // The stat event and dismissal run on every tap, even when the tag is not a FamilyItem.
        mAdapter = new HomeFamilyAdapter(activity, view -> {
            Object tag = view.getTag();
            if (mOnFuncChooseListener != null && tag instanceof FamilyItem) {
                FamilyItem item = (FamilyItem) tag;
                // Items with deal status 1 reopen the invitation dialog instead of switching
                // family.
                if (item.getDealStatus() == 1) {
                    showInvitationDialog(item);
                } else if (updateIndex(item)) {
                    ProgressUtils.showLoadingViewFullPage(activity);
                }
            }
            StatUtil.setStatEvent("4nkLHIXlRlUwpXPzZ8euM");
            mHomeFamilyPopup.dismiss();
        });
        mContentView.findViewById(R.id.rl_family_manager).setContentDescription(activity.getResources().getString(R.string.auto_test_homepage_familyset));
        mContentView.findViewById(R.id.rl_family_manager).setOnClickListener(view -> {
            if (mOnFuncChooseListener != null) {
                mOnFuncChooseListener.onFamilyManagerClick();
            }
            mHomeFamilyPopup.dismiss();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mFuncListView.setAdapter(mAdapter);
        mFuncListView.setLayoutManager(layoutManager);
        mPresenter = new HomeFuncPresenter(activity, this);
    }

    private HomeFamilyPopup getContainer(boolean isPad) {
        if (isPad) {
            return new PadFamilyPopup(activity);
        }
        return new HomePhonePopup(activity);
    }

    private int getLayout(boolean isPad) {
        if (isPad) {
            return R.layout.homepage_dialog_family_shift_pad;
        }
        return R.layout.homepage_dialog_family_shift;
    }

    /**
     * 重新弹出
     */
    private void showInvitationDialog(FamilyItem item) {
        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (null != service) {
            // Passes a null listener; if the business service is not registered, the tap has no
            // visible effect.
            service.showInviteDialog(activity, item.getId(), item.getTitle(), null);
        }
    }

    private boolean updateIndex(FamilyItem item) {
        return mPresenter.familyChoosed(item);
    }

    /**
     * Compares by identity, so only the exact same Activity instance counts as unchanged.
     */
    public boolean attachedActivityChanged(Activity activity) {
        return this.activity != activity;
    }

    @Override
    public void getListFailed(String errorCode, String errorMsg) {
        // Clearing the anchor lets the next show() call retry the request.
        anchorView = null;
        // The UI is touched only while the activity is neither finishing nor destroyed.
        if(!activity.isFinishing()&&!activity.isDestroyed()){
            ProgressUtils.hideLoadingViewFullPage();
            NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
        }
    }

    /**
     * Releases only the presenter; it does not dismiss the popup.
     */
    public void onDestroy() {
        mPresenter.onDestroy();
    }

    public void show(View anchorView) {
        L.i("HomeFuncManager", "start requesting family list");

        /// 遮罩未消失 && 没在请求接口
        if (!(mHomeFamilyPopup.isShowing() || this.anchorView != null)) {
            this.anchorView = anchorView;
            ProgressUtils.showLoadingViewFullPage(activity);
            mPresenter.familyRequest();
        } else {
            L.i("HomeFuncManager", "now is showing list dialog, don't requesting");
        }
    }

    @Override
    public void showDialog() {
        ProgressUtils.hideLoadingViewFullPage();
        Boolean isShowing = mHomeFamilyPopup.isShowing();
        if (mContentView != null && !isShowing) {
            L.i("HomeFuncManager", "show family list dialog");
            // Forces the reused content view to be measured again before it is shown.
            mContentView.forceLayout();
            // The dismiss callback releases the presenter and clears the anchor, which allows
            // show() to run again.
            mHomeFamilyPopup.show(mContentView, anchorView, () -> {
                mPresenter.onDestroy();
                anchorView = null;
            });
        } else if (isShowing) {
            L.i("HomeFuncManager", "Don`t need show,now is showing family list dialog");
        } else {
            L.i("HomeFuncManager", "can not show family list dialog");
        }
    }

    @Override
    public void updateList(List<FamilyItem> families) {
        // families must be non-null because size() is read for the log line.
        L.i("HomeFuncManager", "update family list, item size:" + families.size());
        // Updates that arrive while the popup is hidden are dropped.
        if (mHomeFamilyPopup.isShowing()) {
            mAdapter.setItems(families);
            mAdapter.notifyDataSetChanged();
        }
    }

}
