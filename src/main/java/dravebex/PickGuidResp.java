/*
 * Response to a guid request that holds a status code, an optional message, the guid and a long
 * currentTime, carried as JCE tags 0 to 3. writeTo and readFrom agree on which tags are mandatory:
 * code and guid must be present on read, while message and currentTime may be absent.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PickGuidResp extends JceStruct implements Cloneable
{
	/**
	 * Defaults of 0 and "" mean that a new response writes all four tags.
	 */
	public PickGuidResp()
	{
		code = 0;
		message = "";
		guid = "";
		currentTime = 0;

	}
	public PickGuidResp(int code, String message, String guid, long currentTime)
	{
		this.code = code;
		this.message = message;
		this.guid = guid;
		this.currentTime = currentTime;

	}
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof PickGuidResp)) {
			return false;
		}
		PickGuidResp other = (PickGuidResp)o;
		return JceUtil.equals(code, other.code) && JceUtil.equals(message, other.message) && JceUtil.equals(guid, other.guid) && JceUtil.equals(currentTime, other.currentTime);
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
		// message is the only field guarded by a null check; guid at tag 2 is written
		// unconditionally, and readFrom requires it.
		_os.write(code, 0);
		if(message != null) {
			_os.write(message, 1);
		}
		_os.write(guid, 2);
		_os.write(currentTime, 3);
	}
	public void readFrom(JceInputStream _is)
	{
		// For currentTime the field's current value serves as the default, so on a freshly
		// constructed response whose stream has no tag 3, currentTime stays 0.
		this.code = _is.read(this.code, 0, true);
		this.message = _is.readString(1, false);
		this.guid = _is.readString(2, true);
		this.currentTime = _is.read(this.currentTime, 3, false);

	}
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(code, "code");
		_ds.display(message, "message");
		_ds.display(guid, "guid");
		_ds.display(currentTime, "currentTime");

	}
    public void displaySimple(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is set on code, message and guid and cleared on currentTime, the last
		// field.
		_ds.displaySimple(code, true);
		_ds.displaySimple(message, true);
		_ds.displaySimple(guid, true);
		_ds.displaySimple(currentTime, false);

	}

	public int code;
	public String message;
	public String guid;
	public long currentTime;
	public String className() {
		return "dravebex.PickGuidResp";
	}
	public String fullClassName() {
		return "dravebex.PickGuidResp";
	}
	public int getCode()
		{
			return code;
		}
		public void setCode(int code)
		{
			this.code=code;
		}
		public String getMessage()
		{
			return message;
		}
		public void setMessage(String message)
		{
			this.message=message;
		}
		public String getGuid()
		{
			return guid;
		}
		public void setGuid(String guid)
		{
			this.guid=guid;
		}
		public long getCurrentTime()
		{
			return currentTime;
		}
		public void setCurrentTime(long currentTime)
		{
			this.currentTime=currentTime;
		}

}
