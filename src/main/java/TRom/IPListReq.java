/*
 * Holds a request for IP lists and converts it to and from the tagged JCE binary format. writeTo
 * emits each field under a fixed tag from 0 to 4, and readFrom reads the same tags back, so the
 * two must stay in step. The two reference fields are written only when non-null. Two static
 * prototype fields are built on the first read and shared by every instance; they tell the decoder
 * which element types to expect.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IPListReq extends JceStruct implements Cloneable
{
	public IPListReq()
	{
		vGUID = null;
		vIPType = null;
		eApnType = 0;
		eNetType = 0;
		bAll = false;
	}

	public IPListReq(byte[] vGUID, ArrayList<Integer> vIPType, int eApnType, int eNetType, boolean bAll)
	{
		this.vGUID = vGUID;
		this.vIPType = vIPType;
		this.eApnType = eApnType;
		this.eNetType = eNetType;
		this.bAll = bAll;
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
		_ds.display(vGUID,"vGUID");
		_ds.display(vIPType,"vIPType");
		_ds.display(eApnType,"eApnType");
		_ds.display(eNetType,"eNetType");
		_ds.display(bAll,"bAll");
	}

	public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(vGUID, true);
		_ds.displaySimple(vIPType, true);
		_ds.displaySimple(eApnType, true);
		_ds.displaySimple(eNetType, true);
		_ds.displaySimple(bAll, false);
	}

	/**
	 * Compares all five fields pairwise through JceUtil.equals. Anything that is not an IPListReq,
	 * including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof IPListReq))
		{
			return false;
		}
		IPListReq _o = (IPListReq) o;
		return JceUtil.equals(vGUID, _o.vGUID)
			&& JceUtil.equals(vIPType, _o.vIPType)
			&& JceUtil.equals(eApnType, _o.eApnType)
			&& JceUtil.equals(eNetType, _o.eNetType)
			&& JceUtil.equals(bAll, _o.bAll);
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances share one hash code.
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
		return "TRom.IPListReq";
	}

	public String fullClassName()
	{
		return "TRom.IPListReq";
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null GUID or type list is left out of the stream entirely rather than written under
		// its tag.
		if (vGUID != null)
		{
			_os.write(vGUID, 0);
		}
		if (vIPType != null)
		{
			_os.write(vIPType, 1);
		}
		// The three primitive fields are always written, so a default-constructed request still
		// emits tags 2, 3 and 4.
		_os.write(eApnType, 2);
		_os.write(eNetType, 3);
		_os.write(bAll, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		// The cached prototypes tell the stream which element types to decode.
		if (cache_vGUID == null)
		{
			cache_vGUID = new byte[1];
			((byte[])cache_vGUID)[0] = (byte)(0);
		}
		vGUID = (byte[]) _is.read(cache_vGUID, 0, false);
		if (cache_vIPType == null)
		{
			cache_vIPType = new ArrayList<Integer>();
			cache_vIPType.add(0);
		}
		vIPType = (ArrayList<Integer>) _is.read(cache_vIPType, 1, false);
		// Each primitive read passes the field's current value along with its tag and a false
		// required flag.
		eApnType = _is.read(eApnType, 2, false);
		eNetType = _is.read(eNetType, 3, false);
		bAll = _is.read(bAll, 4, false);
	}

	public byte[] getVGUID()
	{
		return vGUID;
	}

	public void setVGUID(byte[] vGUID)
	{
		this.vGUID = vGUID;
	}

	public ArrayList<Integer> getVIPType()
	{
		return vIPType;
	}

	public void setVIPType(ArrayList<Integer> vIPType)
	{
		this.vIPType = vIPType;
	}

	public int getEApnType()
	{
		return eApnType;
	}

	public void setEApnType(int eApnType)
	{
		this.eApnType = eApnType;
	}

	public int getENetType()
	{
		return eNetType;
	}

	public void setENetType(int eNetType)
	{
		this.eNetType = eNetType;
	}

	public boolean getBAll()
	{
		return bAll;
	}

	public void setBAll(boolean bAll)
	{
		this.bAll = bAll;
	}

	public byte[] vGUID;
	public ArrayList<Integer> vIPType;
	/**
	 * Stored as a plain int; nothing in this class checks that it holds a known code.
	 */
	public int eApnType;
	public int eNetType;
	public boolean bAll;
	static int cache_eApnType;
	static int cache_eNetType;
	static byte[] cache_vGUID;
	static ArrayList<Integer> cache_vIPType;
}
