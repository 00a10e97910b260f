/*
 * Encodes a request as a JCE struct: an optional nested RomBaseInfo under tag 0, then an
 * application string, a GUID byte array, a public key version and an encrypted key byte array
 * under tags 1 to 4. writeTo skips the nested struct when it is null and writes the other four
 * unconditionally. readFrom reads tag 0 as optional and tags 1 to 4 as required. Static caches,
 * built lazily on the first read and shared by all instances, give the stream the type to decode
 * for each non-primitive field.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecSessionReq extends JceStruct implements java.lang.Cloneable {

    /**
     * Tag 0, and the only optional field. It is encoded as a nested struct, so its own required
     * tags 0 and 1 apply inside it.
     */
    public RomBaseInfo stRomBaseInfo;

    public String sApp;

    public byte[] vtGuid;

    /**
     * Tag 3. It defaults to 1 in the no-argument constructor, unlike iRomId and iPubKeyVer, which
     * start at 0.
     */
    public int iAppPubKeyVer;

    public byte[] vtEncryptedActiveKey;

    public void setStRomBaseInfo(RomBaseInfo __stRomBaseInfo) {
        this.stRomBaseInfo = __stRomBaseInfo;
    }

    public RomBaseInfo getStRomBaseInfo() {
        return stRomBaseInfo;
    }

    public void setSApp(String __sApp) {
        this.sApp = __sApp;
    }

    public String getSApp() {
        return sApp;
    }

    public void setVtGuid(byte[] __vtGuid) {
        this.vtGuid = __vtGuid;
    }

    public byte[] getVtGuid() {
        return vtGuid;
    }

    public void setIAppPubKeyVer(int __iAppPubKeyVer) {
        this.iAppPubKeyVer = __iAppPubKeyVer;
    }

    public int getIAppPubKeyVer() {
        return iAppPubKeyVer;
    }

    public void setVtEncryptedActiveKey(byte[] __vtEncryptedActiveKey) {
        this.vtEncryptedActiveKey = __vtEncryptedActiveKey;
    }

    public byte[] getVtEncryptedActiveKey() {
        return vtEncryptedActiveKey;
    }

    /**
     * Runs each default through its setter after assigning it. stRomBaseInfo, vtGuid and
     * vtEncryptedActiveKey start as null.
     */
    public SecSessionReq() {
        this.stRomBaseInfo = null;
        setStRomBaseInfo(stRomBaseInfo);
        this.sApp = "";
        setSApp(sApp);
        this.vtGuid = null;
        setVtGuid(vtGuid);
        this.iAppPubKeyVer = 1;
        setIAppPubKeyVer(iAppPubKeyVer);
        this.vtEncryptedActiveKey = null;
        setVtEncryptedActiveKey(vtEncryptedActiveKey);
    }

    /**
     * A null stRomBaseInfo passed here is stored as is, and writeTo then omits tag 0.
     */
    public SecSessionReq(RomBaseInfo stRomBaseInfo, String sApp, byte[] vtGuid, int iAppPubKeyVer, byte[] vtEncryptedActiveKey) {
        setStRomBaseInfo(stRomBaseInfo);
        setSApp(sApp);
        setVtGuid(vtGuid);
        setIAppPubKeyVer(iAppPubKeyVer);
        setVtEncryptedActiveKey(vtEncryptedActiveKey);
    }

    public String className() {
        return "TRom.SecSessionReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stRomBaseInfo, "stRomBaseInfo");
        _ds.display(sApp, "sApp");
        _ds.display(vtGuid, "vtGuid");
        _ds.display(iAppPubKeyVer, "iAppPubKeyVer");
        _ds.display(vtEncryptedActiveKey, "vtEncryptedActiveKey");
    }

    public boolean equals(Object o) {
        if (!(o instanceof SecSessionReq)) {
            return false;
        }
        SecSessionReq t = (SecSessionReq) o;
        return (
                JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)
                && JceUtil.equals(this.sApp, t.sApp)
                && JceUtil.equals(this.vtGuid, t.vtGuid)
                && JceUtil.equals(this.iAppPubKeyVer, t.iAppPubKeyVer)
                && JceUtil.equals(this.vtEncryptedActiveKey, t.vtEncryptedActiveKey));
    }

    public String fullClassName() {
        return "TRom.SecSessionReq";
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        // A default RomBaseInfo serves as the template that tells the stream which struct to
        // decode for tag 0.
        if (null == cache_stRomBaseInfo) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        // Tag 0 is read as optional, matching writeTo, which leaves it out when stRomBaseInfo is
        // null.
        this.setStRomBaseInfo((RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false));
        this.setSApp(_is.readString(1, true));
        if (null == cache_vtGuid) {
            cache_vtGuid = new byte[1];
            byte[] defaultBytes = new byte[1];
            defaultBytes[0] = (byte) 0;
            cache_vtGuid[0] = defaultBytes[0];
        }
        this.setVtGuid((byte[]) _is.read(cache_vtGuid, 2, true));
        // The current value is passed in as the fallback argument that the stream's primitive read
        // takes.
        this.setIAppPubKeyVer(_is.read(this.iAppPubKeyVer, 3, true));
        // Each byte-array field has its own static template, created once on the first read.
        if (null == cache_vtEncryptedActiveKey) {
            cache_vtEncryptedActiveKey = new byte[1];
            byte[] defaultBytes = new byte[1];
            defaultBytes[0] = (byte) 0;
            cache_vtEncryptedActiveKey[0] = defaultBytes[0];
        }
        this.setVtEncryptedActiveKey((byte[]) _is.read(cache_vtEncryptedActiveKey, 4, true));
    }

    /**
     * Tag order and types must mirror readFrom. The null check on stRomBaseInfo is what lets tag 0
     * be optional on both sides.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.stRomBaseInfo) {
            _os.write(this.stRomBaseInfo, 0);
        }
        _os.write(this.sApp, 1);
        _os.write(this.vtGuid, 2);
        _os.write(this.iAppPubKeyVer, 3);
        _os.write(this.vtEncryptedActiveKey, 4);
    }

    static RomBaseInfo cache_stRomBaseInfo;

    static byte[] cache_vtGuid;

    static byte[] cache_vtEncryptedActiveKey;
}
