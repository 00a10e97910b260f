/*
 * Turns a storage bitmask into localized device names and StorageSupportBean entries, where bit
 * index 0 to 15 maps to string resources ipc_bases_storage_hdd1 to hdd16. The three scanning
 * methods test bits 0 to 15 from lowest to highest and log every step. They get names from
 * getDevNameByBit, and they ignore any bit above 15.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.ArrayList;
import java.util.List;

public class NVRStorageUtils {

    private static String TAG = "NVRStorageUtils";

    /**
     * 获取第几个bit的存储设备
     */
    public static String getDevNameByBit(int i) {
        // Index i maps to resource ipc_bases_storage_hdd(i+1), read through the application
        // context. Any index outside 0 to 15, including -1, yields an empty string.
        switch (i) {
            case 0:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd1);
            case 1:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd2);
            case 2:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd3);
            case 3:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd4);
            case 4:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd5);
            case 5:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd6);
            case 6:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd7);
            case 7:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd8);
            case 8:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd9);
            case 9:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd10);
            case 10:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd11);
            case 11:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd12);
            case 12:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd13);
            case 13:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd14);
            case 14:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd15);
            case 15:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd16);
        }
        return "";
    }

    /**
     * 解析当前的值获取当前获取名称
     */
    public static String getDevNameByCurrentValue(int currentValue) {
        int bitValue;
        int i = 0;
        // Only the lowest set bit decides the name: currentValue 12 (binary 1100) stops at i = 2
        // and returns the hdd3 string. A value with none of bits 0 to 15 set returns an empty
        // string.
        while (i < 16) {
            bitValue = 1 << i;
            L.d(TAG, "getDevNameBySupportValue i=" + i + " currentValue=" + currentValue + " bitValue="+bitValue);
            if ((bitValue & currentValue) != 0) {
                return getDevNameByBit(i);
            }
            i++;
        }

        return "";
    }

    /**
     * 解析当前的值获取第一个有效的bit位置，没有则返回-1
     */
    public static int getValidBit(int currentValue) {
        int bitValue;
        int i = 0;
        // Same lowest-bit scan, but it returns the index: 16 gives 4, 6 gives 1, and 0 or 65536
        // give -1.
        while (i < 16) {
            bitValue = 1 << i;
            L.d(TAG, "getValidBit i=" + i + " currentValue=" + currentValue + " bitValue="+bitValue);
            if ((bitValue & currentValue) != 0) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * 解析支持存储设备
     */
    public static List<StorageSupportBean> parseSupportDev(int supportValue) {
        List<StorageSupportBean> supportBeans = new ArrayList<>();
        int bitValue;
        int i = 0;
        // Each set bit yields one bean, in ascending bit order, holding the index, its name and
        // its single-bit mask. For example, supportValue 5 gives (0, hdd1 name, 1) and (2, hdd3
        // name, 4), and 0 gives an empty list.
        while (i < 16) {
            bitValue = 1 << i;
            L.d(TAG, "parseSupportDev i=" + i + " bitValue="+bitValue + " supportValue=" + supportValue);
            if ((bitValue & supportValue) != 0) {
                String name = getDevNameByBit(i);
                StorageSupportBean bean = new StorageSupportBean(i, name, bitValue);
                L.d(TAG, bean.toString());
                supportBeans.add(bean);
            }
            i++;
        }
        return supportBeans;
    }
}
