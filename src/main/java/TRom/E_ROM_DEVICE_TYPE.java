/*
 * Defines two device type constants, phone and watch, as singleton objects that pair an int code
 * with a name. The constructors register each into a shared array, and the convert methods search
 * it by code or exact name.
 */
package TRom;

import java.io.Serializable;

public final class E_ROM_DEVICE_TYPE implements Serializable
{
	public final static int _ERDT_PHONE = 0;
	public final static int _ERDT_WATCH = 1;

	/**
	 * Only 0 and 1 match. convert(2) falls through the loop and returns null, so callers must
	 * check the result.
	 */
	public static E_ROM_DEVICE_TYPE convert(int value)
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

	public static E_ROM_DEVICE_TYPE convert(String value)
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
	private static E_ROM_DEVICE_TYPE[] __values = new E_ROM_DEVICE_TYPE[2];

	public final static E_ROM_DEVICE_TYPE ERDT_PHONE = new E_ROM_DEVICE_TYPE(0,_ERDT_PHONE,"ERDT_PHONE");
	public final static E_ROM_DEVICE_TYPE ERDT_WATCH = new E_ROM_DEVICE_TYPE(1,_ERDT_WATCH,"ERDT_WATCH");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	private E_ROM_DEVICE_TYPE(int index, int value, String T)
	{
		__T = T;
		__value = value;
		__values[index] = this;
	}

	private String __T;
	private int __value;
}
