package com.calverex.smart.plugin.tuniauthorizemanager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new permission request code for each prompt. Codes stay within the lower 16 bits,
 * as Activity.requestPermissions requires, and wrap around from the top of the range.
 */
class RequestCodeGenerator {

    private static final int FIRST_CODE = 0x6000;
    private static final int LAST_CODE = 0xFFFF;
    private static final AtomicInteger NEXT = new AtomicInteger(FIRST_CODE);

    static int generateRequestCode() {
        return NEXT.getAndUpdate(code -> code >= LAST_CODE ? FIRST_CODE : code + 1);
    }
}
