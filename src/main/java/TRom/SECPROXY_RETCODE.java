/*
 * Defines proxy return codes as an enum-style class. Each code exists both as an int constant and
 * as a singleton instance that pairs the int with its name. Each private constructor call
 * registers its instance in __values at the given slot. The two convert methods scan that array to
 * map an int or a name back to its instance.
 */
package TRom;

import java.io.Serializable;

public final class SECPROXY_RETCODE implements Serializable
{
	public static final int _SP_RC_OK = 0;

	public static final int _SP_RC_DECRYPT_FAILED = -1;

	public static final int _SP_RC_INVALID_SERVANT = -2;

	public static final int _SP_RC_UNREGIST_PACKAGE = -3;

	public static final int _SP_RC_SESSION_PARAM_ERROR = -4;

	public static final int _SP_RC_SESSION_OUTDATE = -5;

	public static final int _SP_RC_ZIP_FAILED = -6;

	public static final int _SP_RC_INVALID_GUID = -7;

	public static final int _SP_BUS_SERVER_FAILED = -8;

	/**
	 * This value stands apart from the run of 0 to -8. convert(-999) still finds it because lookup
	 * goes by value, not by slot.
	 */
	public static final int _SP_RC_SERVER_ERR = -999;

	// Must be initialized before the instances below, whose constructors register into it
	private static SECPROXY_RETCODE[] __values = new SECPROXY_RETCODE[10];

	public static final SECPROXY_RETCODE SP_RC_OK = new SECPROXY_RETCODE(0, _SP_RC_OK, "SP_RC_OK");

	public static final SECPROXY_RETCODE SP_RC_DECRYPT_FAILED = new SECPROXY_RETCODE(1, _SP_RC_DECRYPT_FAILED, "SP_RC_DECRYPT_FAILED");

	public static final SECPROXY_RETCODE SP_RC_INVALID_SERVANT = new SECPROXY_RETCODE(2, _SP_RC_INVALID_SERVANT, "SP_RC_INVALID_SERVANT");

	public static final SECPROXY_RETCODE SP_RC_UNREGIST_PACKAGE = new SECPROXY_RETCODE(3, _SP_RC_UNREGIST_PACKAGE, "SP_RC_UNREGIST_PACKAGE");

	public static final SECPROXY_RETCODE SP_RC_SESSION_PARAM_ERROR = new SECPROXY_RETCODE(4, _SP_RC_SESSION_PARAM_ERROR, "SP_RC_SESSION_PARAM_ERROR");

	public static final SECPROXY_RETCODE SP_RC_SESSION_OUTDATE = new SECPROXY_RETCODE(5, _SP_RC_SESSION_OUTDATE, "SP_RC_SESSION_OUTDATE");

	public static final SECPROXY_RETCODE SP_RC_ZIP_FAILED = new SECPROXY_RETCODE(6, _SP_RC_ZIP_FAILED, "SP_RC_ZIP_FAILED");

	public static final SECPROXY_RETCODE SP_RC_INVALID_GUID = new SECPROXY_RETCODE(7, _SP_RC_INVALID_GUID, "SP_RC_INVALID_GUID");

	public static final SECPROXY_RETCODE SP_BUS_SERVER_FAILED = new SECPROXY_RETCODE(8, _SP_BUS_SERVER_FAILED, "SP_BUS_SERVER_FAILED");

	public static final SECPROXY_RETCODE SP_RC_SERVER_ERR = new SECPROXY_RETCODE(9, _SP_RC_SERVER_ERR, "SP_RC_SERVER_ERR");

	/**
	 * Linear scan by int value. For example, convert(-5) returns SP_RC_SESSION_OUTDATE, and an
	 * unknown value such as 1 returns null. Every slot must be filled, since each one is
	 * dereferenced.
	 */
	public static SECPROXY_RETCODE convert(int v)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == v)
			{
				return __values[i];
			}
		}
		return null;
	}

	/**
	 * Matches the name given to the constructor, case-sensitively, using equals.
	 * convert("SP_RC_OK") returns SP_RC_OK, and an unknown or null name returns null.
	 */
	public static SECPROXY_RETCODE convert(String n)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(n))
			{
				return __values[i];
			}
		}
		return null;
	}

	/**
	 * index is the slot in __values (0 to 9) and differs from v. Adding a constant needs both a
	 * free slot and a larger array.
	 */
	private SECPROXY_RETCODE(int index, int v, String n)
	{
		__value = new String();
		__value = n;
		__intValue = v;
		__values[index] = this;
	}

	public String toString()
	{
		return __value;
	}

	public int value()
	{
		return __intValue;
	}
	private int __intValue;
	private String __value;
}
