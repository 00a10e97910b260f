/*
 * Carries an integer code and a text message and serializes them as JCE tags 0 and 1. Code is
 * mandatory and message is optional. RecognizedResp embeds this struct as its tag-0 field.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DravebexResult extends JceStruct implements Cloneable
{
	public DravebexResult()
	{
		code = 0;
		message = "";

	}
	public DravebexResult(int code, String message)
	{
		this.code = code;
		this.message = message;

	}
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof DravebexResult)) {
			return false;
		}
		DravebexResult other = (DravebexResult)o;
		return JceUtil.equals(code, other.code) && JceUtil.equals(message, other.message);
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
		// The int is always written, but message is skipped when it is null, so a result built
		// with a null message sends only tag 0.
		_os.write(code, 0);
		if(message != null) {
			_os.write(message, 1);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		// Passing this.code as the default would keep the current value if the tag were absent,
		// but the required flag makes a missing tag 0 a decoding error. message at tag 1 is
		// optional.
		this.code = _is.read(this.code, 0, true);
		this.message = _is.readString(1, false);

	}
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(code, "code");
		_ds.display(message, "message");

	}
    public void displaySimple(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		// code is followed by a separator, and message, the last field, is not.
		_ds.displaySimple(code, true);
		_ds.displaySimple(message, false);

	}

	public int code;
	public String message;
	public String className() {
		return "dravebex.DravebexResult";
	}
	public String fullClassName() {
		return "dravebex.DravebexResult";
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

}
