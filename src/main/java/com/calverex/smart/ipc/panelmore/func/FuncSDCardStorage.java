/*
 * Shows SD-card capacity, either as a percentage bar or as three rows for total, used and free
 * space in GB. Both layouts parse the camera's storage value, a "|"-separated string of numbers.
 * The percentage layout is used only when the device reports the "ipc_save_percent" DP code. No
 * operation is tied to this row.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sdcard
 *
 */
public class FuncSDCardStorage extends DpFunc {
    /**
     * Divisor between storage units.
     */
    private final static int CONVERSION_RATIO = 1024;

    private final static int STRING_LENGTH = 3;
    private final static int STRING_MAX_INDEX = 2;

    /**
     * Scales the used/total fraction to a percentage.
     */
    private static final int SHOW_RATIO = 100;

    public FuncSDCardStorage(IThingMqttCameraDeviceManager ty) {
        super(ty);
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;
    }

    @Override
    public Object getCurrentValue() {
        if(mIThingSmartCamera!=null){
           return mIThingSmartCamera.getSDCardStorageValue();
        }
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        if(mIThingSmartCamera!=null){
            return mIThingSmartCamera.isSupportStorage();
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(mContext)));
        // NumberFormatException /NumberFormatException / ArrayIndexOutOfBoundsException
        String[] sdcardStorageArray = ((String) getCurrentValue()).split("\\|");
        // Without a camera manager this is false, so the GB layout is used.
        boolean isSupportUsedPercent =  mIThingSmartCamera != null ? mIThingSmartCamera.querySupportByDPCode("ipc_save_percent"):false;
        if (isSupportUsedPercent) {
            int progress = 0;
            String usedPercentStr = "0";
            String availablePercentStr = "0";
            double usedPercent;
            // Example: "1000|333" gives progress 333*100/1000 = 33, used "33.30" and available
            // "66.70".
            try {
                long total = Long.parseLong(sdcardStorageArray[0]);
                long used = Long.parseLong(sdcardStorageArray[1]);
                // Whole-number percent for the bar, truncated by integer division.
                progress = (int)(used*SHOW_RATIO/total);

                usedPercent = new BigDecimal(used*SHOW_RATIO)
                        .divide(new BigDecimal(total), 2, 4).doubleValue();
                usedPercentStr = new DecimalFormat("#0.00").format(usedPercent);
                availablePercentStr = new DecimalFormat("#0.00").format(SHOW_RATIO - usedPercent);
            } catch (Exception exception) {
            } finally {
                // Runs even after an exception, such as a zero total or a bad number. In that case
                // the bar shows 0 and both percentages show "0".
                list.add(DelegateUtil.generateProgressItem("", progress,
                        mContext.getString(R.string.ipc_used_space) + usedPercentStr + "% / " + mContext.getString(R.string.ipc_available_space) + availablePercentStr + "%"));
            }
        } else {
            // Three slots for total, used and free. The split value is expected to have at most
            // three parts.
            String[] result_format = new String[STRING_LENGTH];
            for (int i = 0; i < sdcardStorageArray.length; i++) {
                try {
                    long kilobytes = Long.parseLong(sdcardStorageArray[i]);
                    // Treats each part as kilobytes and divides by 1024*1024 to get GB, rounded to
                    // two decimals. For example, 2097152 becomes "2.00".
                    result_format[i] = String.format(Locale.US,"%.2f",
                            (Math.round((kilobytes * 1.0f) / (1024 * 1024) * 100) * 1.0f) / 100) ;
                } catch (Exception exception) {
                    // A part that fails to parse shows as "None" in its row.
                    result_format[i] = "None";
                }
            }
            // Only when total and used both parsed is the third slot replaced by total minus used.
            // Then all three get " GB", so "2097152|524288|x" gives "2.00 GB", "0.50 GB" and "1.50
            // GB". Otherwise the slots keep their bare numbers or "None".
            if(!"None".equals(result_format[0])&&!"None".equals(result_format[1])) {
                try {
                    result_format[2] = String.format(Locale.US,"%.2f",
                            (Float.parseFloat(result_format[0]) - Float.parseFloat(result_format[1]))) +" GB";
                    result_format[1] = result_format[1] +" GB";
                    result_format[0] = result_format[0] +" GB";
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Rows run START, MIDDLE, END so they draw as one grouped block. A slot never filled,
            // when fewer than three parts exist, is passed as null.
            list.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_total),
                    result_format[0], NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
            list.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_used),
                    result_format[1], NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
            list.add(DelegateUtil.generateCheckClickItem("", mContext.getString(R.string.ipc_sdcard_capacity_residue),
                    result_format[2], NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        return list;
    }

    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
    }
}
