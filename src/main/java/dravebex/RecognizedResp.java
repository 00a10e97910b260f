/*
 * Pairs a nested DravebexResult status with a guid and a currentTime timestamp. result and guid
 * are required on read, while currentTime is optional. result is encoded by DravebexResult's own
 * writeTo and readFrom within tag 0. Decoding uses the shared static cache_result as the template
 * for that nested struct.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply to a recognition request. It holds a DravebexResult at tag 0, guid at tag 1 and currentTime
 * at tag 2.
 */
public final class RecognizedResp extends JceStruct implements Cloneable
{
	public RecognizedResp()
	{
		// result starts null, and writeTo passes it to the stream unchecked, so a
		// default-constructed response needs a result set before it is written.
		result = null;
		guid = "";
		currentTime = 0;

	}
	public RecognizedResp(DravebexResult result, String guid, long currentTime)
	{
		this.result = result;
		this.guid = guid;
		this.currentTime = currentTime;

	}
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof RecognizedResp)) {
			return false;
		}
		RecognizedResp other = (RecognizedResp)o;
		// Two replies are equal only when the nested result (its code and message), guid and
		// currentTime all match.
		return JceUtil.equals(result, other.result) && JceUtil.equals(guid, other.guid) && JceUtil.equals(currentTime, other.currentTime);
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
		// All three tags are written unconditionally, including currentTime at tag 2, even though
		// readFrom treats that tag as optional.
		_os.write(result, 0);
		_os.write(guid, 1);
		_os.write(currentTime, 2);
	}
	/**
	 * This one template is shared by every RecognizedResp and is handed to the stream when tag 0
	 * is decoded; the object it returns is cast to DravebexResult.
	 */
	static DravebexResult cache_result = new DravebexResult();
	public void readFrom(JceInputStream _is)
	{
		this.result = (DravebexResult) _is.read(cache_result, 0, true);
		this.guid = _is.readString(1, true);
		// A missing tag 2 leaves currentTime at its prior value, for example 0 after the no-arg
		// constructor, because this.currentTime is passed as the default.
		this.currentTime = _is.read(this.currentTime, 2, false);

	}
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(result, "result");
		_ds.display(guid, "guid");
		_ds.display(currentTime, "currentTime");

	}
    public void displaySimple(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		// result and guid carry the separator flag, and currentTime, the last field, does not.
		_ds.displaySimple(result, true);
		_ds.displaySimple(guid, true);
		_ds.displaySimple(currentTime, false);

	}

	public DravebexResult result;
	public String guid;
	public long currentTime;
	public String className() {
		return "dravebex.RecognizedResp";
	}
	public String fullClassName() {
		return "dravebex.RecognizedResp";
	}
	public DravebexResult getResult()
		{
			return result;
		}
		public void setResult(DravebexResult result)
		{
			this.result=result;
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
