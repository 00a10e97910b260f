/*
 * Shows the device alarm do-not-disturb list and a master switch, and hands all data work to
 * NodisturbListPresenter. The presenter calls back through INoDisturbView, using
 * refreshNoDisturbList and changeNoDisturbStatus. onCreate reads the launch flag first, then
 * builds the menu and views, and creates the presenter last. Adding an entry opens the setting
 * screen for a result that is forwarded to the presenter. When the screen is left after a flutter
 * launch, it posts the switch state and entry count on a ThingLiveBus channel; otherwise it goes
 * back to NodisturbSwitchActivity.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbAlarmListAdapter;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.message.weiget.recycler.ItemDecoration;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public class NoDisturbListActivity extends BaseActivity implements View.OnClickListener, INoDisturbView {


    /**
     * The master switch; its checked state is what callbackResult reports.
     */
    private SwitchButton sbNodisturbCheck;
    private RecyclerView lvNodisturb;
    private RelativeLayout rlAdd;
    /**
     * The activity itself, cast to Activity for dialogs and startActivityForResult.
     */
    private Context context;
    /**
     * The row holding the master switch, hidden while the list is empty.
     */
    private View mNnodisturLayout;

    private NodisturbListPresenter mPresenter;
    private NodisturbAlarmListAdapter adapter;
    /**
     * Set once in initData; it decides back and up behaviour and is forwarded to the setting
     * screen.
     */
    private boolean isFromFlutter = false;

    private static final String TAG = "NoDisturbListActivity";

    /**
     * LiveBus channel on which the state is posted for flutter.
     */
    public static final String CHANNEL_FLUTTER = "channel_flutter_dnd";
    /**
     * Intent extra key, read here and passed on to NoDisturbSettingActivity.
     */
    public static final String FROM_FLUTTER = "from_flutter";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.personal_activity_nodisturb);
        context = this;
        // Must run before anything reads isFromFlutter.
        initData();
        initToolbar();
        initMenu();
        setTitle(getString(R.string.thing_message_alarm_dnd_title));
        initViews();
        // Created last; onResume runs after onCreate and needs the presenter for refreshList.
        initPresenter(this, this);
    }

    private void initData() {
        // A null intent or a missing extra leaves the flag false.
        if (getIntent() != null && getIntent().hasExtra(FROM_FLUTTER)) {
            isFromFlutter = getIntent().getBooleanExtra(FROM_FLUTTER, false);
        } else {
            isFromFlutter = false;
        }
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                // NodisturbSwitchActivity in the task instead of stacking a new copy.
                if (isFromFlutter) {
                    callbackResult();
                    finish();
                } else {
                    Intent intent = new Intent(NoDisturbListActivity.this, NodisturbSwitchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityUtils.startActivity(NoDisturbListActivity.this, intent, 1, true);
                }
            }
        });

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setTitle(getString(R.string.thing_message_alarm_dnd_title));
        hideTitleBarLine();
        this.getToolBar().setBackgroundColor(this.getResources().getColor(R.color.thing_theme_color_b1));
    }

    private void initViews() {
        sbNodisturbCheck = findViewById(R.id.sb_message_check);
        sbNodisturbCheck.setOnCheckedChangeListener(noDisturbCheckListener);
        lvNodisturb = findViewById(R.id.recycler_no_disturb_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        lvNodisturb.setLayoutManager(layoutManager);
        adapter = new NodisturbAlarmListAdapter(context);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemClickListener(itemClickListener);
        lvNodisturb.setAdapter(adapter);
        lvNodisturb.addItemDecoration(new ItemDecoration(lvNodisturb,layoutManager));
        rlAdd = findViewById(R.id.rl_add);
        rlAdd.setOnClickListener(this);
        mNnodisturLayout  = findViewById(R.id.rl_message_check);
    }


    List<DeviceAlarmNotDisturbVO> beans;

    /**
     * Field initializers exist from construction, so initViews can hand them to the adapter;
     * mPresenter is read only when a click happens.
     */
    NodisturbAlarmListAdapter.OnItemClickListener itemClickListener = new NodisturbAlarmListAdapter.OnItemClickListener() {
        @Override
        public void OnItemClick(int position, DeviceAlarmNotDisturbVO bean) {

            mPresenter.gotoEditSetting(context, true, bean);

        }
    };

    NodisturbAlarmListAdapter.OnItemLongClickListener itemLongClickListener = new NodisturbAlarmListAdapter.OnItemLongClickListener() {
        @Override
        public void OnItemLongClick(int position, DeviceAlarmNotDisturbVO bean, String deviceName) {

            // Builds the prompt from the delete label, a space and the device name.
            String message = context.getString(R.string.thing_delete) + " " + deviceName;

            FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) context, null, message, new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    // Removal happens only on confirm, by the entry's id; cancel does nothing.
                    mPresenter.removeNodisturb(bean.getId());
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_add) {

            gotoSetting();
        }
    }

    private void gotoSetting(){
        //给setting页面加标记，是否为新增
        PreferencesUtil.set("nodisturb_select_all", true);
        //新增
        Intent intent = new Intent(NoDisturbListActivity.this, NoDisturbSettingActivity.class);
        intent.putExtra(FROM_FLUTTER,isFromFlutter);
        // The result comes back through onActivityResult under request code 1001.
        ActivityUtils.startActivityForResult((Activity) context, intent, 1001, 3, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen returns, for example after the setting screen closes, so
        // additions and edits show up.
        mPresenter.refreshList();

    }

    private void initPresenter(Context context, INoDisturbView iNoDisturbView) {
        mPresenter = new NodisturbListPresenter(context, iNoDisturbView);
        // The switch's initial state is requested once and arrives through changeNoDisturbStatus.
        mPresenter.getNoDisturbStatus();
    }

    @Override
    public void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> items) {
        // An empty list, for example after deleting the last entry, hides the switch row.
        if(items.size() == 0)
        {
            mNnodisturLayout.setVisibility(View.GONE);
        }else
        {
            mNnodisturLayout.setVisibility(View.VISIBLE);
        }
        adapter.refreshAdapter(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The presenter gets the result before the superclass does.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeNoDisturbStatus(boolean isOn) {
        // Applies the state reported by the presenter to the switch.
        sbNodisturbCheck.setChecked(isOn);
    }

    @Override
    public void initSystemBarColor() {
        int statusColor = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        // The last argument is true when the theme colour is not dark.
        CommonUtil.initSystemBarColor(this, statusColor, true, !ThingTheme.INSTANCE.isDarkColor(statusColor));
    }

    CompoundButton.OnCheckedChangeListener noDisturbCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every toggle is forwarded to the presenter.
            mPresenter.changeNoDisturbStatus(isChecked);
        }
    };

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass tears down the activity.
        destroyPresenter();
        super.onDestroy();
    }

    /**
     * 从flutter 过来，返回时候通知 去刷新或者其他。不管是否变动了
     */
    private void callbackResult() {
        // Falls back to false and 0 if the switch or adapter has not been created.
        if (isFromFlutter) {
            //发送广播给flutter 当前状态
            ThingLiveBus.with(CHANNEL_FLUTTER).send(new MessageEventForFlutter(null != sbNodisturbCheck ? sbNodisturbCheck.isChecked() : false,
                    null != adapter ? adapter.getItemCount() : 0));
        }
    }

    @Override
    public void onBackPressed() {
        // After a flutter launch, back reports the state and then closes normally; otherwise it
        // acts the same as the up button.
        if (isFromFlutter) {
            callbackResult();
            super.onBackPressed();
        } else {
            Intent intent = new Intent(NoDisturbListActivity.this, NodisturbSwitchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(this, intent, 1, true);
        }
    }
}
