/*
 * Ticket-check return codes as a fixed set of seven named constants, each pairing a raw int with
 * its name. The constructor registers each instance in a shared array, and both convert methods
 * scan that array to map an int or a name back to the constant.
 */
package TRom.log;

import java.io.Serializable;

public final class ECheckTicketRetCode implements Serializable {

    public static final int _E_TICKET_SUCC = 0;

    public static final int _E_TICKET_EMPTY = (-1);

    public static final int _E_TICKET_DECRYPT_ERR = (-2);

    public static final int _E_TICKET_FORMAT_ERR = (-3);

    public static final int _E_TICKET_GUID_ERR = (-4);

    public static final int _E_TICKET_EXPIRE = (-5);

    public static final int _E_TICKET_FREQ_LIMITED = (-6);

    // Must be initialized before the instances below, whose constructors register into it
    private static ECheckTicketRetCode[] __values = new ECheckTicketRetCode[7];

    public static final ECheckTicketRetCode E_TICKET_SUCC = new ECheckTicketRetCode(0, _E_TICKET_SUCC, "E_TICKET_SUCC");

    public static final ECheckTicketRetCode E_TICKET_EMPTY = new ECheckTicketRetCode(1, _E_TICKET_EMPTY, "E_TICKET_EMPTY");

    public static final ECheckTicketRetCode E_TICKET_DECRYPT_ERR = new ECheckTicketRetCode(2, _E_TICKET_DECRYPT_ERR, "E_TICKET_DECRYPT_ERR");

    public static final ECheckTicketRetCode E_TICKET_FORMAT_ERR = new ECheckTicketRetCode(3, _E_TICKET_FORMAT_ERR, "E_TICKET_FORMAT_ERR");

    public static final ECheckTicketRetCode E_TICKET_GUID_ERR = new ECheckTicketRetCode(4, _E_TICKET_GUID_ERR, "E_TICKET_GUID_ERR");

    public static final ECheckTicketRetCode E_TICKET_EXPIRE = new ECheckTicketRetCode(5, _E_TICKET_EXPIRE, "E_TICKET_EXPIRE");

    public static final ECheckTicketRetCode E_TICKET_FREQ_LIMITED = new ECheckTicketRetCode(6, _E_TICKET_FREQ_LIMITED, "E_TICKET_FREQ_LIMITED");

    public int value() {
        return __value;
    }

    /**
     * Linear scan over all seven registered constants by their int value. For example, convert(-5)
     * returns E_TICKET_EXPIRE, and any value outside 0 to -6 returns null.
     */
    public static ECheckTicketRetCode convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name returned by toString. A null or unknown
     * string finds no match and returns null.
     */
    public static ECheckTicketRetCode convert(String value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        return null;
    }

    public String toString() {
        return __T;
    }

    /**
     * index is only the array slot and differs from the code value. For example, slot 5 holds
     * E_TICKET_EXPIRE, whose value is -5. Each slot is filled once, by its static constant.
     */
    private ECheckTicketRetCode(int index, int value, String s) {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
