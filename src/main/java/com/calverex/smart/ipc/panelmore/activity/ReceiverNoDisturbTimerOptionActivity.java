/*
 * Lets the user pick which weekdays the receiver do-not-disturb timer repeats on, and returns the
 * choice as a seven-character string of '1' and '0'. The string arrives in EXTRA_CHOOSE_DAY, is
 * overridden by saved instance state when present, and is parsed into checkBoolean. That array is
 * handed to the multi-check adapter. Each row toggle updates checkBoolean and rebuilds
 * mItemOption, which is saved on configuration change and returned with RESULT_OK when back is
 * pressed.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbMultiCheckAdapter;

/**
 * <p>ReceiverNoDisturbTimerOptionActivity class.</p>
 * Repeat day selection for the receiver do-not-disturb timer
 * @see BaseCameraActivity
 */
public class ReceiverNoDisturbTimerOptionActivity extends BaseCameraActivity {
    private static final String TAG = ReceiverNoDisturbTimerOptionActivity.class.getSimpleName();
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    CameraReceiverNoDisturbMultiCheckAdapter adapter;
    private Context context;
    /**
     * The default selects all seven days. Each position follows the order of sWeekDay, Sunday
     * first.
     */
    private String mItemOption = "1111111";
    boolean[] checkBoolean = new boolean[7];

    /**
     * Rebuilds mItemOption with one character per element, for example {false, true, true, true,
     * true, true, false} gives "0111110" (Monday to Friday).
     */
    private void booleanArrayToString(boolean[] choose) {
        mItemOption = "";
        for (int i = 0; i < choose.length; i++) {
            if (choose[i]) {
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
    }

    /**
     * The order here fixes the meaning of every index in checkBoolean and mItemOption: index 0 is
     * Sunday and index 6 is Saturday.
     */
    private static final int[] sWeekDay = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
    };

    private String[] getWeekDays() {
        String[] days = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            days[i] = getString(sWeekDay[i]);
        }
        return days;
    }
    private void initData() {
        String chooseDay = getIntent().getStringExtra(EXTRA_CHOOSE_DAY);
        if (chooseDay != null) {
            mItemOption = chooseDay;
        }
        getWeekDays();
    }

    private void initViews() {
        RecyclerView hlv = findViewById(R.id.lv_choose_clock_day);
        adapter =new CameraReceiverNoDisturbMultiCheckAdapter(getWeekDays(), itemStringToBoolean(mItemOption), context);
        hlv.setAdapter(adapter);
        hlv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
    }

    CameraReceiverNoDisturbMultiCheckAdapter.OnItemClickListener onItemClickListener = (view, position, isSelected) -> {
        // position indexes checkBoolean directly, so the adapter's row order must match sWeekDay.
        checkBoolean[position] = isSelected;
        booleanArrayToString(checkBoolean);
    };

    /**
     * Fills checkBoolean in place from the string, where '1' marks a day as selected and any other
     * character clears it, then returns that same field. The adapter is therefore given the array
     * the click listener later updates.
     */
    private boolean[] itemStringToBoolean(String item) {
        for (int i = 0; i < item.length(); i++) {
            if (item.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }
    CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = (position, boolOnlyOneChoose) -> {
        CameraToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
    };

    @NonNull
    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_nodisturb_timer_option);
        context = this;
        initToolbar();
        initData();
        // Saved state is read after initData, so a restored selection wins over the intent extra.
        // It is also read before initViews, so the adapter starts with the restored days.
        if (savedInstanceState != null) {
            mItemOption = savedInstanceState.getString(EXTRA_CHOOSE_DAY, mItemOption);
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra and the result, so one string format serves all
        // three.
        outState.putString(EXTRA_CHOOSE_DAY, mItemOption);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(null);
        setTitle(R.string.repeat);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // The current selection is returned with RESULT_OK whenever the screen is left by the back
        // press, so there is no separate confirm step.
        Intent intentResult = new Intent();
        intentResult.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(Activity.RESULT_OK, intentResult);
        super.onBackPressed();
    }
}
