/*
 * Defines three IP type constants as singleton objects that pair an int code with a name. Each is
 * registered into a shared array while the class initializes and is looked up by code or exact
 * name, with null for no match.
 */
package TRom;

import java.io.Serializable;

public final class EIPType implements Serializable
{
	public final static int _WUPPROXY = 1;
	public final static int _PUSHSOCKET = 2;
	public final static int _WUPSOCKET = 3;

	/**
	 * Codes start at 1 while array slots start at 0, so convert(1) returns WUPPROXY and convert(0)
	 * returns null.
	 */
	public static EIPType convert(int value)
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

	public static EIPType convert(String value)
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
	private static EIPType[] __values = new EIPType[3];

	public final static EIPType WUPPROXY = new EIPType(0,_WUPPROXY,"WUPPROXY");
	public final static EIPType PUSHSOCKET = new EIPType(1,_PUSHSOCKET,"PUSHSOCKET");
	public final static EIPType WUPSOCKET = new EIPType(2,_WUPSOCKET,"WUPSOCKET");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	private EIPType(int index, int value, String T)
	{
		__T = T;
		__value = value;
		__values[index] = this;
	}

	private String __T;
	private int __value;
}
