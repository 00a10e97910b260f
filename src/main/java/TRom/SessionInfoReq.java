/*
 * Carries four strings (app, app token, session id and user key) as a JCE struct for a
 * session-info request. writeTo and readFrom both use tags 1 to 4 in the same order, and every
 * field is read as required. The display methods format the same four fields for text output, and
 * equals compares them one by one through JceUtil.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SessionInfoReq extends JceStruct implements Cloneable
{
    public String sApp;
    public String sAppToken;
    public String sSessionId;
    public String sUserKey;
    
    /**
     * Fields start as empty strings rather than null.
     */
    public SessionInfoReq() {
        this.sApp = "";
        this.sAppToken = "";
        this.sSessionId = "";
        this.sUserKey = "";
    }
    
    /**
     * Each field is first set to "" and then overwritten by its argument, so a null argument
     * leaves that field null.
     */
    public SessionInfoReq(final String sApp, final String sAppToken, final String sSessionId, final String sUserKey) {
        this.sApp = "";
        this.sAppToken = "";
        this.sSessionId = "";
        this.sUserKey = "";
        this.sApp = sApp;
        this.sAppToken = sAppToken;
        this.sSessionId = sSessionId;
        this.sUserKey = sUserKey;
    }
    
    public String className() {
        return "TRom.SessionInfoReq";
    }
    
    /**
     * Shallow copy through Object.clone; the catch branch cannot run because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sApp, "sApp");
        jceDisplayer.display(this.sAppToken, "sAppToken");
        jceDisplayer.display(this.sSessionId, "sSessionId");
        jceDisplayer.display(this.sUserKey, "sUserKey");
    }
    
    /**
     * Only the last field passes false, so the first three are marked as having another entry
     * after them.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sApp, true);
        jceDisplayer.displaySimple(this.sAppToken, true);
        jceDisplayer.displaySimple(this.sSessionId, true);
        jceDisplayer.displaySimple(this.sUserKey, false);
    }
    
    /**
     * Any non-null argument is cast straight to SessionInfoReq, so an object of another type
     * raises ClassCastException instead of returning false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final SessionInfoReq sessionInfoReq = (SessionInfoReq)o;
        return JceUtil.equals(this.sApp, sessionInfoReq.sApp) && JceUtil.equals(this.sAppToken, sessionInfoReq.sAppToken) && JceUtil.equals(this.sSessionId, sessionInfoReq.sSessionId) && JceUtil.equals(this.sUserKey, sessionInfoReq.sUserKey);
    }
    
    public String fullClassName() {
        return "TRom.SessionInfoReq";
    }
    
    public String getSApp() {
        return this.sApp;
    }
    
    public String getSAppToken() {
        return this.sAppToken;
    }
    
    public String getSSessionId() {
        return this.sSessionId;
    }
    
    public String getSUserKey() {
        return this.sUserKey;
    }
    
    /**
     * Always prints a stack trace and returns 0, so every instance has the same hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Tags must stay in step with writeTo; the true flag marks each of the four fields as
     * required.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.sApp = jceInputStream.readString(1, true);
        this.sAppToken = jceInputStream.readString(2, true);
        this.sSessionId = jceInputStream.readString(3, true);
        this.sUserKey = jceInputStream.readString(4, true);
    }
    
    public void setSApp(final String sApp) {
        this.sApp = sApp;
    }
    
    public void setSAppToken(final String sAppToken) {
        this.sAppToken = sAppToken;
    }
    
    public void setSSessionId(final String sSessionId) {
        this.sSessionId = sSessionId;
    }
    
    public void setSUserKey(final String sUserKey) {
        this.sUserKey = sUserKey;
    }
    
    /**
     * All four fields are written on every call, with tags 1 to 4 matching readFrom.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sApp, 1);
        jceOutputStream.write(this.sAppToken, 2);
        jceOutputStream.write(this.sSessionId, 3);
        jceOutputStream.write(this.sUserKey, 4);
    }
}
