/*
 * Carries a single string, the active key, as a JCE struct for a session-info response, using tag
 * 1. The field is optional in both directions: readFrom reads it with the required flag off, and
 * writeTo skips it when it is null.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionInfoRsp extends JceStruct implements Cloneable
{
    public String sActiveKey;
    
    public SessionInfoRsp() {
        this.sActiveKey = "";
    }
    
    /**
     * The field is set to "" and then replaced, so passing null leaves it null.
     */
    public SessionInfoRsp(final String sActiveKey) {
        this.sActiveKey = "";
        this.sActiveKey = sActiveKey;
    }
    
    public String className() {
        return "TRom.SessionInfoRsp";
    }
    
    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    public void display(final StringBuilder sb, final int n) {
        new JceDisplayer(sb, n).display(this.sActiveKey, "sActiveKey");
    }
    
    public void displaySimple(final StringBuilder sb, final int n) {
        new JceDisplayer(sb, n).displaySimple(this.sActiveKey, false);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        // A non-null argument of another type raises ClassCastException from the cast.
        return JceUtil.equals(this.sActiveKey, ((SessionInfoRsp)o).sActiveKey);
    }
    
    public String fullClassName() {
        return "TRom.SessionInfoRsp";
    }
    
    public String getSActiveKey() {
        return this.sActiveKey;
    }
    
    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, giving every instance the same hash code.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The false flag marks tag 1 as optional.
        this.sActiveKey = jceInputStream.readString(1, false);
    }
    
    public void setSActiveKey(final String sActiveKey) {
        this.sActiveKey = sActiveKey;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // A null key is left out of the output entirely, and readFrom accepts the missing tag
        // because it reads tag 1 as optional.
        if (this.sActiveKey != null) {
            jceOutputStream.write(this.sActiveKey, 1);
        }
    }
}
