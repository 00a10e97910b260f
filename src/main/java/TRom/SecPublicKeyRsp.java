/*
 * Carries a public key reply as a JCE struct: the key text, its version and a signature byte
 * array, under tags 1, 2 and 3. writeTo and readFrom use the same tags in the same order. All
 * three tags are required on read, and every field is written without a null check. Both
 * constructors and readFrom route values through the setters, so any logic added to a setter
 * applies in all three.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecPublicKeyRsp extends JceStruct implements java.lang.Cloneable
{

    /**
     * 字符串格式的publickey
     */
    public String sPublicKey;
    /**
     * pubkey版本
     */
    public int iPubKeyVer;
    /**
     * MD5加签
     */
    public byte[] vtMd5Signature;

    /**
     * 字符串格式的publickey
     */
    public void setSPublicKey(String __sPublicKey)
    {
        this.sPublicKey = __sPublicKey;
    }

    /**
     * 字符串格式的publickey
     */
    public String getSPublicKey()
    {
        return sPublicKey;
    }

    /**
     * pubkey版本
     */
    public void setIPubKeyVer(int __iPubKeyVer)
    {
        this.iPubKeyVer = __iPubKeyVer;
    }

    /**
     * pubkey版本
     */
    public int getIPubKeyVer()
    {
        return iPubKeyVer;
    }

    /**
     * MD5加签
     */
    public void setVtMd5Signature(byte[] __vtMd5Signature)
    {
        this.vtMd5Signature = __vtMd5Signature;
    }

    /**
     * MD5加签
     */
    public byte[] getVtMd5Signature()
    {
        return vtMd5Signature;
    }

    /**
     * Assigns each default and then passes the same value through its setter. The key starts
     * empty, the version at 0 and the signature as null.
     */
    public SecPublicKeyRsp()
    {
        this.sPublicKey = "";
        setSPublicKey(sPublicKey);
        this.iPubKeyVer = 0;
        setIPubKeyVer(iPubKeyVer);
        this.vtMd5Signature = null;
        setVtMd5Signature(vtMd5Signature);
    }

    /**
     * Keeps the given references as they are, so a null key or signature is stored unchanged.
     */
    public SecPublicKeyRsp(String sPublicKey, int iPubKeyVer, byte[] vtMd5Signature)
    {
        setSPublicKey(sPublicKey);
        setIPubKeyVer(iPubKeyVer);
        setVtMd5Signature(vtMd5Signature);
    }

    public String className()
    {
        return "TRom.SecPublicKeyRsp";
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sPublicKey, "sPublicKey");
        _ds.display(iPubKeyVer, "iPubKeyVer");
        _ds.display(vtMd5Signature, "vtMd5Signature");
    }

    /**
     * Equal only to another SecPublicKeyRsp whose three fields all match under JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof SecPublicKeyRsp))
        {
            return false;
        }
        SecPublicKeyRsp t = (SecPublicKeyRsp) o;
        return (
                JceUtil.equals(this.sPublicKey, t.sPublicKey)
                        && JceUtil.equals(this.iPubKeyVer, t.iPubKeyVer)
                        && JceUtil.equals(this.vtMd5Signature, t.vtMd5Signature));
    }

    public String fullClassName()
    {
        return "TRom.SecPublicKeyRsp";
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // Reads in tag order 1, 2, 3, with the version read receiving the current value as its
        // fallback.
        this.setSPublicKey(_is.readString(1, true));
        this.setIPubKeyVer(_is.read(this.iPubKeyVer, 2, true));
        // A shared one-byte template, created on the first read by any instance, that shows the
        // stream tag 3 is a byte array.
        if (null == cache_vtMd5Signature)
        {
            cache_vtMd5Signature = new byte[1];
            byte[] defaultBytes = new byte[1];
            defaultBytes[0] = (byte) 0;
            cache_vtMd5Signature[0] = defaultBytes[0];
        }
        this.setVtMd5Signature((byte[]) _is.read(cache_vtMd5Signature, 3, true));
    }

    /**
     * Must stay in step with readFrom, using the same tags and types. Tag 0 is not used by this
     * struct.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sPublicKey, 1);
        _os.write(this.iPubKeyVer, 2);
        _os.write(this.vtMd5Signature, 3);
    }

    static byte[] cache_vtMd5Signature;
}
