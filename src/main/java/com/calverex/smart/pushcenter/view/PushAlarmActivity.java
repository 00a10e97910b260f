/*
 * Shows an alarm push as a page listing device, event type, family and time, with buttons to jump
 * to the linked page, close, or open the message center. onCreate reads the intent extras into
 * fields and into parallel label and value arrays. It then builds the views and adapter from those
 * arrays, creates the presenter, registers on the SDK event bus and plays an alarm sound. Each
 * PushAlarmGroupBean event received while the page is open raises a counter shown in a "more
 * alarms" link. A new intent reloads the fields and rebuilds the list, and a mask over the list
 * toggles with scroll position and theme.
 */
package com.calverex.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.event.IAlarmsReceiveEvent;
import com.calverex.smart.pushcenter.presenter.PushAlarmPresent;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemAdapter;
import com.calverex.smart.pushcenter.view.adapter.AlarmItemRecyclerView;
import com.calverex.smart.pushcenter.view.adapter.OnBottomCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * 报警弹窗
 *
 */
public class PushAlarmActivity extends BaseActivity implements View.OnClickListener, IAlarmsReceiveEvent, IPushAlarmView {

  private static final String TAG = "PUSH-PushAlarmActivity";
  private TextView  tvTitle;
  private String deviceName;
  private String eventType;
  private String gName;
  private String time;
  private String title;
  private String link;
  private String deviceId;
  private AlarmItemRecyclerView recyclerItems;

  /**
   * Field initializers run before any extras are read, so these four entries start as null;
   * parseIntentData replaces the array before initViews hands it to the adapter.
   */
  String[] itemContent = new String[]{ deviceName, eventType, gName, time };
  private String[] alarmItemTitle ;
  private Button btnJump;
  private TextView tvMoreAlarms;
  private LinearLayout llRecyclerMask;

  private PushAlarmPresent pushAlarmPresent;
  AlarmItemAdapter adapter;
  /**
   * Number of alarm events received by this instance; it is never reset, not even by onNewIntent.
   */
  private int moreAlarmsCount = 0;
  private ImageView imgClose ;
  private void initPresenter(Context context, IPushAlarmView pushAlarmView){
    pushAlarmPresent = new PushAlarmPresent(context, pushAlarmView);
  }

  /**
   * Default four labels; parseIntentData overwrites them with three or four, keeping them aligned
   * index by index with itemContent.
   */
  public PushAlarmActivity(){
    alarmItemTitle = new String[] {
            MicroContext.getApplication().getString(R.string.push_alarm_device),
            MicroContext.getApplication().getString(R.string.push_alarm_event_type),
            MicroContext.getApplication().getString(R.string.push_alarm_family),
            MicroContext.getApplication().getString(R.string.push_alarm_time)};
  }
  private void initViews(){
    btnJump = findViewById(R.id.btn_jump);
    btnJump.setOnClickListener(this);

    imgClose = findViewById(R.id.close);
    imgClose.setOnClickListener(this);

    llRecyclerMask = findViewById(R.id.ll_alarm_recycler_mask);
    // The mask is shown only when the theme's B6 color is light and hidden when it is dark; the
    // scroll callback below restores the same choice.
    if(ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())){
      llRecyclerMask.setVisibility(View.GONE);
    }else{
      llRecyclerMask.setVisibility(View.VISIBLE);
    }


    recyclerItems = findViewById(R.id.id_recycler);
    recyclerItems.setLayoutManager(new LinearLayoutManager(this));
    adapter = new AlarmItemAdapter(this.alarmItemTitle, this.itemContent);
    recyclerItems.setAdapter(adapter);
    recyclerItems.setonScrollCallback(onScrollChangeListener);

