/*
 * Defines a closed set of security return codes as fixed instances, each pairing a numeric code
 * with its name. Each constructor call stores its instance in a static array slot, and both
 * convert methods scan that array, matching either the numeric code or the exact name. Either
 * lookup returns null when nothing matches.
 */
package TRom;

import java.io.Serializable;

public final class Securty_RetCode implements Serializable
{
    /**
     * These int constants hold the same numbers as value() on the matching instances below, for
     * callers that work with plain ints.
     */
    public static final int _SEC_RC_OK = 0;
    public static final int _SEC_RC_INVALID_APP = -1;
    public static final int _SEC_RC_INVALID_SESSIONID = -2;
    public static final int _SEC_RC_ROOT_PUBKEY_EXPIRED = -3;
    public static final int _SEC_RC_APP_PUBKEY_EXPIRED = -4;
    public static final int _SEC_RC_INVALID_PARAM = -5;
    public static final int _SEC_RC_DECRYPT_FAILED = -6;
    public static final int _SEC_RC_SERVER_ERR = -999;
    
    // Must be initialised before the instances below, whose constructors register into it
    private static Securty_RetCode[] __values = new Securty_RetCode[8];
    
    /**
     * The first argument is only the slot in __values and differs from the code: SEC_RC_SERVER_ERR
     * sits in slot 7 but has value -999.
     */
    public static final Securty_RetCode SEC_RC_OK = new Securty_RetCode(0, 0, "SEC_RC_OK");
    public static final Securty_RetCode SEC_RC_INVALID_APP = new Securty_RetCode(1, -1, "SEC_RC_INVALID_APP");
    public static final Securty_RetCode SEC_RC_INVALID_SESSIONID = new Securty_RetCode(2, -2, "SEC_RC_INVALID_SESSIONID");
    public static final Securty_RetCode SEC_RC_ROOT_PUBKEY_EXPIRED = new Securty_RetCode(3, -3, "SEC_RC_ROOT_PUBKEY_EXPIRED");
    public static final Securty_RetCode SEC_RC_APP_PUBKEY_EXPIRED = new Securty_RetCode(4, -4, "SEC_RC_APP_PUBKEY_EXPIRED");
    public static final Securty_RetCode SEC_RC_INVALID_PARAM = new Securty_RetCode(5, -5, "SEC_RC_INVALID_PARAM");
    public static final Securty_RetCode SEC_RC_DECRYPT_FAILED = new Securty_RetCode(6, -6, "SEC_RC_DECRYPT_FAILED");
    public static final Securty_RetCode SEC_RC_SERVER_ERR = new Securty_RetCode(7, -999, "SEC_RC_SERVER_ERR");
    
    /**
     * Holds the name that toString returns and that convert(String) compares against.
     */
    private String __T = new String();
    private int __value;
    
    /**
     * Linear scan of all eight slots by numeric code, e.g. convert(-999) gives SEC_RC_SERVER_ERR
     * while convert(-7) finds no slot and returns null.
     */
    public static Securty_RetCode convert(final int n) {
        for (int i = 0; i < Securty_RetCode.__values.length; ++i) {
            if (Securty_RetCode.__values[i].value() == n) {
                return Securty_RetCode.__values[i];
            }
        }
        return null;
    }
    
    /**
     * Exact, case-sensitive name match through String.equals, so "sec_rc_ok" or a null argument
     * returns null.
     */
    public static Securty_RetCode convert(final String s) {
        for (int i = 0; i < Securty_RetCode.__values.length; ++i) {
            if (Securty_RetCode.__values[i].toString().equals(s)) {
                return Securty_RetCode.__values[i];
            }
        }
        return null;
    }
    
    /**
     * The constructor is private, so the eight constants are the only instances, and storing
     * itself in __values is what makes each one findable by convert.
     */
    private Securty_RetCode(final int index, final int value, final String s) {
        this.__T = s;
        this.__value = value;
        Securty_RetCode.__values[index] = this;
    }
    
    @Override
    public String toString() {
        return this.__T;
    }
    
    public int value() {
        return this.__value;
    }
}
