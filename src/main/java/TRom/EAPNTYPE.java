/*
 * Defines a closed set of nine APN type constants as singleton objects, each pairing an int code
 * with its name. Each constructor registers its instance into a shared array by index while the
 * class initializes. Both convert methods search that array linearly, by code or by exact name,
 * and return null when nothing matches.
 */
package TRom;

import java.io.Serializable;

public final class EAPNTYPE implements Serializable
{
	public final static int _APN_UNKNOWN = 0;
	public final static int _APN_CMWAP = 1;
	public final static int _APN_CMNET = 2;
	public final static int _APN_UNWAP = 3;
	public final static int _APN_UNNET = 4;
	public final static int _APN_CTWAP = 5;
	public final static int _APN_CTNET = 6;
	public final static int _APN_3GWAP = 7;
	public final static int _APN_3GNET = 8;

	/**
	 * Scans all nine registered constants for a matching code. Here codes equal array slots, so
	 * convert(3) returns APN_UNWAP, and any code outside 0 to 8 returns null.
	 */
	public static EAPNTYPE convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
			{
				return __values[i];
			}
		}
		return null;
	}

	/**
	 * Matching is exact and case-sensitive against the name given at construction. "APN_CMNET"
	 * finds APN_CMNET, but "apn_cmnet" or null falls through the loop and returns null.
	 */
	public static EAPNTYPE convert(String value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(value))
			{
				return __values[i];
			}
		}
		return null;
	}

	// Must be initialized before the constants below, whose constructors register into it.
	private static EAPNTYPE[] __values = new EAPNTYPE[9];

	/**
	 * The first argument is the constant's slot in __values. It must be unique and below 9, or the
	 * constructor overwrites a slot or throws ArrayIndexOutOfBoundsException.
	 */
	public final static EAPNTYPE APN_UNKNOWN = new EAPNTYPE(0,_APN_UNKNOWN,"APN_UNKNOWN");
	public final static EAPNTYPE APN_CMWAP = new EAPNTYPE(1,_APN_CMWAP,"APN_CMWAP");
	public final static EAPNTYPE APN_CMNET = new EAPNTYPE(2,_APN_CMNET,"APN_CMNET");
	public final static EAPNTYPE APN_UNWAP = new EAPNTYPE(3,_APN_UNWAP,"APN_UNWAP");
	public final static EAPNTYPE APN_UNNET = new EAPNTYPE(4,_APN_UNNET,"APN_UNNET");
	public final static EAPNTYPE APN_CTWAP = new EAPNTYPE(5,_APN_CTWAP,"APN_CTWAP");
	public final static EAPNTYPE APN_CTNET = new EAPNTYPE(6,_APN_CTNET,"APN_CTNET");
	public final static EAPNTYPE APN_3GWAP = new EAPNTYPE(7,_APN_3GWAP,"APN_3GWAP");
	public final static EAPNTYPE APN_3GNET = new EAPNTYPE(8,_APN_3GNET,"APN_3GNET");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	private EAPNTYPE(int index, int value, String T)
	{
		__T = T;
		__value = value;
		__values[index] = this;
	}

	private String __T;
	private int __value;
}