    tvMoreAlarms = findViewById(R.id.tv_more_alarms);
    tvMoreAlarms.setVisibility(View.GONE);
    tvMoreAlarms.setOnClickListener(this);
    Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.push_alarm_more);
    // setCompoundDrawables uses the drawable's own bounds, so the arrow is sized to 6 x 10 dp
    // first.
    if( rightDrawable != null){
      int width = DensityUtil.dip2px(this, 6);
      int height = DensityUtil.dip2px(this, 10);
      rightDrawable.setBounds(0,0,width,height);
      tvMoreAlarms.setCompoundDrawables(null, null, rightDrawable, null);
    }
    tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText(title);

    ImageView pushAlarmIcon = findViewById(R.id.push_alarm_icon);

    ThingTheme theme = ThingTheme.INSTANCE;
    Drawable drawable = getResources().getDrawable(R.drawable.push_alarm_icon);
    // The icon is tinted with the theme's M2 N1 color.
    pushAlarmIcon.setImageDrawable(DrawableUtils.tintDrawable(drawable, theme.M2().getN1()));
  }

  private void parseIntentData(){
    Intent intent = getIntent();
    this.title = intent.getStringExtra("title");
    this.deviceName = intent.getStringExtra("deviceName");
    this.eventType = intent.getStringExtra("eventType");
    this.gName = intent.getStringExtra("gName");
    this.link = intent.getStringExtra("link");
    this.time = intent.getStringExtra("time");
    this.deviceId = intent.getStringExtra("devId");

    // Without home-manager support the family row is dropped, e.g. values become {deviceName,
    // eventType, time} with three matching labels.
    if(!FamilyConfigUtil.isSupportHomeManager()){
       itemContent = new String[]{this.deviceName, this.eventType, this.time} ;
       alarmItemTitle = new String[] {
               MicroContext.getApplication().getString(R.string.push_alarm_device),
               MicroContext.getApplication().getString(R.string.push_alarm_event_type),
               MicroContext.getApplication().getString(R.string.push_alarm_time)};
       return;
    }

    this.itemContent = new String[]{this.deviceName, this.eventType, this.gName, this.time} ;
    this.alarmItemTitle = new String[] {
            MicroContext.getApplication().getString(R.string.push_alarm_device),
            MicroContext.getApplication().getString(R.string.push_alarm_event_type),
            MicroContext.getApplication().getString(R.string.push_alarm_family),
            MicroContext.getApplication().getString(R.string.push_alarm_time)};
  }

  private void playMedia(){
    try {
      // Errors are logged and reported under ERROR_CODE_110008, so a sound failure does not abort
      // onCreate.
      MediaUtils.playMedia(ThingBaseSdk.getApplication(), true, PlayMediaEnum.to(13));
    } catch (Exception e) {
      L.e(TAG, e.getMessage());
      PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110008.getErrorCode(), e.getMessage(), null);
    }
  }
  @Override
  @SuppressLint("EventBusUsageDetector")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alarm_dialog);

    // Order matters: initViews reads the arrays and title filled by parseIntentData, and the jump
    // button's click handler needs the presenter.
    parseIntentData();
    initViews();
    initPresenter(this, this);

    // Events posted as PushAlarmGroupBean reach onEventMainThread; onDestroy unregisters.
    ThingBaseSdk.getEventBus().register(this);
    //播放声音
    playMedia();
  }

  @Override
  public String getPageName() {
    return "PushAlarmActivity";
  }

  @Override
  public void initSystemBarColor() {
    // System bar colors are set only below API 35.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        CommonUtil.initSystemBarColor(this, 0, true, true);
    }
  }

  @Override
  public boolean isDefaultScreenOrientation() {
    // Only on API 26 is the orientation set to unspecified and false returned; every other level
    // keeps the default orientation.
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      return false;
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ThingBaseSdk.getEventBus().unregister(this);
    if( pushAlarmPresent != null){
      pushAlarmPresent.onDestroy();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MediaUtils.stopMedia(this);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if( viewId == R.id.btn_jump){
      //获取FamilyId
      pushAlarmPresent.getFamilyByDevice(deviceId, link);
    }else if(viewId == R.id.close){
      finish();
    }else if(viewId == R.id.tv_more_alarms){
      //to message activity
      Intent intentRouter = new Intent("com.calverex.smart.action.router");
      intentRouter.setPackage(MicroContext.getApplication().getPackageName());
      String url = UrlRouter.getScheme() + "://messageCenter";
      intentRouter.putExtra("url", url);
      // NEW_TASK is needed because the activity is started from the application context;
      // setPackage keeps the router action inside this app.
      intentRouter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MicroContext.getApplication().startActivity(intentRouter);
    }
  }

  OnBottomCallback onScrollChangeListener  = new OnBottomCallback() {

    @Override
    public void onBottom() {
      // Reaching the bottom of the list hides the mask.
      if(llRecyclerMask.getVisibility() == View.VISIBLE){
        llRecyclerMask.setVisibility(View.GONE);
      }
    }

    @Override
    public void onOntBotton() {
      // Leaving the bottom brings the mask back only if it was hidden and the theme color is
      // light.
      if(llRecyclerMask.getVisibility()  == View.GONE){
        if(ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())){
          llRecyclerMask.setVisibility(View.GONE);
        }else{
          llRecyclerMask.setVisibility(View.VISIBLE);
        }
      }

    }
  };

  @Override
  public void onEventMainThread(PushAlarmGroupBean pushAlarmGroupBean) {
    L.i(TAG, "onEventMainThread");
    //有新的报警,新消息的数量
    moreAlarmsCount++;
    // The count fills the push_alarm_more format, e.g. the third event formats it with 3, and a
    // trailing space is added.
    String t = String.format(getResources().getString(R.string.push_alarm_more), moreAlarmsCount);
    tvMoreAlarms.setVisibility(View.VISIBLE);
    tvMoreAlarms.setText(t + " ");
  }

  @Override
  public void showErrorDialog(String errorMsg) {
    // No title is passed, only the error message.
    FamilyDialogUtils.showConfirmAndCancelDialog(this, null, errorMsg);
  }

  @Override
  public void showLoadingDialog() {
    ProgressUtils.showLoadViewInPage(this);
  }

  @Override
  public void dismissLoaddingDialog() {
    ProgressUtils.hideLoadingViewInPage();
  }

  @Override
  public void finishActivity() {
    finish();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes parseIntentData read the new extras instead of the ones from launch.
    setIntent(intent);
    //新的intent数据刷新视图
    parseIntentData();
    // A fresh adapter is built because the arrays are replaced and can change between three and
    // four rows.
    if( adapter != null){
      adapter = new AlarmItemAdapter(this.alarmItemTitle, this.itemContent);
      recyclerItems.setAdapter(adapter);
    }
    tvTitle.setText(title);
  }
}
