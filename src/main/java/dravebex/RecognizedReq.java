/*
 * Pairs a nested DravebexHeader with a product id. The header is encoded by its own writeTo and
 * readFrom inside tag 0, so its inner tag rules apply within that field. Decoding hands the shared
 * static cache_header to the stream as the template for tag 0.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request carrying a DravebexHeader at tag 0 and a product id at tag 1. Both tags are required on
 * read.
 */
public final class RecognizedReq extends JceStruct implements Cloneable
{
	public RecognizedReq()
	{
		// header starts null, so a default-constructed request has no header until one is set or
		// read in, and writeTo passes it to the stream unchecked.
		header = null;
		productId = "";

	}
	public RecognizedReq(DravebexHeader header, String productId)
	{
		this.header = header;
		this.productId = productId;

	}
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof RecognizedReq)) {
			return false;
		}
		RecognizedReq other = (RecognizedReq)o;
		// header is compared through JceUtil.equals, which brings in DravebexHeader's
		// field-by-field equality, so requests match only when all six header strings and
		// productId match.
		return JceUtil.equals(header, other.header) && JceUtil.equals(productId, other.productId);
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
		// Neither field has a null check here, unlike the optional fields in DravebexHeader, so
		// both tags are always emitted.
		_os.write(header, 0);
		_os.write(productId, 1);
	}
	/**
	 * This one static instance is shared by every RecognizedReq. readFrom passes it to the stream
	 * as the template for decoding tag 0 and casts the object it gets back to DravebexHeader.
	 */
	static DravebexHeader cache_header = new DravebexHeader();
	public void readFrom(JceInputStream _is)
	{
		this.header = (DravebexHeader) _is.read(cache_header, 0, true);
		this.productId = _is.readString(1, true);

	}
    public void display(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(header, "header");
		_ds.display(productId, "productId");

	}
    public void displaySimple(StringBuilder _os, int _level)
    {
    	JceDisplayer _ds = new JceDisplayer(_os, _level);
		// header is followed by a separator, and productId, the last field, is not.
		_ds.displaySimple(header, true);
		_ds.displaySimple(productId, false);

	}

	public DravebexHeader header;
	public String productId;
	public String className() {
		return "dravebex.RecognizedReq";
	}
	public String fullClassName() {
		return "dravebex.RecognizedReq";
	}
	public DravebexHeader getHeader()
		{
			return header;
		}
		public void setHeader(DravebexHeader header)
		{
			this.header=header;
		}
		public String getProductId()
		{
			return productId;
		}
		public void setProductId(String productId)
		{
			this.productId=productId;
		}

}
