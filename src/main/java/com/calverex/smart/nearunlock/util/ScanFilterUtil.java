/*
 * Builds BLE scan filters that match manufacturer data under id 0x4C, with a 16-byte uuid field at
 * offset 2, and reads that field back out of scanned data. The uuid string is turned into bytes
 * one char at a time, so the filter matches the string's raw char codes and does not parse a hex
 * UUID. manufacturerDataToUuid reverses this with new String, so a string saved through
 * saveDevInfo can be found again by lookup.
 */
package com.calverex.smart.nearunlock.util;

import android.bluetooth.le.ScanFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;

public final class ScanFilterUtil {
    private static final String TAG = "ScanFilterUtil";
    private static final int MANUFACTURER_ID = 0X4C;

    private ScanFilterUtil() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static ScanFilter getScanFilter(@NonNull String uuid) {
        final ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
        final byte stub = 0;
        // 23 bytes in all: two header bytes, 16 zero bytes at indices 2 to 17 that the uuid
        // overwrites, four more zero bytes, and a final byte.
        byte[] manufacturerData = new byte[]{
                (byte) 0x02, //beacon type
                (byte) 0x15, //rest of datalength
                stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub, stub,
                stub, stub, stub, stub, (byte) 0xCE // rssi
        };

        byte[] uuidMask = uuidToByteArray(uuid);
        // The uuid must have at least 16 chars or arraycopy throws. Only the first 16 are used;
        // for example, "0123456789abcdefXYZ" contributes the codes of "0123456789abcdef".
        System.arraycopy(uuidMask, 0, manufacturerData, 2, 16);
        scanFilterBuilder.setManufacturerData(MANUFACTURER_ID, manufacturerData);
        return scanFilterBuilder.build();
    }

    private static boolean isLegalManufacturerData(byte[] manufacturerData) {
        // Anything shorter than 23 bytes makes manufacturerDataToUuid return "".
        return (manufacturerData != null && manufacturerData.length >= 23);
    }

    public static String manufacturerDataToUuid(@NonNull byte[] manufacturerData) {
        byte[] uuid = null;

        if (isLegalManufacturerData(manufacturerData)) {
            uuid = new byte[16];
            System.arraycopy(manufacturerData, 2, uuid, 0, uuid.length);
        }else{
            L.d(TAG,"illegal manufacturerData: "+ Arrays.toString(manufacturerData));
        }

        // new String decodes with the platform default charset.
        return uuid == null ? "" : new String(uuid);
    }

    private static byte[] uuidToByteArray(String uuid) {
        byte[] arr = new byte[uuid.length()];
        int i = 0;
        for (char e : uuid.toCharArray()) {
            // The cast keeps only the low 8 bits of each char, so chars above 0xFF do not
            // round-trip through manufacturerDataToUuid.
            arr[i++] = (byte) e;
        }

        return arr;
    }
}
