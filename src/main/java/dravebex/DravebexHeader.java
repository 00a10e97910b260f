/*
 * Holds six string fields of a request header and converts them to and from the JCE tagged binary
 * format, with guid at tag 0, businessName at tag 1 and qua, imei, lc, mac at tags 2 to 5. writeTo
 * and readFrom must use the same tag numbers as the peer, because the tags, not the field order,
 * identify each value. The no-arg constructor gives the empty instance that readFrom fills.
 * display and displaySimple print the same fields in tag order.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求中的数据头
 */
public final class DravebexHeader extends JceStruct implements Cloneable
{
	/**
	 * Every field starts at "", so a freshly built header writes all six tags; writeTo skips only
	 * optional fields that are null.
	 */
	public DravebexHeader()
	{
		guid = "";
		businessName = "";
		qua = "";
		imei = "";
		lc = "";
		mac = "";

	}
	/**
	 * Arguments are stored as given, and a null qua, imei, lc or mac makes writeTo leave that tag
	 * out.
	 */
	public DravebexHeader(String guid, String businessName, String qua, String imei, String lc, String mac)
	{
		this.guid = guid;
		this.businessName = businessName;
		this.qua = qua;
		this.imei = imei;
		this.lc = lc;
		this.mac = mac;

	}
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof DravebexHeader)) {
			return false;
		}
		DravebexHeader other = (DravebexHeader)o;
		// All six fields are compared pairwise, so two headers are equal only when every string
		// matches, the optional ones included.
		return JceUtil.equals(guid, other.guid) && JceUtil.equals(businessName, other.businessName) && JceUtil.equals(qua, other.qua) && JceUtil.equals(imei, other.imei) && JceUtil.equals(lc, other.lc) && JceUtil.equals(mac, other.mac);
    }
    @Override
    public int hashCode()
    {
        try
        {
			throw new Exception ("Need define key first!");
		}
		catch(Exception e)
		{
	    	e.printStackTrace();
		}
		return 0;
    }
	@Override
    public Object clone()
    {
    	Object o = null;
		try
		{
	    	o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
    }
	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 and 1 are written without a null check, and readFrom marks them required; tags 2
		// to 5 are written only when non-null.
		_os.write(guid, 0);
		_os.write(businessName, 1);
		if(qua != null) {
			_os.write(qua, 2);
		}
		if(imei != null) {
			_os.write(imei, 3);
		}
		if(lc != null) {
			_os.write(lc, 4);
		}
		if(mac != null) {
			_os.write(mac, 5);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// The true flag on tags 0 and 1 makes a stream that lacks either one a decoding error.
		// Tags 2 to 5 are optional, so a missing one leaves whatever readString returns for an
		// absent tag instead of failing.
		this.guid = _is.readString(0, true);
		this.businessName = _is.readString(1, true);
		this.qua = _is.readString(2, false);
		this.imei = _is.readString(3, false);
		this.lc = _is.readString(4, false);
		this.mac = _is.readString(5, false);

	}
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(guid, "guid");
		_ds.display(businessName, "businessName");
		_ds.display(qua, "qua");
		_ds.display(imei, "imei");
		_ds.display(lc, "lc");
		_ds.display(mac, "mac");

	}
    public void displaySimple(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean is true for every field except mac, so a separator follows each value but
		// the last.
		_ds.displaySimple(guid, true);
		_ds.displaySimple(businessName, true);
		_ds.displaySimple(qua, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(lc, true);
		_ds.displaySimple(mac, false);

	}

	public String guid;
	public String businessName;
	public String qua;
	public String imei;
	public String lc;
	public String mac;
	public String className() {
		return "dravebex.DravebexHeader";
	}
	public String fullClassName() {
		return "dravebex.DravebexHeader";
	}
	public String getGuid()
		{
			return guid;
		}
		public void setGuid(String guid)
		{
			this.guid=guid;
		}
		public String getBusinessName()
		{
			return businessName;
		}
		public void setBusinessName(String businessName)
		{
			this.businessName=businessName;
		}
		public String getQua()
		{
			return qua;
		}
		public void setQua(String qua)
		{
			this.qua=qua;
		}
		public String getImei()
		{
			return imei;
		}
		public void setImei(String imei)
		{
			this.imei=imei;
		}
		public String getLc()
		{
			return lc;
		}
		public void setLc(String lc)
		{
			this.lc=lc;
		}
		public String getMac()
		{
			return mac;
		}
		public void setMac(String mac)
		{
			this.mac=mac;
		}

}
