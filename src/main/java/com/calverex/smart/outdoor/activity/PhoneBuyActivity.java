/*
 * Shows a purchase prompt for either the phone-call or the SMS notification service, chosen by the
 * integer "key" extra, logging an exposure event on each resume and a click event on buy. Buying
 * hands the "url" extra to PersonalService, returns RESULT_OK and closes. The screen also closes
 * itself whenever it stops.
 */
package com.calverex.smart.outdoor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.util.ExposeUtil;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;

public class PhoneBuyActivity extends AppCompatActivity {
    private ImageView mClose;
    private Button mBtn_buy;
    /**
     * PHONE_FLAG or SMS_FLAG from the launch intent; any other value, including the default 0,
     * leaves the icon and text as the layout defines them.
     */
    private int mPoint;
    private StatService statService;

    /**
     * PushOperatorActivity launches this screen with the same values, both as request codes and as
     * the "key" extra.
     */
    public static final int PHONE_FLAG = 1;
    public static final int SMS_FLAG = 2;

    private void initData() {
        // May come back null; both event calls check for that before use.
        statService = MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.iv_close);
        mBtn_buy = (Button) findViewById(R.id.btn_buy);
        TextView tv_scene_notice_service = (TextView) findViewById(R.id.tv_scene_notice_service);
        ImageView iv_scene_buy_type = (ImageView) findViewById(R.id.iv_scene_buy_type);

        if (mPoint == PHONE_FLAG) {
            iv_scene_buy_type.setBackgroundResource(R.drawable.scene_phone_bg);
            tv_scene_notice_service.setText(getString(R.string.scene_phone_notice_service));
        } else if (mPoint == SMS_FLAG) {
            iv_scene_buy_type.setBackgroundResource(R.drawable.scene_note_bg);
            tv_scene_notice_service.setText(getString(R.string.scene_note_notice_service));
        }
        mClose.setColorFilter(ThingTheme.INSTANCE.B1().N8().getN1());
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (statService != null) {
                    statService.event("thing_yymtmbv4xeh15ylz51pyrphp9wqcbmc9", ExposeUtil.getAddedServiceParam(mPoint));
                }
                PersonalService service = (PersonalService) MicroContext.getServiceManager()
                        .findServiceByInterface(PersonalService.class.getName());
                String url = getIntent().getStringExtra("url");
                service.gotoPhoneService(PhoneBuyActivity.this,url);
                // The caller's onActivityResult refreshes the remaining count chosen by request
                // code.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_phone_buy);
        // Read before initData and initView because initView chooses the icon and text from it.
        mPoint = getIntent().getIntExtra("key", 0);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statService != null) {
            statService.event("thing_lki9f4pkugx1g11wtvaktpmjczpj58pp", ExposeUtil.getAddedServiceParam(mPoint));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means opening another screen or leaving the app dismisses the prompt
        // instead of keeping it on the back stack.
        finish();
    }
}
