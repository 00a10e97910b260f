/*
 * Carries one returned IP list together with its IP, APN and network type codes, and converts it
 * to and from the tagged JCE binary format. writeTo puts eIPType, vIPList, eApnType and eNetType
 * under tags 0 to 3. readFrom reads the same tags in the same order, so a tag change must be made
 * in both. Only the list can be skipped: when it is null, it is left out of the stream.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/***
 * 本次获取到的IP列表
 */
public final class JoinIPInfo extends JceStruct implements Cloneable
{
	public JoinIPInfo()
	{
		eIPType = 0;
		vIPList = null;
		eApnType = 0;
		eNetType = 0;
	}

	public JoinIPInfo(int eIPType, ArrayList<String> vIPList, int eApnType, int eNetType)
	{
		this.eIPType = eIPType;
		this.vIPList = vIPList;
		this.eApnType = eApnType;
		this.eNetType = eNetType;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return null;
	}

	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(eIPType,"eIPType");
		_ds.display(vIPList,"vIPList");
		_ds.display(eApnType,"eApnType");
		_ds.display(eNetType,"eNetType");
	}

	public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(eIPType, true);
		_ds.displaySimple(vIPList, true);
		_ds.displaySimple(eApnType, true);
		_ds.displaySimple(eNetType, false);
	}

	/**
	 * Compares all four fields pairwise through JceUtil.equals. Anything that is not a JoinIPInfo,
	 * null included, gives false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof JoinIPInfo))
		{
			return false;
		}
		JoinIPInfo _o = (JoinIPInfo) o;
		return JceUtil.equals(eIPType, _o.eIPType)
			&& JceUtil.equals(vIPList, _o.vIPList)
			&& JceUtil.equals(eApnType, _o.eApnType)
			&& JceUtil.equals(eNetType, _o.eNetType);
	}

	/**
	 * Always prints a stack trace and returns 0, so every instance has the same hash code.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public String className()
	{
		return "TRom.JoinIPInfo";
	}

	public String fullClassName()
	{
		return "TRom.JoinIPInfo";
	}

	public void writeTo(JceOutputStream _os)
	{
		// eIPType is written under tag 0 even when it holds 0, the default-constructor value.
		_os.write(eIPType, 0);
		if (vIPList != null)
		{
			_os.write(vIPList, 1);
		}
		_os.write(eApnType, 2);
		_os.write(eNetType, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		eIPType = _is.read(eIPType, 0, false);
		// The cached prototype tells the stream which element type to decode.
		if (cache_vIPList == null)
		{
			// Created on the first readFrom call and then reused by every instance.
			cache_vIPList = new ArrayList<String>();
			cache_vIPList.add("");
		}
		// The cast is unchecked, so the element type rests on the prototype above.
		vIPList = (ArrayList<String>) _is.read(cache_vIPList, 1, false);
		eApnType = _is.read(eApnType, 2, false);
		eNetType = _is.read(eNetType, 3, false);
	}

	/***
	 * IP类型	
	 */
	public int getEIPType()
	{
		return eIPType;
	}

	public void setEIPType(int eIPType)
	{
		this.eIPType = eIPType;
	}

	/***
	 * IP列表
	 */
	public ArrayList<String> getVIPList()
	{
		return vIPList;
	}

	public void setVIPList(ArrayList<String> vIPList)
	{
		this.vIPList = vIPList;
	}

	/***
	 * 拨号类型
	 */
	public int getEApnType()
	{
		return eApnType;
	}

	public void setEApnType(int eApnType)
	{
		this.eApnType = eApnType;
	}

	/***
	 * 网络类型
	 */
	public int getENetType()
	{
		return eNetType;
	}

	public void setENetType(int eNetType)
	{
		this.eNetType = eNetType;
	}

	/**
	 * Plain int codes; nothing in this class checks them against a known set.
	 */
	public int eIPType;
	public ArrayList<String> vIPList;
	public int eApnType;
	public int eNetType;
	static int cache_eApnType;
	static int cache_eIPType;
	static int cache_eNetType;
	static ArrayList<String> cache_vIPList;
}
