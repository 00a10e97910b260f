/*
 * Lets the user pick the repeat days of a do-not-disturb period. The seven-character string from
 * the intent, or from saved state, is turned into checkBoolean, and the adapter shows one row per
 * weekday from that array. Each tap writes into the array and rebuilds mItemOption. Back always
 * returns the current string under EXTRA_CHOOSE_DAY with RESULT_OK.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.MultiCheckAdapter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class NoDisturbTimerOptionActivity extends BaseActivity {

    private static final String TAG = NoDisturbTimerOptionActivity.class.getSimpleName();
    /**
     * Sunday comes first, so each index here matches the same position in the repeat string.
     */
    private static final int[] sWeekDay = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    private RecyclerView mLv_choose_clock_day;
    private TextView mTv_tip;
    MultiCheckAdapter adapter;
    private String mItemOption = "1111111";
    private Context context;

    @Override
    public String getPageName() {
        return TAG;
    }
    @Override
    public boolean needLogin() {
        return true;
    }

    /**
     * This same array is filled by itemStringToBoolean, handed to the adapter and updated by the
     * click listener.
     */
    boolean[] checkBoolean = new boolean[7];
    MultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = new MultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int pos, boolean isChecked) {
            // Shows a toast telling the user that no repeat day is selected when the adapter
            // reports its only-one case.
            ToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
        }
    };

    MultiCheckAdapter.OnItemClickListener onItemClickListener = new MultiCheckAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, boolean isChecked) {
            // The whole string is rebuilt from the array; for example, unchecking Sunday in
            // "1111111" gives "0111111".
            checkBoolean[pos] = isChecked;
            booleanArrayToString(checkBoolean);
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is sent on every back press, even if nothing changed.
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_nodisturb_timer_option);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.repeat);

        initData();
        // Applied after initData so that a restored value overrides the intent extra.
        if (savedInstanceState != null) {
            mItemOption = savedInstanceState.getString(EXTRA_CHOOSE_DAY, mItemOption);
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_CHOOSE_DAY, mItemOption);
    }


    private void initViews() {
        mLv_choose_clock_day = findViewById(R.id.lv_choose_clock_day);
        mTv_tip = findViewById(R.id.tv_tip);
        adapter = new MultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        mLv_choose_clock_day.setAdapter(adapter);
        mLv_choose_clock_day.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnOnlyOneItemClickListener(oneCheckListener);
    }

    private void initData() {
        // Overwrites the default with the caller's string; the result of getWeekDays is not used
        // here.
        mItemOption = getIntent().getStringExtra("extra_choose_day_mode");
        getWeekDays();
    }

    private boolean[] itemStringToBoolean(String itemOption) {
        // Only '1' marks a checked day; for example, "1000001" checks Sunday and Saturday.
        for (int i = 0; i < itemOption.length(); i++) {
            if (itemOption.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }

    private String booleanArrayToString(boolean[] booleans) {
        // Rebuilt from empty on each call, so the length always equals the array's seven entries.
        mItemOption = "";
        for (int i = 0; i < booleans.length; i++) {
            if (booleans[i]) {
                mItemOption = mItemOption + "1";
            } else {
                mItemOption = mItemOption + "0";
            }
        }
        return mItemOption;
    }

    private String[] getWeekDays() {
        String[] string = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            string[i] = getString(sWeekDay[i]);
        }
        return string;
    }
}
