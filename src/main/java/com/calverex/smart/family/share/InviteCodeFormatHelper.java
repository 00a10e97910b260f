package com.calverex.smart.family.share;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Invitation codes are 8 letters and digits; what the user types is read without spaces and in
 * capitals.
 */
public class InviteCodeFormatHelper {

    private static final int CODE_LENGTH = 8;

    public static String getFormattedInvitationCode(String input) {
        if (input == null) {
            return "";
        }
        return input.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    public static boolean formatCorrect(String input) {
        String code = getFormattedInvitationCode(input);
        return !TextUtils.isEmpty(code) && code.length() == CODE_LENGTH && code.matches("[A-Z0-9]+");
    }
}
