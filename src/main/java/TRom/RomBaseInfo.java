/*
 * Holds device and ROM identity fields as a JCE struct and moves them to and from a tagged binary
 * stream. Fields sit under tags 0 to 8, and writeTo emits them in that order. readFrom decodes the
 * same tags, so the two methods must agree on every tag number and type. Only tags 0 and 1 are
 * read as required. The rest are optional, and the reference fields among them are left out of the
 * output when null. The static cache fields are shared by all instances and act only as type
 * templates for decoding.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RomBaseInfo extends JceStruct implements java.lang.Cloneable
{

	/**
	 * Raw bytes under tag 0. The field is null by default, and writeTo writes it without a null
	 * check.
	 */
	public byte[] vGUID;

	/**
	 * Tag 1, the only string read as required. It is also written without a null check.
	 */
	public String sQUA;

	public String sIMEI;

	public String sQIMEI;

	public String sLC;

	/**
	 * Tag 5. Because it is a primitive, writeTo always emits it, even at its default of 0.
	 */
	public long iRomId;

	public String sPackName;

	public int eExtDataType;

	/**
	 * Tag 8, a string-to-string map. It is null by default and then omitted from the output.
	 */
	public java.util.Map<String, String> mExtData;

	public RomBaseInfo()
	{
		this.vGUID = null;

		this.sQUA = "";

		this.sIMEI = "";

		this.sQIMEI = "";

		this.sLC = "";

		this.iRomId = 0L;

		this.sPackName = "";

		// The default comes from the ERDT_PHONE constant of E_ROM_DEVICE_TYPE and is stored as its
		// int value, not as the constant itself.
		this.eExtDataType = E_ROM_DEVICE_TYPE.ERDT_PHONE.value();
		this.mExtData = null;
	}

	/**
	 * Stores each argument by reference, so the caller's byte array and map stay shared with this
	 * instance.
	 */
	public RomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId, String sPackName, int eExtDataType, Map<String, String> mExtData)
	{
		this.vGUID = vGUID;

		this.sQUA = sQUA;

		this.sIMEI = sIMEI;

		this.sQIMEI = sQIMEI;

		this.sLC = sLC;

		this.iRomId = iRomId;

		this.sPackName = sPackName;

		this.eExtDataType = eExtDataType;

		this.mExtData = mExtData;
	}

	public String className()
	{
		return "TRom.RomBaseInfo";
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * Writes each field with its name through JceDisplayer, in tag order. displaySimple below
	 * lists the values without names and passes true for every field except the last one,
	 * mExtData.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vGUID, "vGUID");
		_ds.display(this.sQUA, "sQUA");
		_ds.display(this.sIMEI, "sIMEI");
		_ds.display(this.sQIMEI, "sQIMEI");
		_ds.display(this.sLC, "sLC");
		_ds.display(this.iRomId, "iRomId");
		_ds.display(this.sPackName, "sPackName");
		_ds.display(this.eExtDataType, "eExtDataType");
		_ds.display(this.mExtData, "mExtData");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vGUID, true);
		_ds.displaySimple(sQUA, true);
		_ds.displaySimple(sIMEI, true);
		_ds.displaySimple(sQIMEI, true);
		_ds.displaySimple(sLC, true);
		_ds.displaySimple(iRomId, true);
		_ds.displaySimple(sPackName, true);
		_ds.displaySimple(eExtDataType, true);
		_ds.displaySimple(mExtData, false);
	}

	/**
	 * Two instances are equal only when all nine fields match under JceUtil.equals. Any object
	 * that is not a RomBaseInfo, including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof RomBaseInfo))
		{
			return false;
		}
		RomBaseInfo t = (RomBaseInfo) o;
		return (
				JceUtil.equals(this.vGUID, t.vGUID)
		        && JceUtil.equals(this.sQUA, t.sQUA)
		        && JceUtil.equals(this.sIMEI, t.sIMEI)
		        && JceUtil.equals(this.sQIMEI, t.sQIMEI)
		        && JceUtil.equals(this.sLC, t.sLC)
		        && JceUtil.equals(this.iRomId, t.iRomId)
		        && JceUtil.equals(this.sPackName, t.sPackName)
		        && JceUtil.equals(this.eExtDataType, t.eExtDataType)
		        && JceUtil.equals(this.mExtData, t.mExtData));
	}

	public String fullClassName()
	{
		return "TRom.RomBaseInfo";
	}

	public int getEExtDataType()
	{
		return eExtDataType;
	}

	public long getIRomId()
	{
		return iRomId;
	}

	public Map<String, String> getMExtData()
	{
		return mExtData;
	}

	public String getSIMEI()
	{
		return sIMEI;
	}

	public String getSLC()
	{
		return sLC;
	}

	public String getSPackName()
	{
		return sPackName;
	}

	public String getSQIMEI()
	{
		return sQIMEI;
	}

	public String getSQUA()
	{
		return sQUA;
	}


	public byte[] getVGUID()
	{
		return vGUID;
	}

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

	public void readFrom(JceInputStream _is)
	{
		// Built once and shared by all instances, this one-byte array shows the stream that tag 0
		// holds a byte array.
		if (null == cache_vGUID)
		{
			cache_vGUID = new byte[1];
			byte[] defaultBytes = new byte[1];
			defaultBytes[0] = (byte) 0;
			cache_vGUID[0]=defaultBytes[0];
		}
		// Tag 0 is read as required, matching its unconditional write in writeTo.
		this.vGUID = (byte[]) _is.read(cache_vGUID, 0, true);

		this.sQUA = _is.readString(1, true);

		this.sIMEI = _is.readString(2, false);

		this.sQIMEI = _is.readString(3, false);

		this.sLC = _is.readString(4, false);

		// The current value is handed in as the fallback for this optional tag. eExtDataType below
		// is read the same way.
		this.iRomId = (long) _is.read(this.iRomId, 5, false);

		this.sPackName = _is.readString(6, false);

		this.eExtDataType = (int) _is.read(this.eExtDataType, 7, false);

		// The template map holds one empty-string entry so that the stream can see the key and
		// value types of tag 8.
		if (null == cache_mExtData)
		{
			cache_mExtData = new HashMap<String, String>();
			String defaultKey = "";
			String defaultValue = "";
			cache_mExtData.put(defaultKey, defaultValue);
		}
		// The cast is unchecked because read returns Object. The decoded map replaces mExtData.
		this.mExtData = (Map<String, String>) _is.read(cache_mExtData, 8, false);

	}

	public void setEExtDataType(int eExtDataType)
	{
		this.eExtDataType = eExtDataType;
	}

    public void setIRomId(long iRomId)
	{
		this.iRomId = iRomId;
	}

	public void setMExtData(Map<String, String> mExtData)
	{
		this.mExtData = mExtData;
	}

	public void setSIMEI(String sIMEI)
	{
		this.sIMEI = sIMEI;
	}

	public void setSLC(String sLC)
	{
		this.sLC = sLC;
	}

	public void setSPackName(String sPackName)
	{
		this.sPackName = sPackName;
	}

	public void setSQIMEI(String sQIMEI)
	{
		this.sQIMEI = sQIMEI;
	}

	public void setSQUA(String sQUA)
	{
		this.sQUA = sQUA;
	}

	public void setVGUID(byte[] vGUID)
	{
		this.vGUID = vGUID;
	}

	/**
	 * Tag numbers and types here must mirror readFrom. Null optional references are skipped, which
	 * readFrom accepts because tags 2 to 8 are read as optional.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.vGUID, 0);
		_os.write(this.sQUA, 1);
		if (null != this.sIMEI)
		{
			_os.write(this.sIMEI, 2);
		}
		if (null != this.sQIMEI)
		{
			_os.write(this.sQIMEI, 3);
		}
		if (null != this.sLC)
		{
			_os.write(this.sLC, 4);
		}
		_os.write(this.iRomId, 5);
		if (null != this.sPackName)
		{
			_os.write(this.sPackName, 6);
		}
		_os.write(this.eExtDataType, 7);
		if (null != this.mExtData)
		{
			_os.write(this.mExtData, 8);
		}
	 }
	
	/**
	 * Filled lazily by readFrom and never reset afterwards.
	 */
	static byte[] cache_vGUID;

	static Map<String, String> cache_mExtData;
}
